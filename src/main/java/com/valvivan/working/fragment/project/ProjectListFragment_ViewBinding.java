/*
 * Fills ProjectListFragment's four view fields from an inflated layout by id and clears them again
 * in unbind. Each lookup is required, so a missing id or a wrong view type fails when binding.
 * unbind nulls the stored target first and throws if called a second time. Once it has run, the
 * fragment's view fields are null, which its event and network callbacks check before using them.
 */
package com.valvivan.working.fragment.project;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.valvivan.working.R;

public class ProjectListFragment_ViewBinding implements Unbinder {
  private ProjectListFragment target;

  @UiThread
  public ProjectListFragment_ViewBinding(ProjectListFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", EasyRecyclerView.class);
    target.searchTipHolder = Utils.findRequiredViewAsType(source, R.id.searchTipHolder, "field 'searchTipHolder'", LinearLayout.class);
    target.searchET = Utils.findRequiredViewAsType(source, R.id.searchET, "field 'searchET'", AppCompatEditText.class);
    target.extraInfo = Utils.findRequiredViewAsType(source, R.id.extraInfo, "field 'extraInfo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProjectListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.searchTipHolder = null;
    target.searchET = null;
    target.extraInfo = null;
  }
}
