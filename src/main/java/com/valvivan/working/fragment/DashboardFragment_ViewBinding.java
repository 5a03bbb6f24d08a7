/*
 * Binds the dashboard fragment's layout to its fields and routes clicks on twelve container views
 * to its onViewClicked method. The constructor looks up each view by id in the given source view.
 * It stores it either on the fragment or only in this object, and attaches a debouncing click
 * listener where a click is needed. unbind undoes all of this exactly once. It nulls the
 * fragment's fields, detaches every listener and drops the stored views, so the fragment and this
 * object no longer reference the destroyed view tree.
 */
package com.valvivan.working.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.valvivan.working.R;
import com.valvivan.working.widget.TitleBar;

public class DashboardFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first thing in unbind; a null value is how a second unbind
   * call is detected and rejected.
   */
  private DashboardFragment target;

  /**
   * Each of these root-view fields holds a view that got a click listener, so unbind can detach it
   * later. The eight roots bound only for their click (default, doing, done, the three month
   * states and overtime) are reachable only through these fields.
   */
  private View curMonthReceiveNumRootView;

  private View lowerNumRootView;

  private View curMonthFollowNumRootView;

  private View nodeImgNumRootView;

  private View followAveImgNumRootView;

  private View defaultNumRootView;

  private View doingNumRootView;

  private View doneNumRootView;

  private View curMonthState0RootView;

  private View curMonthState1RootView;

  private View curMonthState2RootView;

  private View overTimeWorkOrderRootView;

  /**
   * Must run on the UI thread with a source that already contains every id used here. A missing id
   * or a view of another class makes the lookup throw instead of leaving a null field.
   */
  @UiThread
  public DashboardFragment_ViewBinding(final DashboardFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType combines lookup and cast; the quoted text only names the field in the
    // error message if the view is absent or of the wrong type.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.mScrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'mScrollview'", ScrollView.class);
    target.mDefaultNum = Utils.findRequiredViewAsType(source, R.id.defaultNum, "field 'mDefaultNum'", TextView.class);
    target.mDoingNum = Utils.findRequiredViewAsType(source, R.id.doingNum, "field 'mDoingNum'", TextView.class);
    target.mDoneNum = Utils.findRequiredViewAsType(source, R.id.doneNum, "field 'mDoneNum'", TextView.class);
    target.mCurDefaultNum = Utils.findRequiredViewAsType(source, R.id.curDefaultNum, "field 'mCurDefaultNum'", TextView.class);
    target.mCurDoingNum = Utils.findRequiredViewAsType(source, R.id.curDoingNum, "field 'mCurDoingNum'", TextView.class);
    target.mCurDoneNum = Utils.findRequiredViewAsType(source, R.id.curDoneNum, "field 'mCurDoneNum'", TextView.class);
    target.mCurReceiveNum = Utils.findRequiredViewAsType(source, R.id.curReceiveNum, "field 'mCurReceiveNum'", TextView.class);
    // For views that are both a field and a click target, the plain lookup comes first so the same
    // View object can be cast for the field and also kept for its listener.
    view = Utils.findRequiredView(source, R.id.curMonthReceiveNumRoot, "field 'mCurMonthReceiveNumRoot' and method 'onViewClicked'");
    target.mCurMonthReceiveNumRoot = Utils.castView(view, R.id.curMonthReceiveNumRoot, "field 'mCurMonthReceiveNumRoot'", LinearLayout.class);
    curMonthReceiveNumRootView = view;
    // The listener captures the fragment, so it keeps the fragment reachable until unbind clears
    // it. Debouncing drops repeat taps until the listener re-enables itself on the main thread. As
    // a result, a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every container shares this one handler; the fragment tells them apart by the clicked
        // view's id.
        target.onViewClicked(p0);
      }
    });
    target.mOverNum = Utils.findRequiredViewAsType(source, R.id.overNum, "field 'mOverNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lowerNumRoot, "field 'mLowerNumRoot' and method 'onViewClicked'");
    target.mLowerNumRoot = Utils.castView(view, R.id.lowerNumRoot, "field 'mLowerNumRoot'", LinearLayout.class);
    lowerNumRootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLowerNum = Utils.findRequiredViewAsType(source, R.id.lowerNum, "field 'mLowerNum'", TextView.class);
    // The refresh layout comes from an external library and is bound like any other typed field.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mCurFollowNum = Utils.findRequiredViewAsType(source, R.id.curFollowNum, "field 'mCurFollowNum'", TextView.class);
    target.mNodeImgNum = Utils.findRequiredViewAsType(source, R.id.nodeImgNum, "field 'mNodeImgNum'", TextView.class);
    target.mFollowAveImgNum = Utils.findRequiredViewAsType(source, R.id.followAveImgNum, "field 'mFollowAveImgNum'", TextView.class);
    target.todayAllRoot = Utils.findRequiredViewAsType(source, R.id.todayAllRoot, "field 'todayAllRoot'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.curMonthFollowNumRoot, "field 'mCurMonthFollowNumRoot' and method 'onViewClicked'");
    target.mCurMonthFollowNumRoot = Utils.castView(view, R.id.curMonthFollowNumRoot, "field 'mCurMonthFollowNumRoot'", LinearLayout.class);
    curMonthFollowNumRootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.nodeImgNumRoot, "field 'mNodeImgNumRoot' and method 'onViewClicked'");
    target.mNodeImgNumRoot = Utils.castView(view, R.id.nodeImgNumRoot, "field 'mNodeImgNumRoot'", LinearLayout.class);
    nodeImgNumRootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.followAveImgNumRoot, "field 'mFollowAveImgNumRoot' and method 'onViewClicked'");
    target.mFollowAveImgNumRoot = Utils.castView(view, R.id.followAveImgNumRoot, "field 'mFollowAveImgNumRoot'", LinearLayout.class);
    followAveImgNumRootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This root is not a fragment field; the description names only the method, and the view is
    // kept only in defaultNumRootView.
    view = Utils.findRequiredView(source, R.id.defaultNumRoot, "method 'onViewClicked'");
    defaultNumRootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.doingNumRoot, "method 'onViewClicked'");
    doingNumRootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.doneNumRoot, "method 'onViewClicked'");
    doneNumRootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.curMonthState0Root, "method 'onViewClicked'");
    curMonthState0RootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.curMonthState1Root, "method 'onViewClicked'");
    curMonthState1RootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.curMonthState2Root, "method 'onViewClicked'");
    curMonthState2RootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Last lookup of the constructor; by here all twelve click roots have listeners and all
    // fragment fields are assigned.
    view = Utils.findRequiredView(source, R.id.overTimeWorkOrderRoot, "method 'onViewClicked'");
    overTimeWorkOrderRootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Subclasses overriding unbind must call through to this version, as the CallSuper annotation
   * requires, or the fragment keeps stale view references.
   */
  @Override
  @CallSuper
  public void unbind() {
    DashboardFragment target = this.target;
    // Calling unbind a second time throws IllegalStateException rather than silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later unbind attempt fails at the check above.
    this.target = null;

    // Only views the fragment declares as fields are nulled here; click-only roots never reached
    // the fragment.
    target.titleBar = null;
    target.mScrollview = null;
    target.mDefaultNum = null;
    target.mDoingNum = null;
    target.mDoneNum = null;
    target.mCurDefaultNum = null;
    target.mCurDoingNum = null;
    target.mCurDoneNum = null;
    target.mCurReceiveNum = null;
    target.mCurMonthReceiveNumRoot = null;
    target.mOverNum = null;
    target.mLowerNumRoot = null;
    target.mLowerNum = null;
    target.mRefreshLayout = null;
    target.mCurFollowNum = null;
    target.mNodeImgNum = null;
    target.mFollowAveImgNum = null;
    target.todayAllRoot = null;
    target.mCurMonthFollowNumRoot = null;
    target.mNodeImgNumRoot = null;
    target.mFollowAveImgNumRoot = null;

    // Removing the listener breaks the path from the old view to the fragment captured in the
    // anonymous listener, then the stored reference is dropped too.
    curMonthReceiveNumRootView.setOnClickListener(null);
    curMonthReceiveNumRootView = null;
    lowerNumRootView.setOnClickListener(null);
    lowerNumRootView = null;
    curMonthFollowNumRootView.setOnClickListener(null);
    curMonthFollowNumRootView = null;
    nodeImgNumRootView.setOnClickListener(null);
    nodeImgNumRootView = null;
    followAveImgNumRootView.setOnClickListener(null);
    followAveImgNumRootView = null;
    defaultNumRootView.setOnClickListener(null);
    defaultNumRootView = null;
    doingNumRootView.setOnClickListener(null);
    doingNumRootView = null;
    doneNumRootView.setOnClickListener(null);
    doneNumRootView = null;
    curMonthState0RootView.setOnClickListener(null);
    curMonthState0RootView = null;
    curMonthState1RootView.setOnClickListener(null);
    curMonthState1RootView = null;
    curMonthState2RootView.setOnClickListener(null);
    curMonthState2RootView = null;
    overTimeWorkOrderRootView.setOnClickListener(null);
    overTimeWorkOrderRootView = null;
  }
}
