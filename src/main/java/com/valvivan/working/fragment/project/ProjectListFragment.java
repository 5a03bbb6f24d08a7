/*
 * Shows a paged, filterable list of contracts fetched from the server, with pull-to-refresh,
 * load-more, a search box and an optional summary line. Creation arguments set the fixed filters:
 * state, category and three flags. A submitted search name and a date range from a RangeDateEvent
 * add to these later. Every fetch goes through getContractList, which sends all current filters
 * with the shared page counter. The refresh paths reset page to 1 and clear the list. The
 * load-more path increments page and appends. EventBus registration starts in onCreateView and
 * ends in onDestroy, so events can arrive while no view is bound.
 */
package com.valvivan.working.fragment.project;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.valvivan.working.R;
import com.valvivan.working.activity.project.ProjectDetailActivity;
import com.valvivan.working.adapter.ContractRecyclerAdapter;
import com.valvivan.working.api.Api;
import com.valvivan.working.api.SimpleCallback;
import com.valvivan.working.constant.LocalPreference;
import com.valvivan.working.entity.ContractListResponse;
import com.valvivan.working.event.HandleInputHintTextEvent;
import com.valvivan.working.event.RangeDateEvent;

import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProjectListFragment extends Fragment {
    /**
     * Argument keys that the newInstance variants write and onCreate reads back.
     */
    public final static String STATE         = "STATE";
    public final static String CATE          = "CATE";
    public final static String ARG_FOLLOW     = "ARG_FOLLOW";
    public final static String ARG_NODE_IMG   = "ARG_NODE_IMG";
    public final static String ARG_FOLLOW_AVE = "ARG_FOLLOW_AVE";
    /**
     * Defaults stay in place for any key missing from the arguments, for example when the
     * one-argument newInstance leaves CATE and all three flags unset.
     */
    String state = "";
    String cate = "";
    boolean  follow	   = false;
    boolean  node_img   = false;
    boolean  follow_ave = false;

    /**
     * User id read once in onCreate and sent as a string with every request.
     */
    int auth;
    Unbinder unbinder;
    @BindView(R.id.recyclerView) EasyRecyclerView mRecyclerView;
    @BindView(R.id.extraInfo)    TextView         extraInfo;
    @BindView(R.id.searchET)     AppCompatEditText searchET;
    @BindView(R.id.searchTipHolder) LinearLayout  searchTipHolder;
    ContractRecyclerAdapter        mAdapter;

    /**
     * start_time, end_time and name stay null until a date event or a search submit sets them, and
     * they are passed to the request as they are.
     */
    String start_time;
    String end_time;
    String name;
    /**
     * The page number starts at 1. It goes up by one per load-more and back to 1 on each refresh.
     * Each request asks for 10 rows.
     */
    int    page     = 1;
    int    pageSize = 10;
    List<CalendarDay> dates ;


    public static ProjectListFragment newInstance(String State) {
        ProjectListFragment fragment = new ProjectListFragment();
        Bundle b = new Bundle();
        b.putString(STATE, State);
        fragment.setArguments(b);
        return fragment;
    }

    public static ProjectListFragment newInstance(String State,String Cate) {
        ProjectListFragment fragment = new ProjectListFragment();
        Bundle b = new Bundle();
        b.putString(STATE, State);
        b.putString(CATE, Cate);
        fragment.setArguments(b);
        return fragment;
    }

    public static ProjectListFragment newInstance(String state, String cate, boolean follow, boolean node_img, boolean follow_ave) {
        ProjectListFragment fragment = new ProjectListFragment();
        Bundle b = new Bundle();
        b.putString(STATE, state);
        b.putString(CATE, cate);
        b.putBoolean(ARG_FOLLOW, follow);
        b.putBoolean(ARG_NODE_IMG, node_img);
        b.putBoolean(ARG_FOLLOW_AVE, follow_ave);
        fragment.setArguments(b);
        return fragment;
    }

    public ProjectListFragment() {
    }

    /**
     * Filters are set here, before onCreateView's first fetch, so the first request already
     * carries them.
     */
    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        auth = LocalPreference.getAuthId();
        if (getArguments() != null) {
            state = getArguments().getString(STATE, "");
            cate = getArguments().getString(CATE, "");
            follow = getArguments().getBoolean(ARG_FOLLOW, false);
            node_img = getArguments().getBoolean(ARG_NODE_IMG, false);
            follow_ave = getArguments().getBoolean(ARG_FOLLOW_AVE, false);
        }
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                       Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_project_list, container, false);
        unbinder = ButterKnife.bind(this, view);

        // The check prevents a double registration when onCreateView runs again for a fragment
        // that is still registered from its previous view.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        searchET.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handle = false;
                switch (actionId) {
                    // Only the keyboard's search action reloads, and only then is name read from
                    // the box, so text typed but not submitted does not filter. Returning true
                    // consumes the action, and other actions fall through unhandled.
                    case EditorInfo.IME_ACTION_SEARCH:
                        page = 1;
                        name = searchET.getText().toString();
                        getContractList(true);
                        handle = true;
                        break;
                    default:
                        break;
                }
                return handle;
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new ContractRecyclerAdapter(getActivity());
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setError(R.layout.view_error);
        // Tapping the error view retries from page 1 as a full refresh.
        mRecyclerView.getErrorView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.i("触发错误view的点击");
                page = 1;
                getContractList(true);
            }
        });
        mAdapter.setMore(R.layout.view_more, new RecyclerArrayAdapter.OnMoreListener() {
            @Override
            public void onMoreShow() {
                // The footer showing means the user reached the end, so the next page is fetched
                // and appended, for example page 2 after the first load. onMoreClick does nothing.
                page++;
                getContractList(false);
            }

            @Override
            public void onMoreClick() {

            }
        });
        mAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                LogUtils.i("触发行点击--->" + position + "  " + mAdapter.getItem(position));
                Intent intent = new Intent(getActivity(), ProjectDetailActivity.class);
                // The id goes to the detail screen as a string under "CONTRACTID".
                intent.putExtra("CONTRACTID", mAdapter.getItem(position).id + "");
                startActivity(intent);
            }
        });
        // Pull-to-refresh reloads from page 1 and replaces the list.
        mRecyclerView.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override public void onRefresh() {
                page = 1;
                getContractList(true);
            }
        });
        // The first load runs here, after every listener is in place.
        getContractList(true);
        return view;
    }

    /**
     * Each template's two %s slots take the total and a count, and both numbers are shown in red
     * through font tags.
     */
    String nodeImgHtmlText = "当日新增照片项目<font color=#ff0000>%s</font>单,新增照片数量<font color=#ff0000>%s</font>张";
    public void setNodeImgText(String total,String count){
        // Html.fromHtml turns the font tags into styled text, and the summary line is shown only
        // once a response fills it.
        extraInfo.setText(Html.fromHtml(String.format(nodeImgHtmlText, total, count)));
        extraInfo.setVisibility(View.VISIBLE);
    }

    String followAveHtmlText = "当日上门项目<font color=#ff0000>%s</font>,平均上门次数<font color=#ff0000>%s</font>次";
    public void setFollowAveText(String total,String count){
        extraInfo.setText(Html.fromHtml(String.format(followAveHtmlText, total, count)));
        extraInfo.setVisibility(View.VISIBLE);
    }

    /**
     * With isRefresh the list is cleared before the page's rows are added, and otherwise rows are
     * appended. The callback can run after onDestroyView, when mRecyclerView is null, which is why
     * it is checked.
     */
    public void getContractList(final boolean isRefresh) {
        Api api = new Api(getActivity(), new SimpleCallback() {
            @Override
            public void onSuccess(String result) {
                LogUtils.i("getContractList---" + result);
                if(mRecyclerView != null){
                    mRecyclerView.setRefreshing(false);
                }
                // The keyboard is hidden after every successful reply, including one from a search
                // submit.
                KeyboardUtils.hideSoftInput(getActivity());
                try {
                    Gson gson = new Gson();
                    ContractListResponse response =
                            gson.fromJson(result, ContractListResponse.class);
                    // A reply counts only when it parses and ok is 1. Anything else shows a
                    // failure toast and leaves the list unchanged.
                    if (response != null && response.ok == 1) {
                        if (isRefresh) {
                            mAdapter.clear();
                        }

                        mAdapter.addAll(response.getData());
                        mAdapter.notifyDataSetChanged();

                        // The flags that chose the request also decide which summary is shown. If
                        // both are set, the node-image text is written last and replaces the
                        // other.
                        if(follow_ave){
                            setFollowAveText(response.total,response.aveFollow);
                        }

                        if(node_img){
                            setNodeImgText(response.total,response.imgTotal);
                        }

                        // An empty page stops load-more, so the footer no longer fetches further
                        // pages.
                        if (response.getData().size() == 0) {
                            mAdapter.stopMore();
                        }

                    } else {
                        ToastUtils.showShort("获取项目数据失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String error) {
                // Network failure shows a timeout toast and the error view, whose tap retries from
                // page 1.
                ToastUtils.showShort("获取项目数据超时");
                if(mRecyclerView != null){
                    mRecyclerView.setRefreshing(false);
                    mRecyclerView.showError();
                }
            }
        });
        // Numbers go out as strings, for example auth 12 becomes "12" and page 3 becomes "3".
        api.getContractIndex(auth + "", start_time, end_time, name, state, cate, follow, node_img, follow_ave, page + "", pageSize + "");
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        // Only the views are released here, because the EventBus subscription lasts until
        // onDestroy.
        unbinder.unbind();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleInputTextShowEvent(HandleInputHintTextEvent event) {
        // The fragment stays registered after onDestroyView has unbound the hint, so there is
        // nothing to show or hide then.
        if (searchTipHolder == null) {
            return;
        }
        // A true flag always hides the hint. Otherwise the hint shows only while the search box is
        // empty.
        if (event.flag) {
            searchTipHolder.setVisibility(View.GONE);
        } else {
            if (searchET != null && searchET.getText().length() > 0) {
                searchTipHolder.setVisibility(View.GONE);
            } else {
                searchTipHolder.setVisibility(View.VISIBLE);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleRangeDateEvent(RangeDateEvent event) {
        // The event names a target class, and the fragment acts only when that name is its own
        // simple class name. Every registered ProjectListFragment instance reacts to the same
        // event.
        String nameStr = ProjectListFragment.class.getSimpleName();
        if (nameStr.equals(event.targetClass)) {
            dates = event.dates;
            // No dates clears both bounds. One date sets only the start and clears the end. With
            // two or more, the first and last dates are used as start and end. Times are Unix
            // seconds, so getTime() 1500000000123 ms becomes "1500000000".
            if (dates.size() == 0) {
                start_time = "";
                end_time = "";
            } else if (dates.size() == 1) {
                start_time = dates.get(0).getDate().getTime()/1000 + "";
                end_time = "";
            } else {
                Date start = dates.get(0).getDate();
                Date end = dates.get(dates.size() - 1).getDate();
                start_time = start.getTime()/1000 + "";
                end_time = end.getTime()/1000 + "";
            }
            LogUtils.i(start_time + "  " + end_time);
            // A new date range always restarts paging and replaces the list.
            page = 1;
            getContractList(true);
        }
    }

    @Override public void onDestroy() {
        super.onDestroy();
        // This matches the registration made in onCreateView.
        EventBus.getDefault().unregister(this);
    }
}
