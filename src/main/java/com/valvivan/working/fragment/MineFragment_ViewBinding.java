/*
 * Binds the user-center fragment's layout to its fields and connects seven rows to its
 * onViewClicked handler. The constructor finds each view by id and assigns the fields the fragment
 * declares. It keeps every clickable view here with a debouncing listener attached. unbind,
 * callable once, nulls the fragment's fields, detaches each listener and drops the kept views.
 */
package com.valvivan.working.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvivan.working.R;
import com.valvivan.working.widget.TitleBar;

import de.hdodenhof.circleimageview.CircleImageView;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  private MineFragment target;

  /**
   * These seven fields exist so unbind can detach listeners; the rows that are not fragment
   * fields, such as settings, messages and balance, are held only here.
   */
  private View contractAddManageView;

  private View myPlanListView;

  private View myInfoLayoutView;

  private View balanceManageView;

  private View messageListView;

  private View settingView;

  private View shouceView;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.mProfileImage = Utils.findRequiredViewAsType(source, R.id.profileImage, "field 'mProfileImage'", CircleImageView.class);
    target.mProfileName = Utils.findRequiredViewAsType(source, R.id.profileName, "field 'mProfileName'", TextView.class);
    // Looked up once and then both cast into the fragment field and given a listener, so the field
    // and the click target are the same view.
    view = Utils.findRequiredView(source, R.id.contractAddManage, "field 'mContractAddManage' and method 'onViewClicked'");
    target.mContractAddManage = Utils.castView(view, R.id.contractAddManage, "field 'mContractAddManage'", LinearLayout.class);
    contractAddManageView = view;
    // The listener captures the fragment, and debouncing makes a rapid double tap reach
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.myPlanList, "field 'mMyPlanList' and method 'onViewClicked'");
    target.mMyPlanList = Utils.castView(view, R.id.myPlanList, "field 'mMyPlanList'", LinearLayout.class);
    myPlanListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.settingText = Utils.findRequiredViewAsType(source, R.id.settingText, "field 'settingText'", TextView.class);
    // Bound for its click only; the fragment has no field for this row.
    view = Utils.findRequiredView(source, R.id.myInfoLayout, "method 'onViewClicked'");
    myInfoLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.balanceManage, "method 'onViewClicked'");
    balanceManageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.messageList, "method 'onViewClicked'");
    messageListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting, "method 'onViewClicked'");
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shouce, "method 'onViewClicked'");
    shouceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Overrides must call this version, or the fragment keeps stale view references.
   */
  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    // A second call throws instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.mProfileImage = null;
    target.mProfileName = null;
    target.mContractAddManage = null;
    target.mMyPlanList = null;
    target.settingText = null;

    // Detaching each listener removes the old view's reference to the fragment before the stored
    // view is dropped.
    contractAddManageView.setOnClickListener(null);
    contractAddManageView = null;
    myPlanListView.setOnClickListener(null);
    myPlanListView = null;
    myInfoLayoutView.setOnClickListener(null);
    myInfoLayoutView = null;
    balanceManageView.setOnClickListener(null);
    balanceManageView = null;
    messageListView.setOnClickListener(null);
    messageListView = null;
    settingView.setOnClickListener(null);
    settingView = null;
    shouceView.setOnClickListener(null);
    shouceView = null;
  }
}
