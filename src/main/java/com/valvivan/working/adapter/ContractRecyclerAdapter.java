/*
 * Lists contracts on the easyrecyclerview array adapter, one card per entry, with setData filling
 * each card. A card shows names, the city and creation time, two progress rings for the work and
 * payment ratios, a style tag, the categories joined with bars, and at most one of two state
 * badges. Every visibility branch sets each view it governs, so a recycled card shows only the
 * current entry.
 */
package com.valvivan.working.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.lzyzsd.circleprogress.ArcProgress;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.valvivan.working.R;
import com.valvivan.working.entity.ContractListResponse;

public class ContractRecyclerAdapter extends RecyclerArrayAdapter<ContractListResponse.ContractEntity>{

    public ContractRecyclerAdapter(Context context) {
        super(context);
    }
    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ContractViewHolder(parent);
    }

    class ContractViewHolder extends BaseViewHolder<ContractListResponse.ContractEntity>{
        @BindView(R.id.name_and_userName)
        TextView mNameAndUserName;
        @BindView(R.id.salesName)
        TextView mSalesName;
        @BindView(R.id.supName)
        TextView mSupName;
        @BindView(R.id.city_and_created_at)
        TextView mCityAndCreatedAt;
        @BindView(R.id.work_ratio)
        ArcProgress mWorkRatio;
        @BindView(R.id.pay_ratio)
        ArcProgress mPayRatio;
        @BindView(R.id.state_balance)
        ImageView mStateBalance;
        @BindView(R.id.state_finish)
        ImageView mStateFinish;
        @BindView(R.id.jiazhuang)
        TextView jiazhuang;
        @BindView(R.id.gongzhuang)
        TextView gongzhuang;
        @BindView(R.id.weibao)
        TextView weibao;
        @BindView(R.id.category)
        TextView category;

        /**
         * Inflates the project row layout against the parent, then binds the twelve annotated
         * fields.
         */
        public ContractViewHolder(ViewGroup parent) {
            super(parent, R.layout.recylcerview_item_project);
            ButterKnife.bind(this,itemView);
        }

        @Override
        public void setData(ContractListResponse.ContractEntity data) {
            mNameAndUserName.setText(data.userName + "-" + data.name);
            mSalesName.setText("销售:"+data.salesName);
            mSupName.setText("监理:" + data.supName);
            mCityAndCreatedAt.setText(data.city + " " + data.created_at);
            // The ratios go straight into the rings' progress. A payment ratio of exactly 100 also
            // selects the badge below.
            mWorkRatio.setProgress(data.work_ratio);
            mPayRatio.setProgress(data.pay_ratio);
            // style picks one of three tags. Any other value hides all three, so a recycled row
            // does not keep the previous item's tag.
            if("家装".equals(data.style)){
                jiazhuang.setVisibility(View.VISIBLE);
                gongzhuang.setVisibility(View.GONE);
                weibao.setVisibility(View.GONE);
            }else if("工装".equals(data.style)){
                jiazhuang.setVisibility(View.GONE);
                gongzhuang.setVisibility(View.VISIBLE);
                weibao.setVisibility(View.GONE);
            }else if("维保".equals(data.style)){
                jiazhuang.setVisibility(View.GONE);
                gongzhuang.setVisibility(View.GONE);
                weibao.setVisibility(View.VISIBLE);
            }else {
                jiazhuang.setVisibility(View.GONE);
                gongzhuang.setVisibility(View.GONE);
                weibao.setVisibility(View.GONE);
            }
            // Adds a bar after each category, then drops the last bar: [A, B] gives A|B| and then
            // A|B. An empty list leaves the builder empty and skips the delete, so the view shows
            // nothing.
            StringBuilder sb = new StringBuilder();
            for(String s:data.getCategory()){
                sb.append(s);
                sb.append("|");
            }
            if(sb.length()>0) {
                sb.deleteCharAt(sb.length() - 1);
            }
            category.setText(sb);
            // The payment check comes first, so an entry with pay_ratio 100 and state 2 shows only
            // the balance badge. State 2 shows the finish badge only when pay_ratio is not 100,
            // and all other entries hide both badges.
            if(data.pay_ratio == 100){
                mStateBalance.setVisibility(View.VISIBLE);
                mStateFinish.setVisibility(View.GONE);
            }else if(data.state == 2){
                mStateBalance.setVisibility(View.GONE);
                mStateFinish.setVisibility(View.VISIBLE);
            }else {
                mStateBalance.setVisibility(View.GONE);
                mStateFinish.setVisibility(View.GONE);
            }
        }
    }
}
