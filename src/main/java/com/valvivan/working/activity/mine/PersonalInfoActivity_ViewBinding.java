/*
 * ButterKnife view binder for PersonalInfoActivity. The constructor looks up five views into the
 * activity's fields. It also sends clicks on the avatar and nickname rows to onViewClicked, and
 * keeps those two row views so that unbind can later detach their listeners. unbind nulls the
 * fields and listeners, and may run only once per binder.
 */
package com.valvivan.working.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvivan.working.R;
import com.valvivan.working.widget.TitleBar;

import de.hdodenhof.circleimageview.CircleImageView;

public class PersonalInfoActivity_ViewBinding implements Unbinder {
  private PersonalInfoActivity target;

  /**
   * Held only so unbind can remove the click listener set on this row; the activity has no field
   * for it.
   */
  private View avatarRootView;

  private View nicknameRootView;

  @UiThread
  public PersonalInfoActivity_ViewBinding(PersonalInfoActivity target) {
    // With no source given, lookups search the window's decor view, so the activity's content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalInfoActivity_ViewBinding(final PersonalInfoActivity target, View source) {
    this.target = target;

    View view;
    // The quoted text names the target member in the error raised when a required view is missing
    // or has another type.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.mProfileImage = Utils.findRequiredViewAsType(source, R.id.profileImage, "field 'mProfileImage'", CircleImageView.class);
    target.mNickname = Utils.findRequiredViewAsType(source, R.id.nickname, "field 'mNickname'", TextView.class);
    target.mUsername = Utils.findRequiredViewAsType(source, R.id.username, "field 'mUsername'", TextView.class);
    target.mCity = Utils.findRequiredViewAsType(source, R.id.city, "field 'mCity'", TextView.class);
    view = Utils.findRequiredView(source, R.id.avatarRoot, "method 'onViewClicked'");
    avatarRootView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both rows call the same method with the clicked view, so any per-row choice must be made
        // from that view.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.nicknameRoot, "method 'onViewClicked'");
    nicknameRootView = view;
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
    PersonalInfoActivity target = this.target;
    // target is cleared just below, so a second unbind reaches this check and throws instead of
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.mProfileImage = null;
    target.mNickname = null;
    target.mUsername = null;
    target.mCity = null;

    // Removing the listeners drops the anonymous classes' references to the activity held by these
    // views.
    avatarRootView.setOnClickListener(null);
    avatarRootView = null;
    nicknameRootView.setOnClickListener(null);
    nicknameRootView = null;
  }
}
