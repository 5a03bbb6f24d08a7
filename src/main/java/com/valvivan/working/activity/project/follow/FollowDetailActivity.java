/*
 * Shows one follow-up record fetched from the server by its id: its category, text and time, and a
 * vertical list of images that open a full-screen preview when tapped. onCreate reads the id from
 * the intent and stops early if the id is absent. Otherwise it sets up the title bar and
 * pull-to-refresh, then starts the first load. Both the first load and each refresh go through
 * getFollowDetail, whose callback parses the JSON and hands the record to bindInfo. bindInfo
 * rebuilds the image list on every call.
 */
package com.valvivan.working.activity.project.follow;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.valvivan.working.R;
import com.valvivan.working.api.Api;
import com.valvivan.working.api.SimpleCallback;
import com.valvivan.working.base.BaseActivity;
import com.valvivan.working.entity.follow.FollowDetailResponse;
import com.valvivan.working.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看跟进详情的界面
 */
public class FollowDetailActivity extends BaseActivity {
    /**
     * Intent extra key under which callers put the int record id.
     */
    public static final String ARG_ID = "ARG_ID";
    /**
     * Set from the intent in onCreate, and -1 when the extra is missing.
     */
    public int id;
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.content)
    TextView content;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.imgContainer)
    LinearLayout imgContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_follow_detail);
        ButterKnife.bind(this);
        // getIntExtra returns the default -1 when the intent has no ARG_ID, so such an intent
        // closes the screen before any view setup or request.
        id = getIntent().getIntExtra(ARG_ID, -1);
        if (id == -1) {
            //id非法
            finish();
            // Returning here keeps the rest of onCreate, including the request, from running with
            // the invalid id.
            return;
        }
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
        titleBar.setTitle("跟进项目详情");
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setSubTitleColor(Color.WHITE);
        // Pull-to-refresh reloads the same record. Both callbacks in getFollowDetail stop the
        // refresh indicator.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getFollowDetail();
            }
        });
        getFollowDetail();
    }

    /**
     * Sends id as a string, so 12 goes out as "12". The callback handles success and failure
     * separately, and each path shows a toast when no record can be shown.
     */
    public void getFollowDetail() {
        new Api(this, new SimpleCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    // The indicator is stopped before parsing, so a parse exception caught below
                    // does not leave it spinning.
                    refreshLayout.finishRefresh();
                    FollowDetailResponse response;
                    response = new Gson().fromJson(result, FollowDetailResponse.class);
                    // If response.data is null, bindInfo throws on its first field access inside
                    // this try. That falls into the catch and shows the same failure toast.
                    if (response != null) {
                        bindInfo(response.data);
                    } else ToastUtils.showShort("获取详情失败");
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showShort("获取详情失败");
                }
            }

            @Override
            public void onFailure(String msg) {
                refreshLayout.finishRefresh();
                ToastUtils.showShort("获取详情超时");
            }
        }).getContractFollowView(id + "");
    }


    /**
     * Fills the three text views, then rebuilds the image list from entity.getPics(). It makes two
     * passes over the pictures: first it builds the preview list, then it inflates one image view
     * per picture.
     */
    public void bindInfo(final FollowDetailResponse.FollowDetailEntity entity) {
        title.setText(entity.cateName);
        content.setText(entity.content);
        time.setText(entity.created_at);
        //这里添加图片
        imgContainer.removeAllViews();
        // The full preview list is built before any image view exists, so a tap always previews
        // all pictures, starting at the tapped one. For example, tapping the third image opens the
        // preview at index 2.
        List<LocalMedia> medias = new ArrayList<>();
        for (int i = 0; i < entity.getPics().size(); i++) {
            LocalMedia media = new LocalMedia();
            media.setPath(entity.getPics().get(i).path);
            medias.add(media);
        }
        for (int i = 0; i < entity.getPics().size(); i++) {
            ImageView view;
            // The layout's root must be an ImageView for this cast to work. It is inflated with no
            // parent, so the root's XML layout params are dropped, which is why setLayoutParams
            // sets them explicitly below.
            view = (ImageView) getLayoutInflater().inflate(R.layout.view_singleimage, null);
            // The anonymous listener can capture only an effectively final variable, and the loop
            // counter i changes on each pass.
            final int finalI = i;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PictureSelector
                            .create(FollowDetailActivity.this)
                            .themeStyle(R.style.picture_default_style)
                            .openExternalPreview(finalI, medias);
                }
            });
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            imgContainer.addView(view);
            // Glide loads the image asynchronously into a view that is already in the container,
            // so each row's height follows its image once loaded.
            Glide.with(this).load(entity.getPics().get(i).path).into(view);
        }
    }
}
