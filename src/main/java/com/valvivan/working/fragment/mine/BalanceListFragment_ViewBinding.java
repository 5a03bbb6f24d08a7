/*
 * Binds BalanceListFragment's recycler view, search tip holder and search box by id from the
 * inflated layout, failing if one is missing or of the wrong type. unbind clears those fields
 * again, and the fragment calls it from onDestroyView.
 */
package com.valvivan.working.fragment.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.valvivan.working.R;

public class BalanceListFragment_ViewBinding implements Unbinder {
  private BalanceListFragment target;

  @UiThread
  public BalanceListFragment_ViewBinding(BalanceListFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", EasyRecyclerView.class);
    target.searchTipHolder = Utils.findRequiredViewAsType(source, R.id.searchTipHolder, "field 'searchTipHolder'", LinearLayout.class);
    target.searchET = Utils.findRequiredViewAsType(source, R.id.searchET, "field 'searchET'", AppCompatEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BalanceListFragment target = this.target;
    // A binding can be unbound once; a second call throws because target was already cleared. Each
    // onCreateView creates a fresh binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.searchTipHolder = null;
    target.searchET = null;
  }
}
