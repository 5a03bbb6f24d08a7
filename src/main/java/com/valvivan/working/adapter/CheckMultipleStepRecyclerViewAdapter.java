/*
 * Shows a list of task steps. Each row has a title, a submit time, a note button and a pair of
 * check images, of which exactly one is visible. Selection lives in the map passed in by
 * MultipleCheckManagementActivity, keyed by position; the adapter only reads that map while
 * binding and never writes it. Taps on the note or on either check image go to the activity, so
 * the marks change on screen only when the activity has the row rebound.
 */
package com.valvivan.working.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvivan.working.R;
import com.valvivan.working.activity.workOrder.MultipleCheckManagementActivity;
import com.valvivan.working.entity.NodeListResponse;

import java.util.List;
import java.util.Map;

public class CheckMultipleStepRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<NodeListResponse.NodeEntity.TaskEntity> mDatas;
    MultipleCheckManagementActivity mActivity;
    /**
     * Shared with the activity. Because the value is unboxed on bind, the map must hold an entry
     * for every position that gets bound.
     */
    Map<Integer,Boolean> checkStatus ;
    public CheckMultipleStepRecyclerViewAdapter(MultipleCheckManagementActivity activity, List<NodeListResponse.NodeEntity.TaskEntity> datas,Map<Integer,Boolean> map) {
        mActivity = activity;
        mDatas = datas;
        checkStatus = map; //key:position,value:是否选中;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_step_check2, parent, false);


        return new ListHolder(view);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ListHolder) {
            ListHolder h = (ListHolder) holder;
            h.title.setText(mDatas.get(position).name);
            h.time.setText(mDatas.get(position).submitTime);

            // The listeners capture the position at bind time, so they stay correct only while
            // rows are rebound after the list changes.
            h.note.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //提示
                    mActivity.showNodeNote("" + mDatas.get(position).note);
                }
            });

            boolean isCheck = checkStatus.get(position);
            if (isCheck) {
                h.isCheck.setVisibility(View.VISIBLE);
                h.unCheck.setVisibility(View.GONE);
            } else {
                h.isCheck.setVisibility(View.GONE);
                h.unCheck.setVisibility(View.VISIBLE);
            }

            //点击第一个状态View操作
            h.isCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the visible check mark asks the activity to uncheck this position.
                    // Tapping the empty mark below asks the activity to check it.
                    mActivity.checkItem(position, false);
                }
            });

            //点击第二个状态View操作
            h.unCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mActivity.checkItem(position, true);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Looks up its five views once, when the row is created; onBindViewHolder only fills them.
     */
    class ListHolder extends RecyclerView.ViewHolder {

        TextView title, time;
        ImageView isCheck;
        ImageView unCheck;
        ImageView note;
        public ListHolder(View view) {
            super(view);
            isCheck = (ImageView) view.findViewById(R.id.isCheck);
            unCheck = (ImageView) view.findViewById(R.id.unCheck);
            title = (TextView) view.findViewById(R.id.t1);
            time = (TextView) view.findViewById(R.id.t2);
            note = (ImageView) view.findViewById(R.id.note);
        }
    }
}
