/*
 * Fills the activity's titleBar field and clears it on unbind. The one-argument constructor
 * searches the window's decor view; the two-argument one accepts any root view.
 */
package com.valvivan.working.activity.workOrder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvivan.working.R;
import com.valvivan.working.widget.TitleBar;

public class WorkOrderListActivity_ViewBinding implements Unbinder {
  private WorkOrderListActivity target;

  @UiThread
  public WorkOrderListActivity_ViewBinding(WorkOrderListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WorkOrderListActivity_ViewBinding(WorkOrderListActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkOrderListActivity target = this.target;
    // A repeated unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
  }
}
