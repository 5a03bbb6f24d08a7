/*
 * Looks up CheckManagementActivity's title bar, task list, node row and refresh layout in the root
 * view and stores them into its fields. Clicks on addPic and viewNodeImages are routed to
 * onAddPicClicked and onViewNodeImageClicked through DebouncingOnClickListener, which drops clicks
 * that follow too closely. The two clicked views are kept in fields so that unbind can remove
 * their listeners. unbind works once: it nulls target first, so a second call throws.
 */
package com.valvivan.working.activity.workOrder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvivan.working.R;
import com.valvivan.working.widget.TitleBar;

public class CheckManagementActivity_ViewBinding implements Unbinder {
  private CheckManagementActivity target;

  private View addPicView;

  private View viewNodeImagesView;

  @UiThread
  public CheckManagementActivity_ViewBinding(CheckManagementActivity target) {
    // Uses the decor view as root, so setContentView must have run before binding, as it does in
    // onCreate.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CheckManagementActivity_ViewBinding(final CheckManagementActivity target, View source) {
    this.target = target;

    View view;
    // A missing view, or one of the wrong type, fails here at bind time rather than on first use.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
    target.mNodeContainer = Utils.findRequiredViewAsType(source, R.id.nodeContainer, "field 'mNodeContainer'", LinearLayout.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.addPic, "method 'onAddPicClicked'");
    addPicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddPicClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.viewNodeImages, "method 'onViewNodeImageClicked'");
    viewNodeImagesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewNodeImageClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckManagementActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.mRecyclerView = null;
    target.mNodeContainer = null;
    target.mSwipeRefreshLayout = null;

    // Removing the listeners stops these views from calling into the activity after unbind.
    addPicView.setOnClickListener(null);
    addPicView = null;
    viewNodeImagesView.setOnClickListener(null);
    viewNodeImagesView = null;
  }
}
