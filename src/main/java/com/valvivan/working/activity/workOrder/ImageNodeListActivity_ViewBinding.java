/*
 * Connects the titleBar and mRecyclerView fields of ImageNodeListActivity to views found in a
 * layout and nulls them in unbind. The one-argument constructor searches the activity's decor
 * view, so it needs the content view already set.
 */
package com.valvivan.working.activity.workOrder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.valvivan.working.R;
import com.valvivan.working.widget.TitleBar;

public class ImageNodeListActivity_ViewBinding implements Unbinder {
  private ImageNodeListActivity target;

  @UiThread
  public ImageNodeListActivity_ViewBinding(ImageNodeListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImageNodeListActivity_ViewBinding(ImageNodeListActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not of the expected type; the message names the
    // field.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", EasyRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageNodeListActivity target = this.target;
    // Unbinding twice throws, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.mRecyclerView = null;
  }
}
