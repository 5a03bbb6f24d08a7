/*
 * Adapter for the follow-up list, built on RecyclerArrayAdapter. Each row is a FollowViewHolder
 * that shows the category name, content and creation time, and forwards taps to the
 * OnFollowItemClick given at construction. Each bind creates one listener that serves the whole
 * row and its edit and delete buttons, picking the callback by which view was tapped.
 */
package com.valvivan.working.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.valvivan.working.R;
import com.valvivan.working.entity.follow.FollowListResponse;

/**
 * Follow-up rows with edit and delete buttons. Every callback gets the item's index in the data
 * list, so the caller can remove(pos) it.
 */
public class FollowRecyclerAdapter extends RecyclerArrayAdapter<FollowListResponse.FollowEntity> {

    public interface OnFollowItemClick {
        void onRootClick(int pos, FollowListResponse.FollowEntity entity);

        void onEditClick(int pos, FollowListResponse.FollowEntity entity);

        void onDeleteClick(int pos, FollowListResponse.FollowEntity entity);
    }

    /**
     * Used without a null check, so the constructor's argument must not be null.
     */
    OnFollowItemClick mOnFollowItemClick;

    public FollowRecyclerAdapter(Context context, OnFollowItemClick onFollowItemClick) {
        super(context);
        mOnFollowItemClick = onFollowItemClick;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // The list has a single row type; viewType is ignored.
        return new FollowViewHolder(parent);
    }

    class FollowViewHolder extends BaseViewHolder<FollowListResponse.FollowEntity> {
        TextView cateName, content, createdAt, edit, delete;

        public FollowViewHolder(ViewGroup parent) {
            super(parent, R.layout.recyclerview_item_follow);
            cateName = (TextView) itemView.findViewById(R.id.cateName);
            content = (TextView) itemView.findViewById(R.id.content);
            createdAt = (TextView) itemView.findViewById(R.id.created_at);
            edit = (TextView) itemView.findViewById(R.id.edit);
            delete = (TextView) itemView.findViewById(R.id.delete);
        }

        @Override
        public void setData(final FollowListResponse.FollowEntity data) {
            cateName.setText(data.cateName);
            content.setText(data.content);
            createdAt.setText(data.created_at);
            // The index is looked up at tap time, so it stays right after earlier rows are
            // removed. Setting the root listener here replaces the adapter's own item click.
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // indexOf uses equals; unless FollowEntity overrides it, this finds this exact
                    // instance.
                    int pos = getAllData().indexOf(data);
                    // -1 means the entity is no longer in the data, for example because it was
                    // removed before this tap arrived; the tap is then dropped.
                    if (pos < 0) return;
                    // v is compared with this holder's own buttons, so any other view, which here
                    // is the row itself, counts as a root click.
                    if (v == edit) mOnFollowItemClick.onEditClick(pos, data);
                    else if (v == delete) mOnFollowItemClick.onDeleteClick(pos, data);
                    else mOnFollowItemClick.onRootClick(pos, data);
                }
            };
            itemView.setOnClickListener(listener);
            edit.setOnClickListener(listener);
            delete.setOnClickListener(listener);
        }
    }
}
