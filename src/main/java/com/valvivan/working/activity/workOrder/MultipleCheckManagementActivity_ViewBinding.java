/*
 * Connects the titleBar and mRecyclerView fields of MultipleCheckManagementActivity to views in a
 * layout and sends clicks on the pass button to onPassClicked. unbind undoes both the field
 * bindings and the click listener. The one-argument constructor searches the activity's decor
 * view, so it must run after the content view is set.
 */
package com.valvivan.working.activity.workOrder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvivan.working.R;
import com.valvivan.working.widget.TitleBar;

public class MultipleCheckManagementActivity_ViewBinding implements Unbinder {
  private MultipleCheckManagementActivity target;

  /**
   * Kept so that unbind can detach the click listener even after target has been cleared.
   */
  private View passBtnView;

  @UiThread
  public MultipleCheckManagementActivity_ViewBinding(MultipleCheckManagementActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MultipleCheckManagementActivity_ViewBinding(final MultipleCheckManagementActivity target,
      View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    // Here the message names the method bound to the view, because no field holds the pass button.
    view = Utils.findRequiredView(source, R.id.passBtn, "method 'onPassClicked'");
    passBtnView = view;
    // A DebouncingOnClickListener ignores further clicks until it resets after handling one, so a
    // quick double tap reaches onPassClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPassClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MultipleCheckManagementActivity target = this.target;
    // Calling unbind a second time throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.mRecyclerView = null;

    // Removing the listener drops the anonymous listener, which refers back to the activity.
    passBtnView.setOnClickListener(null);
    passBtnView = null;
  }
}
