/*
 * ButterKnife binding for ExtraManageActivity, reached when onCreate calls ButterKnife.bind(this).
 * It finds the title bar, search box, search tip holder and recycler view in the window's decor
 * view and writes them into the activity's package-private fields. Each lookup is required, so a
 * layout missing one of these ids fails at bind time instead of leaving a null field. unbind nulls
 * the same four fields.
 */
package com.valvivan.working.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.valvivan.working.R;
import com.valvivan.working.widget.TitleBar;

public class ExtraManageActivity_ViewBinding implements Unbinder {
  private ExtraManageActivity target;

  @UiThread
  public ExtraManageActivity_ViewBinding(ExtraManageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExtraManageActivity_ViewBinding(ExtraManageActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.searchET = Utils.findRequiredViewAsType(source, R.id.searchET, "field 'searchET'", AppCompatEditText.class);
    target.searchTipHolder = Utils.findRequiredViewAsType(source, R.id.searchTipHolder, "field 'searchTipHolder'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", EasyRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExtraManageActivity target = this.target;
    // target is cleared on the first unbind, so a second call throws instead of nulling fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.searchET = null;
    target.searchTipHolder = null;
    target.mRecyclerView = null;
  }
}
