/*
 * Connects WorkFileListActivity's title bar and recycler view fields to the views in its layout.
 * The one-argument constructor looks them up from the activity's window decor view. unbind nulls
 * both fields, and because no listeners are attached here, there is nothing else to detach. A
 * second call to unbind throws because target is already cleared.
 */
package com.valvivan.working.activity.workOrder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.valvivan.working.R;
import com.valvivan.working.widget.TitleBar;

public class WorkFileListActivity_ViewBinding implements Unbinder {
  private WorkFileListActivity target;

  @UiThread
  public WorkFileListActivity_ViewBinding(WorkFileListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WorkFileListActivity_ViewBinding(WorkFileListActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", EasyRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkFileListActivity target = this.target;
    // target is nulled below, so a repeated unbind is caught here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.mRecyclerView = null;
  }
}
