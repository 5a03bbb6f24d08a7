/*
 * Shows plan entries in a RecyclerView, with an optional header view in front of them. When a
 * header is set, it takes adapter position 0 and shifts every plan row down by one.
 * getItemViewType, getItemCount and onBindViewHolder all apply that same offset, so they must
 * change together. The list is held by reference and not copied, so changes the caller makes
 * appear once it calls a notify method.
 */
package com.valvivan.working.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvivan.working.R;
import com.valvivan.working.entity.PlanListResponse;

import java.util.List;

/**
 * Plan rows under an optional header view at position 0. The list is the caller's own instance,
 * which it clears, refills and then notifies.
 */
public class ScheduleRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;

    private List<PlanListResponse.PlanEntity> mDatas;
    private View mHeaderView;

    public ScheduleRecyclerViewAdapter(List<PlanListResponse.PlanEntity> datas) {
        mDatas = datas;
    }

    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header, and only while one is set; with no header, position 0 is
        // the first plan.
        return mHeaderView != null && position == 0 ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            // Wraps the single header view without inflating anything; the empty anonymous
            // subclass is needed because RecyclerView.ViewHolder is abstract.
            return new RecyclerView.ViewHolder(mHeaderView) {
            };
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_item_schedule, parent, false);
        return new ListHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ListHolder) {
            ListHolder h = (ListHolder) holder;
            // With a header, position 3 reads plan index 2; without one, it reads index 3.
            PlanListResponse.PlanEntity entity = mDatas.get(mHeaderView != null ? position - 1 : position);
            h.contractName.setText(entity.contractName);
            h.content.setText(entity.content);
            h.startTime.setText(entity.start_time);
        }
    }

    @Override
    public int getItemCount() {
        // For example, 5 plans plus a header give 6 rows.
        return mDatas.size() + (mHeaderView != null ? 1 : 0);
    }

    class ListHolder extends RecyclerView.ViewHolder {
        TextView contractName, content, startTime;

        public ListHolder(View view) {
            super(view);
            contractName = (TextView) view.findViewById(R.id.contractName);
            content = (TextView) view.findViewById(R.id.content);
            startTime = (TextView) view.findViewById(R.id.start_time);
        }
    }
}
