/*
 * Fills the four TextView fields of ContractExtraAddRecyclerAdapter.ContractExtraAddViewHolder
 * from the row view in the constructor, and sets them to null in unbind. If an id is missing or
 * the view is of another class, the lookup throws and names the field.
 */
package com.valvivan.working.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvivan.working.R;

public class ContractExtraAddRecyclerAdapter$ContractExtraAddViewHolder_ViewBinding implements Unbinder {
  private ContractExtraAddRecyclerAdapter.ContractExtraAddViewHolder target;

  @UiThread
  public ContractExtraAddRecyclerAdapter$ContractExtraAddViewHolder_ViewBinding(ContractExtraAddRecyclerAdapter.ContractExtraAddViewHolder target,
      View source) {
    // Kept only so that unbind can clear the same holder.
    this.target = target;

    target.userName = Utils.findRequiredViewAsType(source, R.id.userName, "field 'userName'", TextView.class);
    target.contractName = Utils.findRequiredViewAsType(source, R.id.contractName, "field 'contractName'", TextView.class);
    target.typeName = Utils.findRequiredViewAsType(source, R.id.typeName, "field 'typeName'", TextView.class);
    target.amount = Utils.findRequiredViewAsType(source, R.id.amount, "field 'amount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContractExtraAddRecyclerAdapter.ContractExtraAddViewHolder target = this.target;
    // unbind may run only once per binding; a second call finds the target already null and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userName = null;
    target.contractName = null;
    target.typeName = null;
    target.amount = null;
  }
}
