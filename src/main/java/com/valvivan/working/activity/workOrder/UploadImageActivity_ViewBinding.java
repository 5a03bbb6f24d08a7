/*
 * Connects UploadImageActivity's title bar and upload button fields to their views and forwards
 * clicks on the button to onUploadClicked. The one-argument constructor uses the activity's window
 * decor view as the view source. unbind clears both fields and detaches the click listener. A
 * second call to unbind throws because target is already null.
 */
package com.valvivan.working.activity.workOrder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvivan.working.R;
import com.valvivan.working.widget.TitleBar;

public class UploadImageActivity_ViewBinding implements Unbinder {
  private UploadImageActivity target;

  /**
   * Kept so that unbind can remove the click listener from the button.
   */
  private View uploadBtnView;

  @UiThread
  public UploadImageActivity_ViewBinding(UploadImageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UploadImageActivity_ViewBinding(final UploadImageActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    view = Utils.findRequiredView(source, R.id.uploadBtn, "field 'mUploadBtn' and method 'onUploadClicked'");
    target.mUploadBtn = Utils.castView(view, R.id.uploadBtn, "field 'mUploadBtn'", Button.class);
    uploadBtnView = view;
    // The debouncing listener filters out rapid repeated taps before onUploadClicked runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUploadClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UploadImageActivity target = this.target;
    // Guards against clearing twice: target is nulled on the first call, so a second call fails
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.mUploadBtn = null;

    uploadBtnView.setOnClickListener(null);
    uploadBtnView = null;
  }
}
