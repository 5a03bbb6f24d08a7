/*
 * Binds the single tab layout field of a MainNaviActivity from its view tree and clears it on
 * unbind, throwing if unbind is called a second time.
 */
package com.valvivan.working.activity.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.valvivan.working.R;

public class MainNaviActivity_ViewBinding implements Unbinder {
  private MainNaviActivity target;

  @UiThread
  public MainNaviActivity_ViewBinding(MainNaviActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainNaviActivity_ViewBinding(MainNaviActivity target, View source) {
    this.target = target;

    // Throws at bind time if R.id.tabLayout is missing or is not a CommonTabLayout, rather than
    // failing later at first use.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", CommonTabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainNaviActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
  }
}
