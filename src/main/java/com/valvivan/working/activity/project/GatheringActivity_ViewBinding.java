/*
 * Binds GatheringActivity's annotated fields to views found under a source view and routes
 * confirm-button clicks to onConfirmClicked. unbind undoes both steps. The one-argument
 * constructor searches the window's decor view, so it only finds the views after setContentView.
 * Clicks pass through DebouncingOnClickListener, which filters out rapid repeat taps.
 */
package com.valvivan.working.activity.project;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvivan.working.R;
import com.valvivan.working.widget.TitleBar;

public class GatheringActivity_ViewBinding implements Unbinder {
  private GatheringActivity target;

  /**
   * The confirm view is held here so unbind can still detach its listener after the target's
   * fields have been nulled.
   */
  private View mConfirmView;

  @UiThread
  public GatheringActivity_ViewBinding(GatheringActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GatheringActivity_ViewBinding(final GatheringActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContent'", EditText.class);
    target.mAmount = Utils.findRequiredViewAsType(source, R.id.amount, "field 'mAmount'", EditText.class);
    // One lookup serves both the field and the click handler. The message names both so a missing
    // view reports both uses.
    view = Utils.findRequiredView(source, R.id.confirm, "field 'mConfirm' and method 'onConfirmClicked'");
    target.mConfirm = Utils.castView(view, R.id.confirm, "field 'mConfirm'", Button.class);
    mConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirmClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GatheringActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.mName = null;
    target.mContent = null;
    target.mAmount = null;
    target.mConfirm = null;

    mConfirmView.setOnClickListener(null);
    mConfirmView = null;
  }
}
