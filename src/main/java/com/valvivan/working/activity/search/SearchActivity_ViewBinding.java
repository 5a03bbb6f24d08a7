/*
 * Binds SearchActivity's views by id from a source view and wires their clicks, then undoes both
 * in unbind. Plain fields are looked up first. Each click target is then looked up once, and when
 * the activity also keeps it as a field, that same view is cast to the field's type instead of
 * being found again. Every click target is also kept in a private field of this binder, because
 * unbind must reach all of them to remove their listeners, including the four the activity never
 * stores.
 */
package com.valvivan.working.activity.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvivan.working.R;
import com.valvivan.working.widget.TitleBar;

/**
 * ButterKnife binder for SearchActivity: its 21 fields, and the eight views whose clicks go to
 * onViewClicked.
 */
public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  /**
   * One reference per click target: set in the constructor, then nulled in unbind after its
   * listener is removed.
   */
  private View supRootView;
  private View salesRootView;
  private View systemCategoryRootView;
  private View payRatioRootView;
  private View workRatioRootView;
  private View foremanRootView;
  private View confirmView;
  private View timeRootView;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup names its field in the quoted text, which shows up in the error when the id is
    // missing or the view has another type.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'mUserName'", EditText.class);
    target.mSystemCategory = Utils.findRequiredViewAsType(source, R.id.systemCategory, "field 'mSystemCategory'", TextView.class);
    target.mSup = Utils.findRequiredViewAsType(source, R.id.sup, "field 'mSup'", TextView.class);
    target.mSales = Utils.findRequiredViewAsType(source, R.id.sales, "field 'mSales'", TextView.class);
    target.mPayRatio = Utils.findRequiredViewAsType(source, R.id.payRatio, "field 'mPayRatio'", TextView.class);
    target.mWorkRatio = Utils.findRequiredViewAsType(source, R.id.workRatio, "field 'mWorkRatio'", TextView.class);
    // Both switches are bound as SwitchCompat, so the layout must use that class or a subclass for
    // these ids.
    target.mIsPicSwitch = Utils.findRequiredViewAsType(source, R.id.isPicSwitch, "field 'mIsPicSwitch'", SwitchCompat.class);
    target.mIsDoneSwitch = Utils.findRequiredViewAsType(source, R.id.isDoneSwitch, "field 'mIsDoneSwitch'", SwitchCompat.class);
    target.mMobile = Utils.findRequiredViewAsType(source, R.id.mobile, "field 'mMobile'", EditText.class);
    target.mAddress = Utils.findRequiredViewAsType(source, R.id.address, "field 'mAddress'", EditText.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.time, "field 'mTime'", TextView.class);
    target.mCode = Utils.findRequiredViewAsType(source, R.id.code, "field 'mCode'", EditText.class);
    target.mForeman = Utils.findRequiredViewAsType(source, R.id.foreman, "field 'mForeman'", TextView.class);
    // searchET is typed AppCompatEditText while the other inputs are bound as EditText, so the
    // lookup fails if the layout's view is not of that type.
    target.searchET = Utils.findRequiredViewAsType(source, R.id.searchET, "field 'searchET'", AppCompatEditText.class);
    target.searchTipHolder = Utils.findRequiredViewAsType(source, R.id.searchTipHolder, "field 'searchTipHolder'", LinearLayout.class);
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", ScrollView.class);
    // These views are click targets; the ones that are also fields are cast from the same lookup.
    view = Utils.findRequiredView(source, R.id.supRoot, "field 'supRoot' and method 'onViewClicked'");
    target.supRoot = Utils.castView(view, R.id.supRoot, "field 'supRoot'", LinearLayout.class);
    supRootView = view;
    // Every listener forwards the clicked view to the one onViewClicked, which must tell the eight
    // targets apart by that view; debouncing turns rapid repeat taps into one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.salesRoot, "field 'salesRoot' and method 'onViewClicked'");
    target.salesRoot = Utils.castView(view, R.id.salesRoot, "field 'salesRoot'", LinearLayout.class);
    salesRootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.systemCategoryRoot, "method 'onViewClicked'");
    systemCategoryRootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.payRatioRoot, "method 'onViewClicked'");
    payRatioRootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.workRatioRoot, "method 'onViewClicked'");
    workRatioRootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.foremanRoot, "field 'foremanRoot' and method 'onViewClicked'");
    target.foremanRoot = Utils.castView(view, R.id.foremanRoot, "field 'foremanRoot'", LinearLayout.class);
    foremanRootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The field is named mConfirm although its id is confirm; the message text uses the field
    // name.
    view = Utils.findRequiredView(source, R.id.confirm, "field 'mConfirm' and method 'onViewClicked'");
    target.mConfirm = Utils.castView(view, R.id.confirm, "field 'mConfirm'", Button.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Like the listeners above, this one holds a reference to the activity until unbind removes
    // it.
    view = Utils.findRequiredView(source, R.id.timeRoot, "method 'onViewClicked'");
    timeRootView = view;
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
    SearchActivity target = this.target;
    // A second call throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears all 21 activity fields, including the four click targets that are also fields.
    // Clearing those fields does not remove their listeners; that happens below through this
    // binder's own references.
    target.titleBar = null;
    target.mUserName = null;
    target.mSystemCategory = null;
    target.mSup = null;
    target.mSales = null;
    target.mPayRatio = null;
    target.mWorkRatio = null;
    target.mIsPicSwitch = null;
    target.mIsDoneSwitch = null;
    target.mMobile = null;
    target.mAddress = null;
    target.mTime = null;
    target.mCode = null;
    target.mForeman = null;
    target.mConfirm = null;
    target.searchET = null;
    target.searchTipHolder = null;
    target.scrollview = null;
    target.supRoot = null;
    target.salesRoot = null;
    target.foremanRoot = null;

    // Each listener is removed before its reference is dropped; in the other order the anonymous
    // listener, and through it the activity, would stay attached to the view.
    supRootView.setOnClickListener(null);
    supRootView = null;
    salesRootView.setOnClickListener(null);
    salesRootView = null;
    systemCategoryRootView.setOnClickListener(null);
    systemCategoryRootView = null;
    payRatioRootView.setOnClickListener(null);
    payRatioRootView = null;
    workRatioRootView.setOnClickListener(null);
    workRatioRootView = null;
    foremanRootView.setOnClickListener(null);
    foremanRootView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
    timeRootView.setOnClickListener(null);
    timeRootView = null;
  }
}
