/*
 * Shows a fixed list of work entries handed in through the "WorkList" intent extra and returns the
 * one the user taps. onCreate reads that list, styles the title bar, attaches a
 * WorkRecyclerAdapter to the EasyRecyclerView and fills it once. Pull-to-refresh and a tap on the
 * error view both clear the adapter and refill it from the same in-memory list, so no new data is
 * fetched. A row tap posts a ChooseWorkEvent on the default EventBus and closes the screen, so the
 * calling screen must already be registered as a subscriber to receive the choice.
 */
package com.valvivan.working.activity.project;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.LogUtils;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.valvivan.working.R;
import com.valvivan.working.adapter.WorkRecyclerAdapter;
import com.valvivan.working.base.BaseActivity;
import com.valvivan.working.entity.WorkListResponse;
import com.valvivan.working.event.ChooseWorkEvent;
import com.valvivan.working.widget.TitleBar;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 当前合同的工种列表
 */

public class ChooseWorkActivity extends BaseActivity {

    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.recyclerView)
    EasyRecyclerView mRecyclerView;
    /**
     * Holds the list passed in by the caller; it is the only data source for the first fill, for
     * refresh and for the error retry.
     */
    ArrayList<WorkListResponse.WorkEntity> works;
    WorkRecyclerAdapter mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_work);
        ButterKnife.bind(this);

        works = (ArrayList<WorkListResponse.WorkEntity>) getIntent().getSerializableExtra("WorkList");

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
        titleBar.setTitle("选择工单");
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setSubTitleColor(Color.WHITE);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new WorkRecyclerAdapter(this);
        mAdapter.setInContractDetail(true);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setError(R.layout.view_error);
        View errorView = mRecyclerView.getErrorView();
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.i("触发错误view的点击");
                // Clearing before addAll keeps rows from being doubled, since addAll appends to
                // whatever the adapter already holds.
                mAdapter.clear();
                mAdapter.addAll(works);
                mAdapter.notifyDataSetChanged();
            }
        });
        mAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                LogUtils.i("触发行点击--->" + position +"  " +  mAdapter.getItem(position));
                // The event carries the tapped entry, and finish() right after returns the user to
                // the subscribing screen underneath.
                EventBus.getDefault().post(new ChooseWorkEvent(mAdapter.getItem(position)));
                finish();
            }
        });
        mRecyclerView.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mAdapter.clear();
                // Same reload as the error view: the list from the intent is shown again
                // unchanged.
                mAdapter.addAll(works);
                mAdapter.notifyDataSetChanged();
            }
        });

        // First fill; without it the list stays empty until the user pulls to refresh.
        mAdapter.addAll(works);
        mAdapter.notifyDataSetChanged();
    }
}
