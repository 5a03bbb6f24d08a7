/*
 * Adapter for a picture-picker grid. Positions below the list size show a chosen picture loaded
 * with Glide, with a delete button. The position just past them shows the add tile, and exists
 * only while the list holds fewer than maxImgCount pictures. Item and delete taps go to separately
 * set listeners, each receiving the picture index or -1 for the add tile. getImages and getData
 * return the same live list.
 */
package com.valvivan.working.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valvivan.working.R;
import com.valvivan.working.entity.LocalImageItem;

import java.util.List;

/**
 * Picture grid with an add tile after the pictures while fewer than maxImgCount are chosen. The
 * list is the caller's own instance, so the caller may change it and just notify. The add tile is
 * never stored in it and reports position -1.
 */
public class ImagePickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnRecyclerViewItemDeleteClickListener {
        void onItemDeleteClick(View view, int position);
    }

    private Context mContext;
    private List<LocalImageItem> mData;
    /**
     * Cap on chosen pictures; once the list holds this many, getItemCount drops the add tile.
     */
    private int maxImgCount;
    private OnRecyclerViewItemClickListener mOnItemClickListener;
    private OnRecyclerViewItemDeleteClickListener mOnItemDeleteClickListener;

    public ImagePickerAdapter(Context context, List<LocalImageItem> data, int maxImgCount) {
        mContext = context;
        mData = data;
        this.maxImgCount = maxImgCount;
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnItemDeleteClickListener(OnRecyclerViewItemDeleteClickListener listener) {
        mOnItemDeleteClickListener = listener;
    }

    /**
     * Keeps the given list itself, not a copy.
     */
    public void setImages(List<LocalImageItem> data) {
        mData = data;
        notifyDataSetChanged();
    }

    public List<LocalImageItem> getImages() {
        return mData;
    }

    public List<LocalImageItem> getData() {
        return mData;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_item_image_picker, parent, false);
        return new ImageHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ImageHolder h = (ImageHolder) holder;
        // Example: with two pictures and a cap of 9, positions 0 and 1 are pictures and position 2
        // is the add tile.
        final boolean isAdd = position >= mData.size();
        // pos is fixed when the row is bound, so listeners report the index from the last bind;
        // the caller must notify after changing the list.
        final int pos = isAdd ? -1 : position;
        h.image.setVisibility(isAdd ? View.GONE : View.VISIBLE);
        h.delete.setVisibility(isAdd ? View.GONE : View.VISIBLE);
        h.add.setVisibility(isAdd ? View.VISIBLE : View.GONE);
        if (!isAdd) {
            // Only picture rows load an image; an add row hides the image view, so a recycled
            // view's old picture is not shown.
            Glide.with(mContext).load(mData.get(position).getPath()).into(h.image);
        }
        h.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) mOnItemClickListener.onItemClick(v, pos);
            }
        });
        // The delete view is hidden on the add tile, so a tap cannot send -1 to the delete
        // listener.
        h.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemDeleteClickListener != null) mOnItemDeleteClickListener.onItemDeleteClick(v, pos);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Example: a cap of 9 with 3 pictures gives 4 rows; with 9 pictures it gives 9 rows and no
        // add tile. A list already over the cap is shown in full, with no add tile.
        return mData.size() + (mData.size() < maxImgCount ? 1 : 0);
    }

    class ImageHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView add, delete;

        public ImageHolder(View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.image);
            add = (TextView) view.findViewById(R.id.add);
            delete = (TextView) view.findViewById(R.id.delete);
        }
    }
}
