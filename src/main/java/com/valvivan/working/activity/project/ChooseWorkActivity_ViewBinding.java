/*
 * Connects ChooseWorkActivity's title bar and recycler view fields to the views found by id under
 * a root view, and clears them again in unbind, which may run only once per binding.
 */
package com.valvivan.working.activity.project;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.valvivan.working.R;
import com.valvivan.working.widget.TitleBar;

public class ChooseWorkActivity_ViewBinding implements Unbinder {
  private ChooseWorkActivity target;

  @UiThread
  public ChooseWorkActivity_ViewBinding(ChooseWorkActivity target) {
    // With no root given, the lookup searches the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseWorkActivity_ViewBinding(ChooseWorkActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", EasyRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseWorkActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.mRecyclerView = null;
  }
}
