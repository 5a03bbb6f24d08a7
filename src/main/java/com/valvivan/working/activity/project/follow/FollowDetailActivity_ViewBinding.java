/*
 * Assigns FollowDetailActivity's six view fields from its layout and clears them again in unbind.
 * It sets no listeners; the activity wires the title bar and refresh layout itself after binding.
 * Every lookup is required, so a layout missing any of these ids makes the constructor throw.
 */
package com.valvivan.working.activity.project.follow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.valvivan.working.R;
import com.valvivan.working.widget.TitleBar;

public class FollowDetailActivity_ViewBinding implements Unbinder {
  private FollowDetailActivity target;

  @UiThread
  public FollowDetailActivity_ViewBinding(FollowDetailActivity target) {
    // Uses the window's decor view, so it must be called after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FollowDetailActivity_ViewBinding(FollowDetailActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.imgContainer = Utils.findRequiredViewAsType(source, R.id.imgContainer, "field 'imgContainer'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FollowDetailActivity target = this.target;
    // The target is nulled on the first call, so calling unbind a second time throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.title = null;
    target.content = null;
    target.time = null;
    target.imgContainer = null;
    target.refreshLayout = null;
  }
}
