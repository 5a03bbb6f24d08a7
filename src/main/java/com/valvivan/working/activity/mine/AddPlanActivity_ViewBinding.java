/*
 * Wires an AddPlanActivity to its layout: it fills the five view fields and routes clicks on the
 * confirm button and on the project and time rows to onViewClicked. The clickable views are kept
 * in their own fields because unbind must remove their listeners, and those listeners hold the
 * activity. unbind clears the fields and listeners once and throws if it is called again.
 */
package com.valvivan.working.activity.mine;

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

public class AddPlanActivity_ViewBinding implements Unbinder {
  private AddPlanActivity target;

  /**
   * Kept only so unbind can detach the listeners; the activity has no fields for the two row
   * views.
   */
  private View confirmView;
  private View projectRootView;
  private View startTimeRootView;

  @UiThread
  public AddPlanActivity_ViewBinding(AddPlanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddPlanActivity_ViewBinding(final AddPlanActivity target, View source) {
    this.target = target;

    // Reused for each clickable lookup: the view is found once, then cast or stored, then given
    // its listener.
    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.mProjectName = Utils.findRequiredViewAsType(source, R.id.projectName, "field 'mProjectName'", TextView.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContent'", EditText.class);
    target.mStartTime = Utils.findRequiredViewAsType(source, R.id.startTime, "field 'mStartTime'", TextView.class);
    // The confirm view serves both as the mConfirm field and as a click source, so it is found
    // untyped and cast afterwards.
    view = Utils.findRequiredView(source, R.id.confirm, "field 'mConfirm' and method 'onViewClicked'");
    target.mConfirm = Utils.castView(view, R.id.confirm, "field 'mConfirm'", Button.class);
    confirmView = view;
    // DebouncingOnClickListener ignores a click that arrives right after another on a bound view,
    // so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view, whose id onViewClicked switches on.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.projectRoot, "method 'onViewClicked'");
    projectRootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.startTimeRoot, "method 'onViewClicked'");
    startTimeRootView = view;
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
    AddPlanActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.mProjectName = null;
    target.mContent = null;
    target.mStartTime = null;
    target.mConfirm = null;

    // Removing the listeners means the views stop holding the activity through target.
    confirmView.setOnClickListener(null);
    confirmView = null;
    projectRootView.setOnClickListener(null);
    projectRootView = null;
    startTimeRootView.setOnClickListener(null);
    startTimeRootView = null;
  }
}
