/*
 * Binds ExtraPayActivity's six views to their fields by id and sends clicks on the confirm button
 * and the two choose rows to onViewClicked. The three clicked views are kept in fields so unbind
 * can remove their listeners after it nulls the activity's fields. unbind throws if called a
 * second time.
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

public class ExtraPayActivity_ViewBinding implements Unbinder {
  private ExtraPayActivity target;

  private View confirmView;
  private View chooseWorkRootView;
  private View chooseTypeRootView;

  @UiThread
  public ExtraPayActivity_ViewBinding(ExtraPayActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExtraPayActivity_ViewBinding(final ExtraPayActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.mContractName = Utils.findRequiredViewAsType(source, R.id.contractName, "field 'mContractName'", TextView.class);
    target.mChoosedWork = Utils.findRequiredViewAsType(source, R.id.choosedWork, "field 'mChoosedWork'", TextView.class);
    target.mChoosedType = Utils.findRequiredViewAsType(source, R.id.choosedType, "field 'mChoosedType'", TextView.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContent'", EditText.class);
    target.mAmount = Utils.findRequiredViewAsType(source, R.id.amount, "field 'mAmount'", EditText.class);
    // The confirm button is both a field and a click source, so it is found once as a plain View,
    // cast for the field and kept for unbinding.
    view = Utils.findRequiredView(source, R.id.confirm, "field 'mConfirm' and method 'onViewClicked'");
    target.mConfirm = Utils.castView(view, R.id.confirm, "field 'mConfirm'", Button.class);
    confirmView = view;
    // DebouncingOnClickListener passes each accepted click to onViewClicked, which picks its
    // branch by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The two choose rows have no fields in the activity; they are looked up only to attach the
    // shared click handler.
    view = Utils.findRequiredView(source, R.id.chooseWorkRoot, "method 'onViewClicked'");
    chooseWorkRootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.chooseTypeRoot, "method 'onViewClicked'");
    chooseTypeRootView = view;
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
    ExtraPayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.mContractName = null;
    target.mChoosedWork = null;
    target.mChoosedType = null;
    target.mContent = null;
    target.mAmount = null;
    target.mConfirm = null;

    // Removing the listeners drops their references to the activity, which would otherwise stay
    // reachable through these views.
    confirmView.setOnClickListener(null);
    confirmView = null;
    chooseWorkRootView.setOnClickListener(null);
    chooseWorkRootView = null;
    chooseTypeRootView.setOnClickListener(null);
    chooseTypeRootView = null;
  }
}
