/*
 * Links each of the summary fragment's thirteen @BindView fields, the refresh layout and twelve
 * count TextViews, to the view with the matching id in the inflated layout, and sets every one of
 * them back to null on unbind. The fragment holds the returned binder in unbinder and calls unbind
 * in onDestroyView, so these fields are valid only between onCreateView and that call. The target
 * reference held here is what ties the two calls together.
 */
package com.valvivan.working.fragment.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.valvivan.working.R;

public class SearchSummaryFragment_ViewBinding implements Unbinder {
  private SearchSummaryFragment target;

  /**
   * Runs on the UI thread during ButterKnife.bind in onCreateView; each lookup is required, so a
   * layout missing any of these ids fails at bind time instead of leaving a null field.
   */
  @UiThread
  public SearchSummaryFragment_ViewBinding(SearchSummaryFragment target, View source) {
    this.target = target;

    // The refresh layout is looked up by the same R.id.refreshLayout the fragment uses to register
    // its pull-to-refresh listener.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.totalC = Utils.findRequiredViewAsType(source, R.id.totalC, "field 'totalC'", TextView.class);
    target.defaultNum = Utils.findRequiredViewAsType(source, R.id.default_num, "field 'defaultNum'", TextView.class);
    target.doingNum = Utils.findRequiredViewAsType(source, R.id.doing_num, "field 'doingNum'", TextView.class);
    target.doneNum = Utils.findRequiredViewAsType(source, R.id.done_num, "field 'doneNum'", TextView.class);
    target.workMinNum = Utils.findRequiredViewAsType(source, R.id.work_min_num, "field 'workMinNum'", TextView.class);
    target.workMidNum = Utils.findRequiredViewAsType(source, R.id.work_mid_num, "field 'workMidNum'", TextView.class);
    target.workMaxNum = Utils.findRequiredViewAsType(source, R.id.work_max_num, "field 'workMaxNum'", TextView.class);
    target.payMinNum = Utils.findRequiredViewAsType(source, R.id.pay_min_num, "field 'payMinNum'", TextView.class);
    target.payMidNum = Utils.findRequiredViewAsType(source, R.id.pay_mid_num, "field 'payMidNum'", TextView.class);
    target.payMaxNum = Utils.findRequiredViewAsType(source, R.id.pay_max_num, "field 'payMaxNum'", TextView.class);
    target.addNum = Utils.findRequiredViewAsType(source, R.id.add_num, "field 'addNum'", TextView.class);
    target.followNum = Utils.findRequiredViewAsType(source, R.id.follow_num, "field 'followNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchSummaryFragment target = this.target;
    // Guards against a second unbind: target is cleared on the next line, so a repeated call
    // throws IllegalStateException instead of silently nulling nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is cleared here, which is why the fragment's callbacks
    // check refreshLayout for null after the view is gone.
    target.refreshLayout = null;
    target.totalC = null;
    target.defaultNum = null;
    target.doingNum = null;
    target.doneNum = null;
    target.workMinNum = null;
    target.workMidNum = null;
    target.workMaxNum = null;
    target.payMinNum = null;
    target.payMidNum = null;
    target.payMaxNum = null;
    target.addNum = null;
    target.followNum = null;
  }
}
