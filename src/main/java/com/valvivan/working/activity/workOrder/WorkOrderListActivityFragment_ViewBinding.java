/*
 * Fills the fragment's three view fields from its inflated layout and clears them again. The
 * constructor looks up each view by id with findRequiredViewAsType, which fails with the field's
 * name if a view is missing or has the wrong type. unbind nulls the fields and works only once.
 */
package com.valvivan.working.activity.workOrder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.valvivan.working.R;

public class WorkOrderListActivityFragment_ViewBinding implements Unbinder {
  private WorkOrderListActivityFragment target;

  @UiThread
  public WorkOrderListActivityFragment_ViewBinding(WorkOrderListActivityFragment target,
                                                   View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", EasyRecyclerView.class);
    target.searchTipHolder = Utils.findRequiredViewAsType(source, R.id.searchTipHolder, "field 'searchTipHolder'", LinearLayout.class);
    target.searchET = Utils.findRequiredViewAsType(source, R.id.searchET, "field 'searchET'", AppCompatEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkOrderListActivityFragment target = this.target;
    // target is cleared on the first call, so a second unbind throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.searchTipHolder = null;
    target.searchET = null;
  }
}
