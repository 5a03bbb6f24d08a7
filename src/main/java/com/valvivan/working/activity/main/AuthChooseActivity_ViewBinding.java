/*
 * Connects AuthChooseActivity's title bar and three role layouts to its fields by id under a root
 * view, with no click handlers attached; unbind nulls those fields and may run only once.
 */
package com.valvivan.working.activity.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvivan.working.R;
import com.valvivan.working.widget.TitleBar;

public class AuthChooseActivity_ViewBinding implements Unbinder {
  private AuthChooseActivity target;

  @UiThread
  public AuthChooseActivity_ViewBinding(AuthChooseActivity target) {
    // Uses the window's decor view as root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuthChooseActivity_ViewBinding(AuthChooseActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    // Each lookup throws if the id is missing or the view is not a LinearLayout.
    target.mAuth1 = Utils.findRequiredViewAsType(source, R.id.auth1, "field 'mAuth1'", LinearLayout.class);
    target.mAuth2 = Utils.findRequiredViewAsType(source, R.id.auth2, "field 'mAuth2'", LinearLayout.class);
    target.mAuth3 = Utils.findRequiredViewAsType(source, R.id.auth3, "field 'mAuth3'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthChooseActivity target = this.target;
    // Guards against a second unbind, because target is cleared right after.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.mAuth1 = null;
    target.mAuth2 = null;
    target.mAuth3 = null;
  }
}
