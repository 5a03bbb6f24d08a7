/*
 * Shows the images of one work order's change list in a four-column grid and opens a full-screen
 * preview when one is tapped. onCreate reads the work id from the launching intent, sets up the
 * title bar and the grid, and wires the error view, item taps and pull-to-refresh before loading
 * once. The first load, the error-view tap and the refresh gesture all go through getChangeImages.
 * Its callback stops the refresh spinner and then either replaces the adapter contents or shows
 * the error view. previewPhotoAction builds its list from whatever the adapter currently holds, so
 * preview indexes line up with grid positions.
 */
package com.valvivan.working.activity.workOrder;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.valvivan.working.R;
import com.valvivan.working.adapter.WorkChangeImageRecyclerAdapter;
import com.valvivan.working.api.Api;
import com.valvivan.working.api.SimpleCallback;
import com.valvivan.working.base.BaseActivity;
import com.valvivan.working.entity.WorkChangeImageListResponse;
import com.valvivan.working.widget.GridSpacingItemDecoration;
import com.valvivan.working.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class ImageChangeListActivity extends BaseActivity {

    /**
     * Read from the ARG_WORKID extra in onCreate and passed unchanged to workChange on every load;
     * it stays null if the launching intent lacks that extra.
     */
    public String workid;
    WorkChangeImageRecyclerAdapter mAdapter;

    /**
     * Intent extra key under which callers must put the work id.
     */
    public static final String ARG_WORKID = "WORKID";

    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.recyclerView)
    EasyRecyclerView mRecyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_node_list);
        // Binding has to follow setContentView, because the views are looked up in the inflated
        // layout; titleBar and mRecyclerView are null until this line runs.
        ButterKnife.bind(this);

        workid = getIntent().getStringExtra(ARG_WORKID);

        titleBar.setImmersive(isImmersive);
        titleBar.setLeftImageResource(R.drawable.back);
        titleBar.setLeftText("返回");
        titleBar.setLeftTextColor(Color.WHITE);
        // The back action only finishes this screen; nothing is returned to the caller.
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setBackgroundColor(Color.parseColor("#2A96FC"));
        titleBar.setTitle("工程变更单");
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setSubTitleColor(Color.WHITE);

        //list
        mRecyclerView.setLayoutManager(new GridLayoutManager(this,4));
        // The span count 4 matches the GridLayoutManager above, so each item's spacing is worked
        // out for its real column.
        mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(4, 10, false));
        mAdapter = new WorkChangeImageRecyclerAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
        //增加缺省图
        ((TextView)mRecyclerView.getEmptyView().findViewById(R.id.loading_message_empty)).setText("暂无图片");
        //<<错误图
        mAdapter.setError(R.layout.view_error);
        // Tapping the error view simply retries the same request.
        mRecyclerView.getErrorView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.i("触发错误view的点击");
                getChangeImages();
            }
        });
        //列表点击出发
        mAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The position is the adapter index, which is also the index into getAllData that
                // the preview uses.
                LogUtils.i("触发行点击--->"+position+"  "+mAdapter.getItem(position));
                previewPhotoAction(position);
            }
        });
        //下拉刷新
        mRecyclerView.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            // Pull-to-refresh reloads from the server; the spinner is stopped in both callback
            // branches.
            @Override
            public void onRefresh() {
                getChangeImages();
            }
        });

        // Initial load; the grid stays empty until the callback arrives.
        getChangeImages();
    }

    /**
     * Turns every adapter item into a LocalMedia carrying only its path and opens the external
     * previewer at the tapped index. For example, tapping the third of five images passes position
     * 2 with a five-item list, so the user can swipe through all five.
     */
    public void previewPhotoAction(int position)
    {
        List<LocalMedia> medias = new ArrayList<>();
        for(int i=0;i<mAdapter.getAllData().size();i++)
        {
            LocalMedia localMedia = new LocalMedia();
            localMedia.setPath(mAdapter.getAllData().get(i).path);
            medias.add(localMedia);
        }
        PictureSelector.create(this).themeStyle(R.style.picture_default_style).openExternalPreview(position, medias);

    }

    /**
     * Starts an asynchronous request and returns at once; the result is handled only in the
     * callbacks below.
     */
    public void getChangeImages()
    {
        new Api(this, new SimpleCallback() {
            @Override
            public void onSuccess(String data) {
                // The list is replaced only when ok is 1. For any other response, or a failure,
                // the current items stay on screen and the error view (or footer) shows.
                mRecyclerView.setRefreshing(false);
                // Only ok and getData of the parsed response are read.
                WorkChangeImageListResponse response = new Gson().fromJson(data,WorkChangeImageListResponse.class);
                if(response!=null && response.ok==1)
                {
                    // clear followed by addAll replaces the items instead of appending, so
                    // repeated refreshes never duplicate images.
                    mAdapter.clear();
                    mAdapter.addAll(response.getData());
                    mAdapter.notifyDataSetChanged();
                }
                else
                {
                    mRecyclerView.showError();
                }
            }

            @Override
            public void onFailure(String errormsg) {
                // The spinner is stopped here too, so a failed pull does not leave it running.
                mRecyclerView.setRefreshing(false);
                mRecyclerView.showError();
            }
        }).workChange(workid);

    }
}
