/*
 * Lists work orders as rows built from recyclerview_item_work, filling seven TextViews per row
 * from one WorkEntity. setData reads the flag set by setInContractDetail each time a row is bound,
 * and uses it to hide or show the customer-contract line. Setting the flag triggers no refresh, so
 * rows already on screen keep their old visibility until they are bound again.
 */
package com.valvivan.working.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.valvivan.working.R;
import com.valvivan.working.entity.WorkListResponse;

/**
 * Work order rows. Inside a contract the contract line (customer-contract name) is hidden, since
 * the screen already shows that contract.
 */
public class WorkRecyclerAdapter extends RecyclerArrayAdapter<WorkListResponse.WorkEntity> {

    /**
     * Defaults to false, so the customer-contract line shows unless setInContractDetail(true) is
     * called.
     */
    boolean inContractDetail;

    public WorkRecyclerAdapter(Context context) {
        super(context);
    }

    public void setInContractDetail(boolean inContractDetail) {
        this.inContractDetail = inContractDetail;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new WorkViewHolder(parent);
    }

    class WorkViewHolder extends BaseViewHolder<WorkListResponse.WorkEntity> {
        TextView userNameAndContractName, category, nodeAndTask, stateName, time, supAndWorker, ratio;

        public WorkViewHolder(ViewGroup parent) {
            super(parent, R.layout.recyclerview_item_work);
            userNameAndContractName = (TextView) itemView.findViewById(R.id.userName_and_contractName);
            category = (TextView) itemView.findViewById(R.id.category);
            nodeAndTask = (TextView) itemView.findViewById(R.id.node_and_task);
            stateName = (TextView) itemView.findViewById(R.id.stateName);
            time = (TextView) itemView.findViewById(R.id.time);
            supAndWorker = (TextView) itemView.findViewById(R.id.sup_and_worker);
            ratio = (TextView) itemView.findViewById(R.id.ratio);
        }

        @Override
        public void setData(WorkListResponse.WorkEntity data) {
            // Visibility is set on every bind, in both directions, because a recycled row may
            // still carry the other state from its last use.
            userNameAndContractName.setVisibility(inContractDetail ? View.GONE : View.VISIBLE);
            // For example, userName u1 and contractName C1 show as u1-C1.
            userNameAndContractName.setText(data.userName + "-" + data.contractName);
            category.setText(data.category);
            nodeAndTask.setText(data.node + " / " + data.task);
            stateName.setText(data.stateName);
            time.setText("施工时间:" + data.work_time + "  创建:" + data.created_at);
            supAndWorker.setText("监理:" + data.supName + "  工长:" + data.workerName);
            // The ratios are shown as given with a % appended; for example, work_ratio 40 and
            // pay_ratio 30 read as 施工进度:40%  付款进度:30%.
            ratio.setText("施工进度:" + data.work_ratio + "%  付款进度:" + data.pay_ratio + "%");
        }
    }
}
