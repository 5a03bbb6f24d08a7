/*
 * Lists added-item records on the easyrecyclerview array adapter, which stores the entries and
 * calls setData for each row. Each row shows the user's first character, the contract name, and
 * the item type and amount behind fixed label prefixes.
 */
package com.valvivan.working.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.valvivan.working.R;
import com.valvivan.working.entity.ContractExtraAddListResponse;

public class ContractExtraAddRecyclerAdapter extends RecyclerArrayAdapter<ContractExtraAddListResponse.ContractExtraAddEntity> {

    public ContractExtraAddRecyclerAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ContractExtraAddViewHolder(parent);
    }

    class ContractExtraAddViewHolder extends BaseViewHolder<ContractExtraAddListResponse.ContractExtraAddEntity> {
        @BindView(R.id.userName)
        TextView userName;
        @BindView(R.id.contractName)
        TextView contractName;
        @BindView(R.id.typeName)
        TextView typeName;
        @BindView(R.id.amount)
        TextView amount;
        /**
         * Inflates the extra-item row layout against the parent, then binds the four annotated
         * fields through ButterKnife.
         */
        public ContractExtraAddViewHolder(ViewGroup parent) {
            super(parent, R.layout.recylcerview_item_extra);
            ButterKnife.bind(this,itemView);
        }

        @Override
        public void setData(ContractExtraAddListResponse.ContractExtraAddEntity data) {
            // Only the first character of userName is shown here, so userName must not be empty.
            userName.setText(data.userName.substring(0,1));
            contractName.setText("增项项目 "+data.contractName);
            typeName.setText("增项类型:"+data.typeName);
            amount.setText("增项金额:"+data.amount);
        }
    }
}
