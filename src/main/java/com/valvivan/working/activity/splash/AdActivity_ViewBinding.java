/*
 * Wires AdActivity's views. It looks up adImg and countDownTV in the given root view and stores
 * them into the activity's fields. It also attaches a click listener on the label that calls
 * onCountDownTVClicked; DebouncingOnClickListener ignores clicks that arrive in quick succession.
 * unbind reverses all of this once, clearing the fields and the listener.
 */
package com.valvivan.working.activity.splash;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvivan.working.R;

public class AdActivity_ViewBinding implements Unbinder {
  private AdActivity target;

  private View countDownTVView;

  @UiThread
  public AdActivity_ViewBinding(AdActivity target) {
    // Binds against the activity's decor view, so setContentView must already have run, as it does
    // in onCreate.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AdActivity_ViewBinding(final AdActivity target, View source) {
    this.target = target;

    View view;
    target.mAdImg = Utils.findRequiredViewAsType(source, R.id.adImg, "field 'mAdImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.countDownTV, "field 'mCountDownTV' and method 'onCountDownTVClicked'");
    target.mCountDownTV = Utils.castView(view, R.id.countDownTV, "field 'mCountDownTV'", TextView.class);
    countDownTVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCountDownTVClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AdActivity target = this.target;
    // target is nulled by the first unbind, so a second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAdImg = null;
    target.mCountDownTV = null;

    countDownTVView.setOnClickListener(null);
    countDownTVView = null;
  }
}
