/*
 * Connects ResetPasswordActivity to its layout. The constructor finds each view by id under a root
 * view, stores it in the activity's fields, and routes taps on the get-code label and the confirm
 * button to onViewClicked. unbind reverses this by clearing the fields and removing both
 * listeners, and it may run only once per binding.
 */
package com.valvivan.working.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvivan.working.R;
import com.valvivan.working.widget.TitleBar;

public class ResetPasswordActivity_ViewBinding implements Unbinder {
  private ResetPasswordActivity target;

  /**
   * Kept so unbind can detach the listener.
   */
  private View getVercodeTVView;

  private View confirmResetView;

  @UiThread
  public ResetPasswordActivity_ViewBinding(ResetPasswordActivity target) {
    // Without a given root, views are looked up under the window's decor view, so the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResetPasswordActivity_ViewBinding(final ResetPasswordActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.mMobileET = Utils.findRequiredViewAsType(source, R.id.mobileET, "field 'mMobileET'", EditText.class);
    target.mVercodeET = Utils.findRequiredViewAsType(source, R.id.vercodeET, "field 'mVercodeET'", EditText.class);
    // One lookup serves both the field and the click handler; the required-view helpers throw,
    // naming the field or method, when the id is missing or the view has another type.
    view = Utils.findRequiredView(source, R.id.getVercodeTV, "field 'mGetVercodeTV' and method 'onViewClicked'");
    target.mGetVercodeTV = Utils.castView(view, R.id.getVercodeTV, "field 'mGetVercodeTV'", TextView.class);
    getVercodeTVView = view;
    // DebouncingOnClickListener drops taps that come in quick succession before forwarding to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mNewPwd = Utils.findRequiredViewAsType(source, R.id.newPwd, "field 'mNewPwd'", EditText.class);
    target.mRepeatNewPwd = Utils.findRequiredViewAsType(source, R.id.repeatNewPwd, "field 'mRepeatNewPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.confirmReset, "method 'onViewClicked'");
    confirmResetView = view;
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
    ResetPasswordActivity target = this.target;
    // A second unbind throws, since target is nulled just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.mMobileET = null;
    target.mVercodeET = null;
    target.mGetVercodeTV = null;
    target.mNewPwd = null;
    target.mRepeatNewPwd = null;

    getVercodeTVView.setOnClickListener(null);
    getVercodeTVView = null;
    confirmResetView.setOnClickListener(null);
    confirmResetView = null;
  }
}
