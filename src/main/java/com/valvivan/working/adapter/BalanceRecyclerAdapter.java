/*
 * Lists balance entries, one card per entry, on top of the easyrecyclerview array adapter, which
 * stores the data and calls setData for each row it shows. Each card shows the user's first
 * character, the user and contract names, the worker name and the total, plus one inflated sub-row
 * for each record in getBalanceInfo. A button on the card shows or hides an extra-info panel. The
 * adapter keeps the Activity because the sub-rows are inflated with that Activity's layout
 * inflater.
 */
package com.valvivan.working.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.valvivan.working.R;
import com.valvivan.working.entity.BalanceListResponse;

/**
 * 结算列表适配器
 */

public class BalanceRecyclerAdapter extends RecyclerArrayAdapter<BalanceListResponse.BalanceEntity> {

    public BalanceRecyclerAdapter(Activity context) {
        super(context);
        // Stored apart from the base class because setData needs an Activity for
        // getLayoutInflater, which is why the constructor only accepts an Activity.
        mContext = context;
    }
    Activity mContext;
    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new BalanceViewHolder(parent);
    }

    class BalanceViewHolder extends BaseViewHolder<BalanceListResponse.BalanceEntity>{
        @BindView(R.id.userName_first)
        TextView mUserNameFirst;
        @BindView(R.id.userName_and_contractName)
        TextView mUserNameAndContractName;
        @BindView(R.id.workerName)
        TextView mWorkerName;
        @BindView(R.id.totalAmount)
        TextView mTotalAmount;
        @BindView(R.id.more)
        AppCompatImageView mMore;
        @BindView(R.id.subContainer)
        LinearLayout mSubContainer;
        @BindView(R.id.extraInfo)
        LinearLayout mExtraInfo;
        public BalanceViewHolder(ViewGroup parent) {
            super(parent, R.layout.recylcerview_item_balance);
            ButterKnife.bind(this,itemView);
        }

        @Override
        public void setData(BalanceListResponse.BalanceEntity data) {
            // Shows only the first character of userName as the avatar letter, so userName needs
            // at least one character.
            mUserNameFirst.setText(data.userName.substring(0,1));
            mUserNameAndContractName.setText(data.userName + " " + data.contractName);
            mWorkerName.setText("工长:"+data.workerName);
            mTotalAmount.setText("结算总金额:"+data.totalAmount+"元");
            // Each bind replaces the previous listener, so a tap always toggles the panel of this
            // holder.
            mMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mExtraInfo.isShown()){
                        mExtraInfo.setVisibility(View.GONE);
                    }else {
                        mExtraInfo.setVisibility(View.VISIBLE);
                    }
                }
            });
            // recycled holders still carry the previous item's rows
            mSubContainer.removeAllViews();
            // Builds one sub-row per balance record, in list order. An empty list leaves the
            // container empty after the clear above.
            for (int i = 0;i<data.getBalanceInfo().size();i++){
                // Each sub-row is freshly inflated with no parent and then added, so no row view
                // is reused between binds.
                View subItem = mContext.getLayoutInflater().inflate(R.layout.view_balance_infoitem,null);
                TextView balanceTime = (TextView) subItem.findViewById(R.id.balance_time);
                TextView amount = (TextView) subItem.findViewById(R.id.amount);
                TextView stateName = (TextView) subItem.findViewById(R.id.stateName);
                balanceTime.setText(data.getBalanceInfo().get(i).balance_time);
                amount.setText(data.getBalanceInfo().get(i).amount);
                stateName.setText(data.getBalanceInfo().get(i).stateName);
                // The state name picks the text color: the first literal gives green #009100 and
                // the second gives red #fd3e3e. Any other name keeps the color of the freshly
                // inflated layout.
                if ("已完成".equals(data.getBalanceInfo().get(i).stateName)){
                    stateName.setTextColor(Color.parseColor("#009100"));
                }else if ("进行中".equals(data.getBalanceInfo().get(i).stateName)){
                    stateName.setTextColor(Color.parseColor("#fd3e3e"));
                }
                mSubContainer.addView(subItem);
            }
        }
    }
}
