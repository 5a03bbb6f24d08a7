/*
 * Lists the follow-up records of one contract page by page, with pull-to-refresh, load-more, and
 * open, edit and delete actions on each row. All loading goes through getFollowList and the shared
 * page counter. A refresh, a tap on the error view, or onResume resets page to 1 and clears the
 * adapter on success, while the load-more footer increments page and appends. Deleting asks for
 * confirmation in deleteDialog; deleteAction then calls the server and removes the row locally.
 * Because onResume reloads from page 1, the list is fetched again each time the screen returns,
 * for example after an edit.
 */
package com.valvivan.working.activity.project.follow;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.valvivan.working.R;
import com.valvivan.working.adapter.FollowRecyclerAdapter;
import com.valvivan.working.api.Api;
import com.valvivan.working.api.SimpleCallback;
import com.valvivan.working.base.BaseActivity;
import com.valvivan.working.constant.LocalPreference;
import com.valvivan.working.entity.BaseEntity;
import com.valvivan.working.entity.follow.FollowListResponse;
import com.valvivan.working.widget.TitleBar;

/**
 * 跟进对应的 项目界面
 */
public class FollowListActivity extends BaseActivity {
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.recyclerView)
    EasyRecyclerView mRecyclerView;
    FollowRecyclerAdapter mAdapter;
    /**
     * Becomes the CONTRACT_ID extra, or stays "" when the extra is absent, and is sent unchanged
     * with every list request.
     */
    String contract_id = "";
    public static String CONTRACT_ID = "CONTRACT_ID";
    /**
     * One-based page index shared by every load. It is always set before getFollowList is called,
     * which reads it when building the request.
     */
    int page = 1;
    /**
     * Page size sent with every request. Together with page it selects which records the server
     * returns.
     */
    int PAGESIZE = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_follow_list);
        ButterKnife.bind(this);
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
        titleBar.setTitle("跟进项目列表");
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setSubTitleColor(Color.WHITE);
        contract_id = getIntent().getStringExtra(CONTRACT_ID);
        // Replacing null keeps contract_id non-null for the request string.
        if (contract_id == null) contract_id = "";
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Adapter callbacks: a root tap opens the detail screen with the record's int id, an edit
        // tap passes the id as a string to AddFollowActivity.startAddFollowActivity, and a delete
        // tap goes through the confirmation dialog.
        mAdapter = new FollowRecyclerAdapter(this, new FollowRecyclerAdapter.OnFollowItemClick() {
            @Override
            public void onRootClick(int pos, FollowListResponse.FollowEntity entity) {
                Intent intent = new Intent(FollowListActivity.this, FollowDetailActivity.class);
                intent.putExtra(FollowDetailActivity.ARG_ID, entity.id);
                startActivity(intent);
            }

            @Override
            public void onEditClick(int pos, FollowListResponse.FollowEntity entity) {
                AddFollowActivity.startAddFollowActivity(FollowListActivity.this, "", "" + entity.id, true);
            }

            @Override
            public void onDeleteClick(int pos, FollowListResponse.FollowEntity entity) {
                deleteDialog(pos, entity);
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setError(R.layout.view_error);
        // A tap on the error view, which is shown after a failed load, restarts from the first
        // page and replaces the list.
        mRecyclerView.getErrorView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.i("触发错误view的点击");
                page = 1;
                getFollowList(true);
            }
        });
        // onMoreShow runs when the footer comes into view. page is raised before the call, so
        // after the first page it goes from 1 to 2. onMoreClick does nothing.
        mAdapter.setMore(R.layout.view_more, new RecyclerArrayAdapter.OnMoreListener() {
            @Override
            public void onMoreShow() {
                page++;
                getFollowList(false);
            }

            @Override
            public void onMoreClick() {

            }
        });
        mAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                LogUtils.i("触发行点击--->" + position + "  " + mAdapter.getItem(position));

                Intent intent = new Intent(FollowListActivity.this,FollowDetailActivity.class);
                intent.putExtra("a","");
                startActivity(intent);
            }
        });
        // Swipe refresh, like the error view, resets to page 1 and clears the list on success.
        mRecyclerView.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getFollowList(true);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so this is where the first page is loaded, and
        // it runs again each time the screen returns.
        page = 1;
        getFollowList(true);
    }

    //获得跟进的列表 按条件搜索
    public void getFollowList(final boolean isRefresh) {
        // isRefresh decides whether the existing rows are dropped before the new page is added.
        // The page itself comes from the page field at call time.
        new Api(this, new SimpleCallback() {
            @Override
            public void onSuccess(String result) {
                // The spinner stops on any success reply, even one that fails to parse below.
                if (mRecyclerView != null) mRecyclerView.setRefreshing(false);
                FollowListResponse response;
                try {
                    response = new Gson().fromJson(result, FollowListResponse.class);
                    // Only ok == 1 counts as success. On any other value the adapter is left
                    // untouched and the earlier rows stay visible.
                    if (response != null && response.ok == 1) {
                        if (isRefresh)
                            mAdapter.clear();
                        mAdapter.addAll(response.getData());
                        mAdapter.notifyDataSetChanged();
                        // Only an empty page stops load-more. A short page, such as 4 of 10,
                        // leaves the footer active, and the following page, which returns 0 rows,
                        // stops it.
                        if (response.getData().size() == 0) {
                            //如果是加载更多没有数据
                            mAdapter.stopMore();
                        }
                    } else ToastUtils.showShort("获取跟进项目数据失败");
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showShort("获取跟进项目数据失败");
                }
            }

            @Override
            public void onFailure(String msg) {
                ToastUtils.showShort("获取跟进项目数据超时");
                if (mRecyclerView != null) {
                    mRecyclerView.setRefreshing(false);
                    // The error view shown here is the one whose tap reloads from page 1.
                    mRecyclerView.showError();
                }
            }
        }).getContractFollowIndex("" + LocalPreference.getAuthId(), contract_id, page, PAGESIZE);
    }

    /**
     * Builds a two-button dialog titled with the record's category. Only the positive button goes
     * on to deleteAction; the negative button just closes the dialog.
     */
    public void deleteDialog(int pos, FollowListResponse.FollowEntity entity) {
        AlertDialog dialog;
        dialog = new AlertDialog
                .Builder(this)
                .setTitle("确认删除" + entity.cateName + "?")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog is closed before the request, so it does not stay open while
                        // the server replies.
                        dialog.dismiss();
                        deleteAction(pos, entity);
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();
        dialog.show();
    }

    public void deleteAction(final int pos, final FollowListResponse.FollowEntity entity) {
        // Deletes on the server first and changes the local list only after a reply with ok == 1.
        // A parse error or any other ok value shows the failure toast instead.
        new Api(this, new SimpleCallback() {
            @Override
            public void onSuccess(String result) {
                BaseEntity response;
                try {
                    response = new Gson().fromJson(result, BaseEntity.class);
                    if (response != null && response.ok == 1) {
                        ToastUtils.showShort("删除成功");
                        // The row is looked up again by its item, not by pos: a reload since the
                        // dialog opened may have moved it or dropped it. The list is not reloaded.
                        int at = mAdapter.getAllData().indexOf(entity);
                        if (at >= 0) mAdapter.remove(at);
                        mAdapter.notifyDataSetChanged();
                    } else ToastUtils.showShort("删除失败");
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showShort("删除失败");
                }
            }

            // On failure the row stays.
            @Override
            public void onFailure(String msg) {
                ToastUtils.showShort("删除超时");
            }
        }).deleteContractFollow(entity.id, "" + LocalPreference.getAuthId());
    }
}
