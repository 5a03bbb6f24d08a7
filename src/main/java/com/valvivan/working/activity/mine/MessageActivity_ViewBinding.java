/*
 * ButterKnife binding for MessageActivity, reached when onCreate calls ButterKnife.bind(this). It
 * finds the title bar, tab layout and ViewPager in the window's decor view and assigns them to the
 * activity's fields. Each lookup is required, so a missing id fails at bind time. unbind nulls the
 * three fields and throws IllegalStateException on a second call.
 */
package com.valvivan.working.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.valvivan.working.R;
import com.valvivan.working.widget.TitleBar;

public class MessageActivity_ViewBinding implements Unbinder {
  private MessageActivity target;

  @UiThread
  public MessageActivity_ViewBinding(MessageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageActivity_ViewBinding(MessageActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.mTopTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTopTabLayout'", CommonTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.mTopTabLayout = null;
    target.mViewPager = null;
  }
}
