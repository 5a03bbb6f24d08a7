/*
 * Connects a BalanceRecyclerAdapter.BalanceViewHolder to the views of its row. The constructor
 * fills the holder's seven view fields from the source view, and unbind clears them again.
 * ButterKnife.bind in the holder's constructor reaches this class, so every id used here must
 * exist in the row layout that the holder inflates.
 */
package com.valvivan.working.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvivan.working.R;

public class BalanceRecyclerAdapter$BalanceViewHolder_ViewBinding implements Unbinder {
  private BalanceRecyclerAdapter.BalanceViewHolder target;

  @UiThread
  public BalanceRecyclerAdapter$BalanceViewHolder_ViewBinding(BalanceRecyclerAdapter.BalanceViewHolder target,
      View source) {
    // The target is kept so that unbind can reach the same holder later. A null target marks the
    // bindings as already cleared.
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent from the source view or
    // the view is not of the given class, so the layout and the field types must stay in step.
    target.mUserNameFirst = Utils.findRequiredViewAsType(source, R.id.userName_first, "field 'mUserNameFirst'", TextView.class);
    target.mUserNameAndContractName = Utils.findRequiredViewAsType(source, R.id.userName_and_contractName, "field 'mUserNameAndContractName'", TextView.class);
    target.mWorkerName = Utils.findRequiredViewAsType(source, R.id.workerName, "field 'mWorkerName'", TextView.class);
    target.mTotalAmount = Utils.findRequiredViewAsType(source, R.id.totalAmount, "field 'mTotalAmount'", TextView.class);
    target.mMore = Utils.findRequiredViewAsType(source, R.id.more, "field 'mMore'", AppCompatImageView.class);
    target.mSubContainer = Utils.findRequiredViewAsType(source, R.id.subContainer, "field 'mSubContainer'", LinearLayout.class);
    target.mExtraInfo = Utils.findRequiredViewAsType(source, R.id.extraInfo, "field 'mExtraInfo'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BalanceRecyclerAdapter.BalanceViewHolder target = this.target;
    // A second call to unbind throws here, because the first call set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUserNameFirst = null;
    target.mUserNameAndContractName = null;
    target.mWorkerName = null;
    target.mTotalAmount = null;
    target.mMore = null;
    target.mSubContainer = null;
    target.mExtraInfo = null;
  }
}
