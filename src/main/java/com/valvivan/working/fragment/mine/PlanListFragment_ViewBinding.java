/*
 * Connects a PlanListFragment to its inflated layout. It fills five view fields from the source
 * hierarchy and sends clicks on six controls to the fragment's single onViewClicked method. The
 * constructor does all lookups and listener wiring up front. unbind reverses this and may run only
 * once per binding. Each lookup is a ButterKnife required lookup, so a layout without one of these
 * ids fails at bind time, not on first use.
 */
package com.valvivan.working.fragment.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ldf.calendar.view.MonthPager;
import com.valvivan.working.R;
import com.valvivan.working.widget.TitleBar;

public class PlanListFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound. It stays non-null until unbind, and unbind uses null to detect a second
   * call.
   */
  private PlanListFragment target;

  /**
   * The click targets are kept only so unbind can detach their listeners later.
   */
  private View lastYearView;

  private View lastMonthView;

  private View nextMonthView;

  private View nextYearView;

  private View backTodayButtonView;

  private View addPlanView;

  @UiThread
  public PlanListFragment_ViewBinding(final PlanListFragment target, View source) {
    this.target = target;

    // One local is reused for each click target in turn. The matching field is assigned before the
    // listener, so unbind can reach every view that got a listener.
    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.mCurYearMonth = Utils.findRequiredViewAsType(source, R.id.cur_year_month, "field 'mCurYearMonth'", TextView.class);
    target.monthPager = Utils.findRequiredViewAsType(source, R.id.calendar_view, "field 'monthPager'", MonthPager.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'mRecyclerView'", RecyclerView.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContent'", CoordinatorLayout.class);
    view = Utils.findRequiredView(source, R.id.last_year, "method 'onViewClicked'");
    lastYearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // All six controls call the same handler, so onViewClicked must tell them apart by the
        // clicked view's id. The debouncing listener drops rapid repeat clicks.
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.last_month, "method 'onViewClicked'");
    lastMonthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.next_month, "method 'onViewClicked'");
    nextMonthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.next_year, "method 'onViewClicked'");
    nextYearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_today_button, "method 'onViewClicked'");
    backTodayButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_plan, "method 'onViewClicked'");
    addPlanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local and the field is cleared first, so a second call throws
    // instead of clearing twice.
    PlanListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the fragment's view fields so it keeps no views after its layout is gone.
    target.titleBar = null;
    target.mCurYearMonth = null;
    target.monthPager = null;
    target.mRecyclerView = null;
    target.mContent = null;

    // Each listener is removed before its view reference is dropped. Every listener holds the
    // fragment, so a view left with its listener would still reach the fragment.
    lastYearView.setOnClickListener(null);
    lastYearView = null;
    lastMonthView.setOnClickListener(null);
    lastMonthView = null;
    nextMonthView.setOnClickListener(null);
    nextMonthView = null;
    nextYearView.setOnClickListener(null);
    nextYearView = null;
    backTodayButtonView.setOnClickListener(null);
    backTodayButtonView = null;
    addPlanView.setOnClickListener(null);
    addPlanView = null;
  }
}
