/*
 * Dashboard screen showing order counts, plus contract, follow and image counts when authId is not
 * 3, loaded through two Api requests whose JSON is parsed with Gson. Both requests run on each
 * resume, on pull-to-refresh and on every RefreshDashBoardEvent, and fill TextViews bound by
 * ButterKnife. authId is read from local preferences in onCreateView. It picks the visible rows,
 * the count endpoint and response type, and where each tapped counter navigates. EventBus
 * registration starts in onCreateView and ends in onDestroy, while view bindings are released in
 * onDestroyView.
 */
package com.valvivan.working.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.valvivan.working.R;
import com.valvivan.working.activity.main.ContractMapActivity;
import com.valvivan.working.activity.project.ProjectListActivity;
import com.valvivan.working.activity.search.SearchActivity;
import com.valvivan.working.activity.workOrder.WorkOrderListActivity;
import com.valvivan.working.api.Api;
import com.valvivan.working.api.SimpleCallback;
import com.valvivan.working.base.BaseActivity;
import com.valvivan.working.base.BaseFragment;
import com.valvivan.working.constant.LocalPreference;
import com.valvivan.working.entity.ContractNumResponse;
import com.valvivan.working.entity.FollowNumResponse;
import com.valvivan.working.entity.WorkNumResponse;
import com.valvivan.working.event.RefreshDashBoardEvent;
import com.valvivan.working.widget.TitleBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页
 */

public class DashboardFragment extends BaseFragment {
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    /**
     * Filled by getFollowNum; the other counters are filled by getDashboardInfo.
     */
    @BindView(R.id.overNum)
    TextView mOverNum;
    @BindView(R.id.lowerNum)
    TextView mLowerNum;
    @BindView(R.id.defaultNum)
    TextView mDefaultNum;
    @BindView(R.id.doingNum)
    TextView mDoingNum;
    @BindView(R.id.doneNum)
    TextView mDoneNum;
    @BindView(R.id.curDefaultNum)
    TextView mCurDefaultNum;
    @BindView(R.id.curDoingNum)
    TextView mCurDoingNum;
    @BindView(R.id.curDoneNum)
    TextView mCurDoneNum;
    @BindView(R.id.curReceiveNum)
    TextView mCurReceiveNum;
    @BindView(R.id.curFollowNum)
    TextView mCurFollowNum;
    @BindView(R.id.nodeImgNum)
    TextView mNodeImgNum;
    @BindView(R.id.followAveImgNum)
    TextView mFollowAveImgNum;
    /**
     * Set in onCreateView and used once in onDestroyView.
     */
    Unbinder unbinder;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    /**
     * Row containers below are hidden for authId 3 in onCreateView; those listed in the click
     * annotation open lists when tapped.
     */
    @BindView(R.id.curMonthFollowNumRoot)
    LinearLayout mCurMonthFollowNumRoot;
    @BindView(R.id.lowerNumRoot)
    LinearLayout mLowerNumRoot;
    @BindView(R.id.todayAllRoot)
    LinearLayout todayAllRoot;
    @BindView(R.id.curMonthReceiveNumRoot)
    LinearLayout mCurMonthReceiveNumRoot;
    @BindView(R.id.scrollview)
    ScrollView mScrollview;
    @BindView(R.id.nodeImgNumRoot)
    LinearLayout mNodeImgNumRoot;
    @BindView(R.id.followAveImgNumRoot)
    LinearLayout mFollowAveImgNumRoot;

    /**
     * Creates the fragment with an empty arguments Bundle; all state comes later from preferences
     * and the network.
     */
    public static DashboardFragment newInstance() {
        DashboardFragment fragment = new DashboardFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Fetches both counters each time the fragment resumes, so the numbers are requested again on
     * every return to this screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        getDashboardInfo();
        getFollowNum();
    }

    /**
     * Value 3 selects the work-order variant, and any other value selects the contract variant. It
     * is read in onCreateView, then used by both requests and by click handling.
     */
    int authId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without a parent, so the root element's layout params are not resolved against
        // a container.
        View rootView = inflater.inflate(R.layout.fragment_dashboard, null);
        // Keeps the Unbinder so onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, rootView);
        // The view can be recreated while the fragment is still registered
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Uses the immersive flag shared through BaseActivity.
        titleBar.setImmersive(BaseActivity.isImmersive);
        titleBar.setBackgroundColor(Color.parseColor("#2A96FC"));
        titleBar.setTitle("工作台");
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setSubTitleColor(Color.WHITE);

        // Must be read before the branch below and before onResume starts the requests, since both
        // depend on it.
        authId = LocalPreference.getAuthId();
        // With authId 3, the receive, lower, today, monthly follow and image rows are hidden, and
        // the title bar gets no map or search action. Other ids get the map button on the left and
        // a search action.
        if (authId == 3) {
            mCurMonthReceiveNumRoot.setVisibility(View.GONE);
            mLowerNumRoot.setVisibility(View.GONE);
            todayAllRoot.setVisibility(View.GONE);
            mCurMonthFollowNumRoot.setVisibility(View.GONE);
            mNodeImgNumRoot.setVisibility(View.GONE);
            mFollowAveImgNumRoot.setVisibility(View.GONE);
        } else {
            titleBar.setLeftImageResource(R.drawable.ic_map_for_dashboard);
            titleBar.setLeftClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(ContractMapActivity.class);
                }
            });
            titleBar.addAction(new TitleBar.ImageAction(R.drawable.ic_dashboard_search) {
                @Override
                public void performAction(View view) {
                    startActivity(SearchActivity.class);
                }
            });
        }

        // Only pull-to-refresh is used; load more is turned off.
        mRefreshLayout.setEnableLoadMore(false);
        // Pulling down re-runs both requests; the dashboard callback ends the refresh animation on
        // success or failure.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                getDashboardInfo();
                getFollowNum();
            }
        });

        return rootView;
    }

    /**
     * Runs on the main thread and re-runs both requests, as resume and pull-to-refresh do.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshDashBoardEvent(RefreshDashBoardEvent event) {
        getDashboardInfo();
        getFollowNum();
    }

    /**
     * Unregisters in onDestroy rather than onDestroyView. This pairs with the isRegistered check
     * in onCreateView, which avoids a second registration when the view is recreated.
     */
    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * After unbinding, the bound fields are set to null, which is why the callbacks test
     * mRefreshLayout before using it.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Requests the over and lower counts for the current authId and applies them only when parsing
     * succeeds and ok is 1. Failures do nothing here, so the refresh animation is then ended only
     * by getDashboardInfo's callbacks.
     */
    public void getFollowNum() {
        Api api = new Api(getActivity(), new SimpleCallback() {
            @Override
            public void onSuccess(String response) {
                LogUtils.i("getFollowNum---" + response);
                try {
                    if (mRefreshLayout != null) {
                        // The argument delays closing the refresh header by 2000 milliseconds.
                        mRefreshLayout.finishRefresh(2000);
                    }
                    // Parse errors land in the catch below, which only prints a stack trace and
                    // leaves the old numbers on screen.
                    FollowNumResponse result = new Gson().fromJson(response, FollowNumResponse.class);
                    if (result != null && result.ok == 1) {
                        // Concatenating with an empty string always yields text, so setText never
                        // receives a bare number it could treat as a resource id.
                        mOverNum.setText(result.overNum + "");
                        mLowerNum.setText(result.lowerNum + "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String error) {
            }
        });
        api.getFollowNum(authId + "");
    }

    /**
     * Picks the response type by authId. Value 3 reads WorkNumResponse with totals and current
     * counts. Any other value reads ContractNumResponse, which also fills receive, follow and
     * image counts.
     */
    public void getDashboardInfo() {
        Api api = new Api(getActivity(), new SimpleCallback() {
            @Override
            public void onSuccess(String response) {
                // Ends the refresh before parsing, so a malformed response still stops the
                // animation.
                if (mRefreshLayout != null) {
                    mRefreshLayout.finishRefresh(2000);
                }
                try {
                    // Must match the endpoint chosen at the end of this method. A mismatched type
                    // would leave the nested count objects unset, and the resulting exception
                    // would be swallowed by the catch.
                    if (authId == 3) {
                        WorkNumResponse result = new Gson().fromJson(response, WorkNumResponse.class);
                        if (result != null && result.ok == 1) {
                            mDefaultNum.setText(result.workNum.defaultNum + "");
                            mDoingNum.setText(result.workNum.doingNum + "");
                            mDoneNum.setText(result.workNum.doneNum + "");
                            mCurDefaultNum.setText(result.currentNum.defaultNum + "");
                            mCurDoingNum.setText(result.currentNum.doingNum + "");
                            mCurDoneNum.setText(result.currentNum.doneNum + "");
                        }
                    } else {
                        ContractNumResponse result = new Gson().fromJson(response, ContractNumResponse.class);
                        if (result != null && result.ok == 1) {
                            mDefaultNum.setText(result.contractNum.defaultNum + "");
                            mDoingNum.setText(result.contractNum.doingNum + "");
                            mDoneNum.setText(result.contractNum.doneNum + "");
                            mCurDefaultNum.setText(result.currentNum.defaultNum + "");
                            mCurDoingNum.setText(result.currentNum.doingNum + "");
                            mCurDoneNum.setText(result.currentNum.doneNum + "");
                            mCurReceiveNum.setText(result.currentNum.receivedNum + "");
                            mCurFollowNum.setText(result.currentNum.followNum + "");
                            mNodeImgNum.setText(result.todayNum.nodeImgNum + "");
                            mFollowAveImgNum.setText(result.todayNum.followAveImgNum + "");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String error) {
                // Ends the refresh at once, without delay, and shows the same timeout message for
                // every failure.
                if (mRefreshLayout != null) {
                    mRefreshLayout.finishRefresh();
                }
                ToastUtils.showShort("获取工作台数据超时");
            }
        });
        // The work count call takes no argument; the contract count call is scoped by authId sent
        // as a string.
        if (authId == 3) {
            api.getWorkNum();
        } else {
            api.getContractNum(authId + "");
        }
    }

    /**
     * One handler for all counter rows; several rows open a different list depending on authId.
     */
    @OnClick({R.id.curMonthReceiveNumRoot, R.id.defaultNumRoot, R.id.doingNumRoot, R.id.doneNumRoot,
            R.id.overTimeWorkOrderRoot, R.id.curMonthState0Root, R.id.curMonthState1Root, R.id.curMonthState2Root,
            R.id.curMonthFollowNumRoot, R.id.nodeImgNumRoot, R.id.lowerNumRoot, R.id.followAveImgNumRoot})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Rows for states 0, 1 and 2 pass that state code. With authId 3 it goes to the work
            // order list as the second argument; otherwise it goes to the project list as the
            // first. For example, tapping the doing row with authId 3 calls the work order list
            // with "" and "1".
            case R.id.defaultNumRoot:
                if (authId == 3) {
                    WorkOrderListActivity.startWorkOrderListActivity(getActivity(), "", "0");
                } else {
                    ProjectListActivity.startProjectListActivity(getActivity(), "0", "");
                }
                break;
            case R.id.doingNumRoot:
                if (authId == 3) {
                    WorkOrderListActivity.startWorkOrderListActivity(getActivity(), "", "1");
                } else {
                    ProjectListActivity.startProjectListActivity(getActivity(), "1", "");
                }
                break;
            case R.id.doneNumRoot:
                if (authId == 3) {
                    WorkOrderListActivity.startWorkOrderListActivity(getActivity(), "", "2");
                } else {
                    ProjectListActivity.startProjectListActivity(getActivity(), "2", "");
                }
                break;
            // Opens the work order list with first argument "1" for every authId.
            case R.id.overTimeWorkOrderRoot:
                WorkOrderListActivity.startWorkOrderListActivity(getActivity(), "1", "");
                //工单超期
                break;
            // Passes first argument "2"; this row is hidden for authId 3, so only other ids can
            // reach it.
            case R.id.lowerNumRoot:
                //未下单
                WorkOrderListActivity.startWorkOrderListActivity(getActivity(), "2", "");
                break;
            // Boolean overload with only the second of three flags set; the row is hidden for
            // authId 3.
            case R.id.nodeImgNumRoot:
                //今日跟进节点图片数
                ProjectListActivity.startProjectListActivity(getActivity(), false, true, false);
                break;
            // Sets only the third flag; this row is also hidden for authId 3.
            case R.id.followAveImgNumRoot:
                //今日跟进平均图片数
                ProjectListActivity.startProjectListActivity(getActivity(), false, false, true);
                break;
            // Current-month state rows reuse codes 0, 1 and 2 with a second argument of "1", for
            // both auth variants.
            case R.id.curMonthState0Root:
                ProjectListActivity.startProjectListActivity(getActivity(), "0", "1");
                break;
            case R.id.curMonthState1Root:
                ProjectListActivity.startProjectListActivity(getActivity(), "1", "1");
                break;
            case R.id.curMonthState2Root:
                ProjectListActivity.startProjectListActivity(getActivity(), "2", "1");
                break;
            // Sets only the first flag; the row is hidden for authId 3.
            case R.id.curMonthFollowNumRoot:
                ProjectListActivity.startProjectListActivity(getActivity(), true, false, false);
                break;
            // Passes an empty state and "2" as the second argument; this row can't be tapped for
            // authId 3 because it is hidden.
            case R.id.curMonthReceiveNumRoot:
                //本月新增
                ProjectListActivity.startProjectListActivity(getActivity(), "", "2");
                break;
        }
    }
}
