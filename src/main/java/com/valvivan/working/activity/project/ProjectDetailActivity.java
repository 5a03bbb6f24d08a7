/*
 * Shows one contract's details as a header above a list of its work items, loaded from the server
 * using the contract id from the CONTRACTID extra. onCreate sets up the title bar, the header
 * shortcuts and the recycler, then makes the first load. Pull-to-refresh and taps on the error
 * view both call getContractDetail again. Each successful load fills the header, stores
 * contractDetailEntity and replaces the list; the add-plan action, fab1 and fab2 do nothing until
 * that field is set. Tapping the mobile row asks for the CALL_PHONE permission through
 * AndPermission before opening the dialer.
 */
package com.valvivan.working.activity.project;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.valvivan.working.R;
import com.valvivan.working.activity.mine.AddPlanActivity;
import com.valvivan.working.activity.mine.ExtraManageActivity;
import com.valvivan.working.activity.project.follow.AddFollowActivity;
import com.valvivan.working.activity.project.follow.FollowListActivity;
import com.valvivan.working.activity.workOrder.WorkOrderDetailActivity;
import com.valvivan.working.adapter.WorkRecyclerAdapter;
import com.valvivan.working.api.Api;
import com.valvivan.working.api.SimpleCallback;
import com.valvivan.working.base.BaseActivity;
import com.valvivan.working.entity.ContractDetailResponse;
import com.valvivan.working.widget.TitleBar;
import com.yanzhenjie.permission.AndPermission;

public class ProjectDetailActivity extends BaseActivity {
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.recyclerView)
    EasyRecyclerView mRecyclerView;
    WorkRecyclerAdapter mAdapter;


    /**
     * Intent extra key for the contract id. It is read with getStringExtra, so callers must put a
     * String; any other type reads as null.
     */
    public static final String CONTRACTID = "CONTRACTID";
    /**
     * Passed as-is to the detail request and to every screen opened from here.
     */
    public String contractId;
    /**
     * Null until the first successful load, then replaced on each successful refresh.
     */
    ContractDetailResponse.ContractDetailEntity contractDetailEntity;
    /**
     * Inflated once and returned by the header ItemView. getContractDetail writes into its child
     * views directly on every load.
     */
    View mHeaderView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_detail2);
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
        titleBar.setTitle("项目详情");
        titleBar.setTitleColor(Color.parseColor("#FFFFFF"));
        titleBar.setSubTitleColor(Color.parseColor("#FFFFFF"));
        // Reads contractDetailEntity, which is set only after a successful detail response, so a
        // tap before that is ignored. contractId is read from the intent further down, before any
        // tap can run this.
        titleBar.addAction(new TitleBar.ImageAction(R.drawable.icon_plan_add) {
            @Override
            public void performAction(View view) {
                if (contractDetailEntity == null) {
                    return;
                }
                Intent intent = new Intent(ProjectDetailActivity.this, AddPlanActivity.class);
                intent.putExtra(AddPlanActivity.ARG_PROJECTID, contractId);
                intent.putExtra(AddPlanActivity.ARG_PROJECTNAME, contractDetailEntity.name);
                startActivity(intent);
            }
        });
        contractId=getIntent().getStringExtra(CONTRACTID);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        mAdapter = new WorkRecyclerAdapter(this);
        mAdapter.setInContractDetail(true);
        mHeaderView = getLayoutInflater().inflate(R.layout.view_project_detail_header, null);
        // Both header shortcuts need only contractId, so they work before any detail has loaded.
        mHeaderView.findViewById(R.id.followProjects).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(ProjectDetailActivity.this, FollowListActivity.class);
                intent.putExtra(FollowListActivity.CONTRACT_ID,contractId);
                startActivity(intent);
            }
        });
        mHeaderView.findViewById(R.id.extraList).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(ProjectDetailActivity.this, ExtraManageActivity.class);
                intent.putExtra(ExtraManageActivity.CONTRACT_ID,contractId);
                startActivity(intent);
            }
        });

        // The same header instance is returned every time. onBindView is empty because its content
        // is filled in getContractDetail, not at bind time.
        mAdapter.addHeader(new RecyclerArrayAdapter.ItemView() {
            @Override
            public View onCreateView(ViewGroup parent) {
                return mHeaderView;
            }

            @Override
            public void onBindView(View headerView) {

            }
        });
        mRecyclerView.setAdapter(mAdapter);



        // The error layout is shown by showError in onFailure, and tapping it runs the load again.
        mAdapter.setError(R.layout.view_error);
        mRecyclerView.getErrorView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.i("触发错误view的点击");
                getContractDetail();
            }
        });
        mAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                LogUtils.i("触发行点击--->" + position + "  " + mAdapter.getItem(position));
                // Opens the work order screen for the tapped item, passing its id as a string.
                WorkOrderDetailActivity.startWorkOrderDetailActivity(ProjectDetailActivity.this, mAdapter.getItem(position).id + "");
            }
        });

        // A pull-to-refresh reloads the whole detail, header and list together.
        mRecyclerView.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getContractDetail();
            }
        });

        getContractDetail();
    }

    /**
     * 获取信息
     */
    public void getContractDetail() {
        new Api(ProjectDetailActivity.this, new SimpleCallback() {
            @Override
            public void onSuccess(String stringResponse) {
                LogUtils.i("getContractDetail------" + stringResponse);
                // The refresh spinner is stopped before parsing, so it stops whatever the parse
                // produces.
                mRecyclerView.setRefreshing(false);
                final ContractDetailResponse response = new Gson().fromJson(stringResponse, ContractDetailResponse.class);
                if (response != null && response.ok == 1) {
                    // Storing the entity here is what enables the add-plan action, fab1 and fab2.
                    contractDetailEntity=response.data;
                    ((TextView) mHeaderView.findViewById(R.id.projectCode)).setText("合同编号:" + response.data.code);
                    ((TextView) mHeaderView.findViewById(R.id.userName_and_name)).setText(response.data.userName + "-" + response.data.name);
                    // A new listener replaces the old one on each load, so a tap dials the mobile
                    // from the latest response.
                    mHeaderView.findViewById(R.id.mobile).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            checkCallPermissionAndDial(response.data.mobile);
                        }
                    });
                    ((TextView) mHeaderView.findViewById(R.id.house_area)).setText(response.data.house + " " + response.data.area);
                    ((TextView) mHeaderView.findViewById(R.id.sign_time)).setText("" + response.data.sign_time);
                    ((TextView) mHeaderView.findViewById(R.id.sales)).setText("销售:" + (TextUtils.isEmpty(response.data.salesName) ? "" : response.data.salesName));
                    ((TextView) mHeaderView.findViewById(R.id.supName)).setText("监理:" + response.data.supName);

                    // Joins the categories with "|" and removes the trailing separator. For
                    // example, ["A", "B"] builds "A|B|" and shows "A|B"; an empty list leaves the
                    // builder empty and shows blank text.
                    StringBuilder stringBuilder = new StringBuilder();
                    for (String s2 : response.data.getCategory()) {
                        stringBuilder.append(s2);
                        stringBuilder.append("|");
                    }
                    if (stringBuilder.length() > 0) {
                        stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                    }
                    ((TextView) mHeaderView.findViewById(R.id.categoryList)).setText(stringBuilder);

                    ((TextView) mHeaderView.findViewById(R.id.amount)).setText("合同金额:" + response.data.amount);
                    ((TextView) mHeaderView.findViewById(R.id.receivable)).setText("收款金额:" + response.data.receivable);
                    ((TextView) mHeaderView.findViewById(R.id.work_ratio)).setText("当前施工比例:" + response.data.work_ratio);
                    ((TextView) mHeaderView.findViewById(R.id.pay_ratio)).setText("当前收款比例:" + response.data.pay_ratio);
                    ((TextView) mHeaderView.findViewById(R.id.remark)).setText(response.data.remark);
                    ((TextView) mHeaderView.findViewById(R.id.remark)).setMovementMethod(ScrollingMovementMethod.getInstance());//移动
                    ((TextView) mHeaderView.findViewById(R.id.remark)).setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            // While a finger is down or moving on the remark, the parent is told
                            // not to intercept, so vertical drags scroll the remark text instead
                            // of the list. On release, interception is allowed again.
                            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                                v.getParent().requestDisallowInterceptTouchEvent(true);
                            }
                            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                                v.getParent().requestDisallowInterceptTouchEvent(true);
                            }
                            if (event.getAction() == MotionEvent.ACTION_UP) {
                                v.getParent().requestDisallowInterceptTouchEvent(false);
                            }
                            // Returning false lets the TextView handle the event itself, which
                            // keeps its scrolling movement method working.
                            return false;
                        }
                    });
                    // Zero means the style matched none of the three known values. In that case no
                    // icon is set and the icon view's visibility is left as it was.
                    int styleType = 0;
                    if ("家装".equals(response.data.style)) {
                        styleType = R.drawable.icon_project_jiazhuang;
                    } else if ("工装".equals(response.data.style)) {
                        styleType = R.drawable.icon_project_gongzhuang;
                    } else if ("维保".equals(response.data.style)) {
                        styleType = R.drawable.icon_project_weibao;
                    }
                    if (styleType != 0) {
                        mHeaderView.findViewById(R.id.styleType).setVisibility(View.VISIBLE);
                        ((ImageView) mHeaderView.findViewById(R.id.styleType)).setImageResource(styleType);
                    }


                    // Clearing before addAll makes a refresh replace the work list instead of
                    // appending to it.
                    mAdapter.clear();
                    mAdapter.addAll(response.data.getWork());
                    mAdapter.notifyDataSetChanged();
                } else {
                    // Reached when parsing gives null or ok is not 1. The error view is not shown
                    // on this path.
                    ToastUtils.showShort("获取项目详情失败");
                }

            }

            @Override
            public void onFailure(String stringResponse) {
                LogUtils.i("getContractDetail------onFailure");
                ToastUtils.showShort("获取项目详情超时");
                mRecyclerView.setRefreshing(false);
                // The error view is shown after the spinner stops, and tapping it retries through
                // getContractDetail.
                mRecyclerView.showError();
            }
        }).getContractView(contractId);
    }

    /**
     * Runs the runtime CALL_PHONE permission request. If it is granted, the dialer opens with the
     * number; if it is denied, only a toast is shown.
     */
    public void checkCallPermissionAndDial(String mobile) {
        AndPermission.with(ProjectDetailActivity.this)
                .runtime()
                .permission("android.permission.CALL_PHONE")
                .onGranted(permissions -> dialAction(mobile))
                .onDenied(permissions -> ToastUtils.showShort("请授权后拨打"))
                .start();
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in but does not place the call. Any
     * exception, such as an ActivityNotFoundException when no dialer app exists, is printed and
     * not shown to the user.
     */
    public void dialAction(String mobile) {
        try {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            Uri data = Uri.parse("tel:" + mobile);
            intent.setData(data);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * fab1 and fab2 read contractDetailEntity, so they are ignored until a detail load completes.
     * fab2 passes the entity under the key GatheringActivity reads.
     */
    @OnClick({R.id.fab1, R.id.fab2, R.id.fab3})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fab1:
                if (contractDetailEntity == null) {
                    return;
                }
                // fab1 sends the contract name and id as separate extras and also sends the whole
                // entity.
                Intent intent = new Intent(ProjectDetailActivity.this, ExtraPayActivity.class);
                intent.putExtra("CONTRACT_NAME",contractDetailEntity.name);
                intent.putExtra("CONTRACT_ID",contractDetailEntity.id);
                intent.putExtra(ContractDetailResponse.ContractDetailEntity.class.getSimpleName(), contractDetailEntity);
                startActivity(intent);
                break;
            case R.id.fab2:
                if (contractDetailEntity == null) {
                    return;
                }
                Intent intent2 = new Intent(ProjectDetailActivity.this, GatheringActivity.class);
                intent2.putExtra(ContractDetailResponse.ContractDetailEntity.class.getSimpleName(), contractDetailEntity);
                startActivity(intent2);
                break;
            case R.id.fab3:
                // fab3 needs only contractId, so it works before the detail has loaded.
                AddFollowActivity.startAddFollowActivity(this,contractId,"",false);
                break;
        }
    }
}
