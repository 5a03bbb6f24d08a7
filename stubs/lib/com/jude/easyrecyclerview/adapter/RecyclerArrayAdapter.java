// Stand-in for the EasyRecyclerView library's RecyclerArrayAdapter: only what the app calls.
package com.jude.easyrecyclerview.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * A list of items shown after the headers and followed by one footer: the "more" view, which asks
 * the listener for the next page when it is bound, the "no more" view after stopMore, or the
 * error view that EasyRecyclerView.showError puts there while rows are shown. Positions given to
 * the app (item clicks, getItem, remove) are data positions, without the headers.
 */
public abstract class RecyclerArrayAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    public interface ItemView {
        View onCreateView(ViewGroup parent);

        void onBindView(View headerView);
    }

    public interface OnMoreListener {
        void onMoreShow();

        void onMoreClick();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private static final int FOOTER_NONE = 0, FOOTER_MORE = 1, FOOTER_NO_MORE = 2, FOOTER_ERROR = 3;
    private static final int TYPE_HEADER = -100;

    protected List<T> mObjects = new ArrayList<>();
    private final Context context;
    private final ArrayList<ItemView> headers = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int moreLayout, errorLayout;
    private OnMoreListener moreListener;
    private OnItemClickListener itemClickListener;
    private int footer = FOOTER_NONE;
    private boolean loadingMore;
    private View retryView;

    public RecyclerArrayAdapter(Context context) {
        this.context = context;
    }

    public abstract BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType);

    public Context getContext() {
        return context;
    }

    public void add(T object) {
        mObjects.add(object);
        dataAdded(1);
    }

    public void addAll(Collection<? extends T> collection) {
        if (collection != null) mObjects.addAll(collection);
        dataAdded(collection == null ? 0 : collection.size());
    }

    public void addAll(T[] items) {
        addAll(items == null ? null : Arrays.asList(items));
    }

    private void dataAdded(int count) {
        loadingMore = false;
        if (count > 0 && footer != FOOTER_NO_MORE) footer = moreLayout != 0 ? FOOTER_MORE : FOOTER_NONE;
        notifyDataSetChanged();
    }

    public void remove(int position) {
        mObjects.remove(position);
        notifyDataSetChanged();
    }

    public void clear() {
        mObjects.clear();
        loadingMore = false;
        footer = moreLayout != 0 ? FOOTER_MORE : FOOTER_NONE;
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        return mObjects.get(position);
    }

    public List<T> getAllData() {
        return new ArrayList<>(mObjects);
    }

    public int getCount() {
        return mObjects.size();
    }

    public void addHeader(ItemView view) {
        headers.add(view);
        notifyDataSetChanged();
    }

    public void setMore(int layoutRes, OnMoreListener listener) {
        moreLayout = layoutRes;
        moreListener = listener;
        footer = FOOTER_MORE;
        loadingMore = false;
        notifyDataSetChanged();
    }

    public void setError(int layoutRes) {
        errorLayout = layoutRes;
    }

    public void stopMore() {
        footer = FOOTER_NO_MORE;
        loadingMore = false;
        notifyDataSetChanged();
    }

    /**
     * Called by EasyRecyclerView.showError: while rows are shown and an error layout is set, the
     * error goes in the footer, and a tap on it clicks retryView (the list's error view). Returns
     * false when the whole list should give way to the error view.
     */
    public boolean showErrorFooter(View retryView) {
        if (errorLayout == 0 || mObjects.isEmpty()) return false;
        this.retryView = retryView;
        footer = FOOTER_ERROR;
        loadingMore = false;
        notifyDataSetChanged();
        return true;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    private int footerLayout() {
        if (mObjects.isEmpty()) return 0;
        switch (footer) {
            case FOOTER_MORE: return moreLayout;
            case FOOTER_ERROR: return errorLayout;
            default: return 0;
        }
    }

    @Override
    public int getItemCount() {
        return headers.size() + mObjects.size() + (footerLayout() != 0 ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headers.size()) return TYPE_HEADER - position;
        if (position >= headers.size() + mObjects.size()) return -footer;
        return 0;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType <= TYPE_HEADER) {
            return new BaseViewHolder(headers.get(TYPE_HEADER - viewType).onCreateView(parent));
        }
        if (viewType < 0) {
            return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(footerLayout(), parent, false));
        }
        return OnCreateViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(final BaseViewHolder holder, int position) {
        int type = holder.getItemViewType();
        if (type <= TYPE_HEADER) {
            headers.get(TYPE_HEADER - type).onBindView(holder.itemView);
        } else if (type == -FOOTER_MORE) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (moreListener != null) moreListener.onMoreClick();
                }
            });
            if (!loadingMore && moreListener != null) {
                loadingMore = true;
                // Posted, so the app's answer may change the list after this layout pass.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        moreListener.onMoreShow();
                    }
                });
            }
        } else if (type == -FOOTER_ERROR) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    footer = FOOTER_NONE;
                    notifyDataSetChanged();
                    if (retryView != null) retryView.performClick();
                }
            });
        } else if (type >= 0) {
            // Set before setData, so a row may put its own listener on itemView instead.
            if (itemClickListener != null) holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = holder.getAdapterPosition() - headers.size();
                    if (position >= 0) itemClickListener.onItemClick(position);
                }
            });
            holder.setData(getItem(position - headers.size()));
        }
    }
}
