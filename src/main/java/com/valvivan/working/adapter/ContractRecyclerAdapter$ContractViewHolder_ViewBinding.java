/*
 * Fills the twelve view fields of ContractRecyclerAdapter.ContractViewHolder from the row view and
 * clears them in unbind. Two fields are ArcProgress rings from the circleprogress library, two are
 * ImageView state badges, and the rest are TextViews. ButterKnife.bind in the holder's constructor
 * reaches this class, so each id here must exist in the contract row layout.
 */
package com.valvivan.working.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.lzyzsd.circleprogress.ArcProgress;
import com.valvivan.working.R;

public class ContractRecyclerAdapter$ContractViewHolder_ViewBinding implements Unbinder {
  private ContractRecyclerAdapter.ContractViewHolder target;

  @UiThread
  public ContractRecyclerAdapter$ContractViewHolder_ViewBinding(ContractRecyclerAdapter.ContractViewHolder target,
      View source) {
    // The held target is the only link that unbind uses, and setting it to null marks the binding
    // as cleared.
    this.target = target;

    target.mNameAndUserName = Utils.findRequiredViewAsType(source, R.id.name_and_userName, "field 'mNameAndUserName'", TextView.class);
    target.mSalesName = Utils.findRequiredViewAsType(source, R.id.salesName, "field 'mSalesName'", TextView.class);
    target.mSupName = Utils.findRequiredViewAsType(source, R.id.supName, "field 'mSupName'", TextView.class);
    target.mCityAndCreatedAt = Utils.findRequiredViewAsType(source, R.id.city_and_created_at, "field 'mCityAndCreatedAt'", TextView.class);
    // The class argument checks the type of the view found. If a widget changes in the layout but
    // the field type does not, this lookup throws.
    target.mWorkRatio = Utils.findRequiredViewAsType(source, R.id.work_ratio, "field 'mWorkRatio'", ArcProgress.class);
    target.mPayRatio = Utils.findRequiredViewAsType(source, R.id.pay_ratio, "field 'mPayRatio'", ArcProgress.class);
    target.mStateBalance = Utils.findRequiredViewAsType(source, R.id.state_balance, "field 'mStateBalance'", ImageView.class);
    target.mStateFinish = Utils.findRequiredViewAsType(source, R.id.state_finish, "field 'mStateFinish'", ImageView.class);
    target.jiazhuang = Utils.findRequiredViewAsType(source, R.id.jiazhuang, "field 'jiazhuang'", TextView.class);
    target.gongzhuang = Utils.findRequiredViewAsType(source, R.id.gongzhuang, "field 'gongzhuang'", TextView.class);
    target.weibao = Utils.findRequiredViewAsType(source, R.id.weibao, "field 'weibao'", TextView.class);
    target.category = Utils.findRequiredViewAsType(source, R.id.category, "field 'category'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContractRecyclerAdapter.ContractViewHolder target = this.target;
    // Calling unbind twice throws here, since the first call left the target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting every field to null lets the holder drop its references to the row's views.
    target.mNameAndUserName = null;
    target.mSalesName = null;
    target.mSupName = null;
    target.mCityAndCreatedAt = null;
    target.mWorkRatio = null;
    target.mPayRatio = null;
    target.mStateBalance = null;
    target.mStateFinish = null;
    target.jiazhuang = null;
    target.gongzhuang = null;
    target.weibao = null;
    target.category = null;
  }
}
