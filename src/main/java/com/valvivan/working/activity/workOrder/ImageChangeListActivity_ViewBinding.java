/*
 * Connects the titleBar and mRecyclerView fields of ImageChangeListActivity to views in a layout
 * and clears them again in unbind. The one-argument constructor searches the activity's decor
 * view, so the content view must already be set when it runs.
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

public class ImageChangeListActivity_ViewBinding implements Unbinder {
  private ImageChangeListActivity target;

  @UiThread
  public ImageChangeListActivity_ViewBinding(ImageChangeListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImageChangeListActivity_ViewBinding(ImageChangeListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, naming the
    // field in its message.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", EasyRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageChangeListActivity target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.mRecyclerView = null;
  }
}
