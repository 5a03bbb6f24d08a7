/*
 * Shows a list of image URL strings as picture cells: the base RecyclerArrayAdapter holds the
 * strings, OnCreateViewHolder makes one ImageViewHolder per cell from recyclerview_item_image, and
 * setData hands each URL to Glide, which loads it into that cell's ImageView.
 */
package com.valvivan.working.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.valvivan.working.R;

/**
 * Grid of pictures whose items are the image URLs themselves.
 */
public class ImageRecyclerAdapter extends RecyclerArrayAdapter<String> {

    public ImageRecyclerAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type gets the same holder, since viewType is never read.
        return new ImageViewHolder(parent);
    }

    class ImageViewHolder extends BaseViewHolder<String> {
        ImageView image;

        public ImageViewHolder(ViewGroup parent) {
            super(parent, R.layout.recyclerview_item_image);
            image = (ImageView) itemView.findViewById(R.id.image);
        }

        @Override
        public void setData(String data) {
            Glide.with(itemView.getContext()).load(data).into(image);
        }
    }
}
