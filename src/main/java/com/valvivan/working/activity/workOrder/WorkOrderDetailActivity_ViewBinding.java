/*
 * Connects the detail activity's annotated fields and click handler to its layout. The constructor
 * finds each view by id, assigns it to the matching field and sends the eight clickable views to
 * onViewClicked through debouncing listeners. unbind must be called at most once; it clears those
 * fields and listeners.
 */
package com.valvivan.working.activity.workOrder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvivan.working.R;
import com.valvivan.working.widget.TitleBar;

public class WorkOrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind. After that it is null, which marks the bindings as cleared.
   */
  private WorkOrderDetailActivity target;

  /**
   * Each clickable view is kept here only so unbind can later detach its listener.
   */
  private View extraPayClickView;
  private View startFinishWorkClickView;
  private View showWorkImgView;
  private View showWorkFileView;
  private View showNodeInfoView;
  private View showExtraInfoView;
  private View changelistView;
  private View workorderImagesView;

  @UiThread
  public WorkOrderDetailActivity_ViewBinding(WorkOrderDetailActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set,
    // as onCreate does before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WorkOrderDetailActivity_ViewBinding(final WorkOrderDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an IllegalStateException naming the field when the id is
    // missing or the view has the wrong type. A layout change therefore fails right at bind time.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.mContractName = Utils.findRequiredViewAsType(source, R.id.contractName, "field 'mContractName'", TextView.class);
    target.mWorkTime = Utils.findRequiredViewAsType(source, R.id.work_time, "field 'mWorkTime'", TextView.class);
    target.mMobile = Utils.findRequiredViewAsType(source, R.id.mobile, "field 'mMobile'", TextView.class);
    target.mWorkerName = Utils.findRequiredViewAsType(source, R.id.workerName, "field 'mWorkerName'", TextView.class);
    target.mSupName = Utils.findRequiredViewAsType(source, R.id.supName, "field 'mSupName'", TextView.class);
    target.mCategory = Utils.findRequiredViewAsType(source, R.id.category, "field 'mCategory'", TextView.class);
    target.mNode = Utils.findRequiredViewAsType(source, R.id.node, "field 'mNode'", TextView.class);
    target.mLocationTime = Utils.findRequiredViewAsType(source, R.id.location_time, "field 'mLocationTime'", TextView.class);
    target.mStartTime = Utils.findRequiredViewAsType(source, R.id.start_time, "field 'mStartTime'", TextView.class);
    target.mEndTime = Utils.findRequiredViewAsType(source, R.id.end_time, "field 'mEndTime'", TextView.class);
    target.mDesc = Utils.findRequiredViewAsType(source, R.id.desc, "field 'mDesc'", TextView.class);
    // This view is both a field and a click target, so it is looked up once and then cast for the
    // field.
    view = Utils.findRequiredView(source, R.id.extra_pay, "field 'mExtraPay' and method 'onViewClicked'");
    target.mExtraPay = Utils.castView(view, R.id.extra_pay, "field 'mExtraPay'", Button.class);
    extraPayClickView = view;
    // The debouncing listener ignores clicks that come before its posted reset runs on the main
    // thread. A quick double tap therefore runs onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.start_finish_work, "field 'mStartFinishWork' and method 'onViewClicked'");
    target.mStartFinishWork = Utils.castView(view, R.id.start_finish_work, "field 'mStartFinishWork'", Button.class);
    startFinishWorkClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    // Views with no matching field are looked up only to attach the click listener and to be kept
    // for unbinding.
    view = Utils.findRequiredView(source, R.id.showWorkImg, "method 'onViewClicked'");
    showWorkImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.showWorkFile, "method 'onViewClicked'");
    showWorkFileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.showNodeInfo, "method 'onViewClicked'");
    showNodeInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.showExtraInfo, "method 'onViewClicked'");
    showExtraInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.changelist, "method 'onViewClicked'");
    changelistView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.workorderImages, "method 'onViewClicked'");
    workorderImagesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkOrderDetailActivity target = this.target;
    // Calling unbind a second time throws, because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding references to its views after unbinding.
    target.titleBar = null;
    target.mContractName = null;
    target.mWorkTime = null;
    target.mMobile = null;
    target.mWorkerName = null;
    target.mSupName = null;
    target.mCategory = null;
    target.mNode = null;
    target.mLocationTime = null;
    target.mStartTime = null;
    target.mEndTime = null;
    target.mDesc = null;
    target.mExtraPay = null;
    target.mStartFinishWork = null;
    target.mSwipeRefreshLayout = null;

    // Listeners are removed because each one captures the activity through target and would
    // otherwise keep it reachable.
    extraPayClickView.setOnClickListener(null);
    extraPayClickView = null;
    startFinishWorkClickView.setOnClickListener(null);
    startFinishWorkClickView = null;
    showWorkImgView.setOnClickListener(null);
    showWorkImgView = null;
    showWorkFileView.setOnClickListener(null);
    showWorkFileView = null;
    showNodeInfoView.setOnClickListener(null);
    showNodeInfoView = null;
    showExtraInfoView.setOnClickListener(null);
    showExtraInfoView = null;
    changelistView.setOnClickListener(null);
    changelistView = null;
    workorderImagesView.setOnClickListener(null);
    workorderImagesView = null;
  }
}
