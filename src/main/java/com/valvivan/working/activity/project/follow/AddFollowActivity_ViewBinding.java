/*
 * Binds the views of AddFollowActivity's layout into its fields and sends clicks on two of them to
 * its onViewClicked handler. The constructor finds every view under the given source view, so it
 * must run after the layout is set, and it throws if a required id is missing. unbind reverses the
 * work: it clears the target's fields and removes both click listeners, and it may be called only
 * once per binding.
 */
package com.valvivan.working.activity.project.follow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvivan.working.R;
import com.valvivan.working.widget.TitleBar;

public class AddFollowActivity_ViewBinding implements Unbinder {
  private AddFollowActivity target;

  /**
   * Kept so that unbind can remove the listener. The target's confirm field points to the same
   * view, but unbind clears that field first.
   */
  private View viewConfirm;

  /**
   * The target has no field for chooseTypeRoot, so this reference is the only way unbind can reach
   * the view to remove its listener.
   */
  private View viewChooseTypeRoot;

  @UiThread
  public AddFollowActivity_ViewBinding(AddFollowActivity target) {
    // The decor view contains whatever setContentView installed, so this constructor must be
    // called after the layout is set. Otherwise the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddFollowActivity_ViewBinding(final AddFollowActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.choosedType = Utils.findRequiredViewAsType(source, R.id.choosedType, "field 'choosedType'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.choosedDate = Utils.findRequiredViewAsType(source, R.id.choosedDate, "field 'choosedDate'", TextView.class);
    // The view is looked up once as a plain View. That same instance is then cast for the typed
    // confirm field and also given the click listener.
    view = Utils.findRequiredView(source, R.id.confirm, "field 'confirm' and method 'onViewClicked'");
    target.confirm = Utils.castView(view, R.id.confirm, "field 'confirm'", Button.class);
    viewConfirm = view;
    // DebouncingOnClickListener suppresses a rapid repeat click, so one tap does not call
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Both views send clicks to the same onViewClicked, so the activity must tell them apart by
    // the view it receives.
    view = Utils.findRequiredView(source, R.id.chooseTypeRoot, "method 'onViewClicked'");
    viewChooseTypeRoot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddFollowActivity target = this.target;
    // The target is cleared on the first call, so a second unbind reaches this guard and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.choosedType = null;
    target.content = null;
    target.recyclerView = null;
    target.choosedDate = null;
    target.confirm = null;

    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
    viewChooseTypeRoot.setOnClickListener(null);
    viewChooseTypeRoot = null;
  }
}
