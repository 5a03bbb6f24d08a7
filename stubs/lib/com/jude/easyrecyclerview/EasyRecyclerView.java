// Stand-in for the EasyRecyclerView library: only what the app calls.
package com.jude.easyrecyclerview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

/**
 * A RecyclerView under a SwipeRefreshLayout, with an empty, an error and a progress view of which
 * one (or the list) shows at a time. The list shows after setAdapter; when the adapter's data
 * changes it shows the empty view if the adapter has no rows, the list otherwise.
 * Children written inside the element in a layout replace the built-in views by their tag:
 * android:tag="empty", "error" or "progress".
 */
public class EasyRecyclerView extends FrameLayout {

    private final SwipeRefreshLayout refreshLayout;
    private final FrameLayout content;
    private final RecyclerView recyclerView;
    private View emptyView, errorView, progressView;
    private RecyclerView.Adapter adapter;

    private final RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            update();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            update();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            update();
        }
    };

    public EasyRecyclerView(Context context) {
        this(context, null);
    }

    /**
     * The library's layout attributes such as layout_empty, layout_error and layout_progress are
     * ignored here: custom empty, error and progress views come only from tagged child views or
     * setEmptyView.
     */
    public EasyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        content = new FrameLayout(context);
        content.addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        refreshLayout = new SwipeRefreshLayout(context);
        refreshLayout.addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        refreshLayout.setEnabled(false);
        // The target of the refresh layout is the frame, so it asks the list whether it can scroll.
        refreshLayout.setOnChildScrollUpCallback(new SwipeRefreshLayout.OnChildScrollUpCallback() {
            @Override
            public boolean canChildScrollUp(@NonNull SwipeRefreshLayout parent, @Nullable View child) {
                return recyclerView.getVisibility() == VISIBLE && recyclerView.canScrollVertically(-1);
            }
        });
        addView(refreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setEmptyView(message("暂无数据"));
        setErrorView(message("加载失败，点击重试"));
        ProgressBar progressBar = new ProgressBar(context);
        FrameLayout progress = new FrameLayout(context);
        progress.addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setProgressView(progress);
        showRecycler();
    }

    private TextView message(String text) {
        TextView view = new TextView(getContext());
        view.setGravity(Gravity.CENTER);
        view.setText(text);
        return view;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (child == refreshLayout) continue;
            removeViewAt(i);
            if ("empty".equals(child.getTag())) setEmptyView(child);
            else if ("error".equals(child.getTag())) setErrorView(child);
            else if ("progress".equals(child.getTag())) setProgressView(child);
            else content.addView(child);
        }
        showRecycler();
    }

    private View replace(View old, View view) {
        if (old != null) content.removeView(old);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        content.addView(view, params != null ? params : new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        view.setVisibility(GONE);
        return view;
    }

    public void setEmptyView(View view) {
        emptyView = replace(emptyView, view);
    }

    public void setEmptyView(int layoutRes) {
        setEmptyView(LayoutInflater.from(getContext()).inflate(layoutRes, content, false));
    }

    private void setErrorView(View view) {
        errorView = replace(errorView, view);
    }

    private void setProgressView(View view) {
        progressView = replace(progressView, view);
    }

    public View getEmptyView() {
        return emptyView;
    }

    public View getErrorView() {
        return errorView;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setLayoutManager(RecyclerView.LayoutManager manager) {
        recyclerView.setLayoutManager(manager);
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        recyclerView.addItemDecoration(decoration);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        if (this.adapter != null) this.adapter.unregisterAdapterDataObserver(observer);
        this.adapter = adapter;
        recyclerView.setAdapter(adapter);
        adapter.registerAdapterDataObserver(observer);
        showRecycler();
    }

    public void setRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        refreshLayout.setEnabled(true);
        refreshLayout.setOnRefreshListener(listener);
    }

    public void setRefreshing(boolean refreshing) {
        refreshLayout.setRefreshing(refreshing);
    }

    private void update() {
        // Every row counts here, headers and footer included, so an adapter with a header never
        // shows the empty view; the library counts only the data rows of a RecyclerArrayAdapter.
        if (adapter.getItemCount() == 0) showEmpty();
        else showRecycler();
    }

    private void show(View view) {
        recyclerView.setVisibility(view == recyclerView ? VISIBLE : GONE);
        emptyView.setVisibility(view == emptyView ? VISIBLE : GONE);
        errorView.setVisibility(view == errorView ? VISIBLE : GONE);
        progressView.setVisibility(view == progressView ? VISIBLE : GONE);
    }

    public void showRecycler() {
        show(recyclerView);
    }

    public void showEmpty() {
        show(emptyView);
    }

    public void showProgress() {
        show(progressView);
    }

    /** While rows are shown and the adapter has an error layout, the error goes in its footer. */
    public void showError() {
        if (adapter instanceof RecyclerArrayAdapter && ((RecyclerArrayAdapter) adapter).showErrorFooter(errorView)) {
            showRecycler();
        } else {
            show(errorView);
        }
    }
}
