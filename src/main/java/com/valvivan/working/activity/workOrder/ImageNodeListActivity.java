/*
 * Shows the images of one node of a work order in a four-column grid and opens a full-screen
 * preview when one is tapped. onCreate reads both the work id and the node id from the intent,
 * sets up the title bar and the grid, and connects the error view, item taps and pull-to-refresh
 * to getNodeImages before loading once. That loader's callback ends the refresh spinner and either
 * swaps in the new image paths or shows the error view. previewPhotoAction reads the adapter's
 * current items, so preview positions match grid positions.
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
import com.valvivan.working.adapter.ImageRecyclerAdapter;
import com.valvivan.working.api.Api;
import com.valvivan.working.api.SimpleCallback;
import com.valvivan.working.base.BaseActivity;
import com.valvivan.working.entity.ImageListResponse;
import com.valvivan.working.widget.GridSpacingItemDecoration;
import com.valvivan.working.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class ImageNodeListActivity extends BaseActivity {
    /**
     * Both ids come from intent extras in onCreate and are sent together to nodePic on every load;
     * either one is null if its extra is missing.
     */
    public String workid;
    public String nodeid;
    ImageRecyclerAdapter mAdapter;

    /**
     * Callers must put the work id and the node id under these two keys.
     */
    public static final String ARG_WORKID = "WORKID";
    public static final String ARG_NODEID = "NODEID";

    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.recyclerView)
    EasyRecyclerView mRecyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_node_list);
        // Must come after setContentView so that the bound views exist in the inflated layout.
        ButterKnife.bind(this);

        workid = getIntent().getStringExtra(ARG_WORKID);
        nodeid = getIntent().getStringExtra(ARG_NODEID);

        titleBar.setImmersive(isImmersive);
        titleBar.setLeftImageResource(R.drawable.back);
        titleBar.setLeftText("返回");
        titleBar.setLeftTextColor(Color.WHITE);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setBackgroundColor(Color.parseColor("#2A96FC"));
        titleBar.setTitle("图片集");
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setSubTitleColor(Color.WHITE);

        //list
        mRecyclerView.setLayoutManager(new GridLayoutManager(this,4));
        // The span count 4 must agree with the layout manager's 4 for the spacing to fall between
        // the right columns.
        mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(4, 10, false));
        mAdapter = new ImageRecyclerAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
        //增加缺省图
        ((TextView)mRecyclerView.getEmptyView().findViewById(R.id.loading_message_empty)).setText("暂无图片");
        //<<错误图
        mAdapter.setError(R.layout.view_error);
        // Tapping the error view reissues the same node request.
        mRecyclerView.getErrorView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.i("触发错误view的点击");
                getNodeImages();
            }
        });
        //列表点击出发
        mAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The adapter position doubles as the preview's start index.
                LogUtils.i("触发行点击--->"+position+"  "+mAdapter.getItem(position));
                previewPhotoAction(position);
            }
        });
        //下拉刷新
        mRecyclerView.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            // The refresh gesture triggers a full reload; both callback paths turn the spinner
            // off.
            @Override
            public void onRefresh() {
                getNodeImages();
            }
        });

        // First load; the grid is empty until a response arrives.
        getNodeImages();
    }

    /**
     * The adapter items here are plain path strings, so each one goes straight into a LocalMedia.
     * Tapping the first of four images opens the previewer at index 0 with all four paths, so the
     * user can swipe through every image.
     */
    public void previewPhotoAction(int position)
    {
        List<LocalMedia> medias = new ArrayList<>();
        for(int i=0;i<mAdapter.getAllData().size();i++)
        {
            LocalMedia localMedia = new LocalMedia();
            localMedia.setPath(mAdapter.getAllData().get(i));
            medias.add(localMedia);
        }
        PictureSelector.create(this).themeStyle(R.style.picture_default_style).openExternalPreview(position, medias);

    }

    /**
     * Fires the request and returns; all handling happens later in the callbacks.
     */
    public void getNodeImages()
    {
        new Api(this, new SimpleCallback() {
            @Override
            public void onSuccess(String data) {
                // Contents change only when ok is 1. Other responses and failures leave the grid
                // as it was and show the error view (or footer).
                mRecyclerView.setRefreshing(false);
                // Only ok and getData are used from the parsed body.
                ImageListResponse response = new Gson().fromJson(data,ImageListResponse.class);
                if(response!=null && response.ok==1)
                {
                    // Clearing before addAll makes each successful load a replacement, so
                    // refreshing never duplicates images.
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
                // Stops the spinner so that a failed refresh does not leave it spinning.
                mRecyclerView.setRefreshing(false);
                mRecyclerView.showError();
            }
        }).nodePic(workid,nodeid);

    }
}
