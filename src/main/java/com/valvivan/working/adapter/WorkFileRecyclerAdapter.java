/*
 * Lists work file entities as text rows: the base RecyclerArrayAdapter holds the entities,
 * OnCreateViewHolder makes a WorkFileViewHolder from recyclerview_item_work_file, and setData
 * writes each entity's name into the row's TextView. No click listener is set here.
 */
package com.valvivan.working.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.valvivan.working.R;
import com.valvivan.working.entity.WorkFileResponse;

/**
 * One row per work file, showing its name. Taps are left to the caller.
 */
public class WorkFileRecyclerAdapter extends RecyclerArrayAdapter<WorkFileResponse.WorkFileEntity> {

    public WorkFileRecyclerAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new WorkFileViewHolder(parent);
    }

    class WorkFileViewHolder extends BaseViewHolder<WorkFileResponse.WorkFileEntity> {
        TextView name;

        public WorkFileViewHolder(ViewGroup parent) {
            super(parent, R.layout.recyclerview_item_work_file);
            name = (TextView) itemView.findViewById(R.id.name);
        }

        @Override
        public void setData(WorkFileResponse.WorkFileEntity data) {
            // The name is the only field shown; no other entity field is read.
            name.setText(data.name);
        }
    }
}
