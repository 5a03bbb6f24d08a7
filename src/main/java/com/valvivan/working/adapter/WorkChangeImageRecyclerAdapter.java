/*
 * Shows work change image entities as picture cells. The base RecyclerArrayAdapter holds the
 * entities, and OnCreateViewHolder builds a WorkChangeImageViewHolder on the same
 * recyclerview_item_image layout that ImageRecyclerAdapter uses. setData loads each entity's path
 * field through Glide into the cell's ImageView, so the cells take entities rather than bare URL
 * strings.
 */
package com.valvivan.working.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.valvivan.working.R;
import com.valvivan.working.entity.WorkChangeImageListResponse;

/**
 * Grid of change pictures, each cell loading the entity's path.
 */
public class WorkChangeImageRecyclerAdapter extends RecyclerArrayAdapter<WorkChangeImageListResponse.WorkChangeImageEntity> {

    public WorkChangeImageRecyclerAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new WorkChangeImageViewHolder(parent);
    }

    class WorkChangeImageViewHolder extends BaseViewHolder<WorkChangeImageListResponse.WorkChangeImageEntity> {
        ImageView image;

        public WorkChangeImageViewHolder(ViewGroup parent) {
            super(parent, R.layout.recyclerview_item_image);
            image = (ImageView) itemView.findViewById(R.id.image);
        }

        @Override
        public void setData(WorkChangeImageListResponse.WorkChangeImageEntity data) {
            // Only the entity's path is read.
            Glide.with(itemView.getContext()).load(data.path).into(image);
        }
    }
}
