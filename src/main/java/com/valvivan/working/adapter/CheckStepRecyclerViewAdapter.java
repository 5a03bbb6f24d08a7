/*
 * Shows the steps of a node as rows with a title, a submit time, a note button and three state
 * labels, and the item's state picks one of the labels. The user's auth id is read from
 * LocalPreference once, when the adapter is built. For auth 3, all three labels are hidden
 * whatever the state. Only the first label takes taps, which go to
 * CheckManagementActivity.updateStatus with the position and the task id as text.
 */
package com.valvivan.working.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvivan.working.R;
import com.valvivan.working.activity.workOrder.CheckManagementActivity;
import com.valvivan.working.constant.LocalPreference;
import com.valvivan.working.entity.NodeListResponse;

import java.util.List;

public class CheckStepRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<NodeListResponse.NodeEntity.TaskEntity> mDatas;
    CheckManagementActivity mActivity;
    int auth;
    public CheckStepRecyclerViewAdapter(CheckManagementActivity activity, List<NodeListResponse.NodeEntity.TaskEntity> datas) {
        mActivity = activity;
        mDatas = datas;
        // Read only once, so a role change after construction shows up only in a newly built
        // adapter.
        auth = LocalPreference.getAuthId();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_step_check, parent, false);


        return new ListHolder(view);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ListHolder) {
            ListHolder h = (ListHolder) holder;
            h.title.setText(mDatas.get(position).name);
            h.time.setText(mDatas.get(position).submitTime);
            // The note goes to the activity, and the empty-string prefix turns it into a String
            // whatever its type.
            h.note.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //提示
                    mActivity.showNodeNote("" + mDatas.get(position).note);
                }
            });

            // 0.未提交 1.已完成 2.已重做
            if(mDatas.get(position).state == 0){
                // Only states 0, 1 and 2 set the labels. Each branch shows one label and hides the
                // other two, because a recycled row still carries the previous item's choice.
                h.status0.setVisibility(View.VISIBLE);
                h.status1.setVisibility(View.GONE);
                h.status2.setVisibility(View.GONE);
            }else if(mDatas.get(position).state == 1){
                h.status0.setVisibility(View.GONE);
                h.status1.setVisibility(View.VISIBLE);
                h.status2.setVisibility(View.GONE);
            }else if(mDatas.get(position).state == 2){
                h.status0.setVisibility(View.GONE);
                h.status1.setVisibility(View.GONE);
                h.status2.setVisibility(View.VISIBLE);
            }

            // Runs after the state branches so that it overrides them: for auth 3 no label is
            // visible, and a label that is gone cannot be tapped.
            if(auth == 3){ //稽核角色
                h.status0.setVisibility(View.GONE);
                h.status1.setVisibility(View.GONE);
                h.status2.setVisibility(View.GONE);
            }

            //点击第一个状态View操作
            h.status0.setOnClickListener(new View.OnClickListener() {
                // Passes the position captured at bind time, together with the task id as text.
                @Override
                public void onClick(View v) {
                    //稽核员通过打回操作
                   mActivity.updateStatus(position,""+ mDatas.get(position).id);
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Finds its six views once for each created row.
     */
    class ListHolder extends RecyclerView.ViewHolder {

        TextView title, time;
        TextView status0,status1,status2;
        ImageView note;
        public ListHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.t1);
            time = (TextView) view.findViewById(R.id.t2);
            note = (ImageView) view.findViewById(R.id.note);
            status0 = (TextView) view.findViewById(R.id.state_0);
            status1 = (TextView) view.findViewById(R.id.state_1);
            status2 = (TextView) view.findViewById(R.id.state_2);
        }
    }
}
