/*
 * Shows a paged, searchable list of extra-item records fetched from the server, filtered by the
 * contract and work ids from the starting Intent, an optional name typed into the search box and
 * an optional date range picked on ChooseDateRangeActivity. Every filter lives in a field, and
 * getContractExtraList reads them all at call time. So each trigger (search key, error-view tap,
 * pull to refresh, a date event) first updates a field, resets page to 1 and asks for a refresh,
 * while reaching the load-more footer bumps page and appends. Tapping a row opens
 * ExtraManageDetailActivity with that row's id.
 */
package com.valvivan.working.activity.mine;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.LinearLayoutManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.valvivan.working.R;
import com.valvivan.working.activity.common.ChooseDateRangeActivity;
import com.valvivan.working.adapter.ContractExtraAddRecyclerAdapter;
import com.valvivan.working.api.Api;
import com.valvivan.working.api.SimpleCallback;
import com.valvivan.working.base.BaseActivity;
import com.valvivan.working.constant.LocalPreference;
import com.valvivan.working.entity.ContractExtraAddListResponse;
import com.valvivan.working.event.RangeDateEvent;
import com.valvivan.working.utils.KeyboardWatcher;
import com.valvivan.working.widget.TitleBar;

import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ExtraManageActivity extends BaseActivity{

    @BindView(R.id.titleBar)
    TitleBar titleBar;

    @BindView(R.id.searchET)
    AppCompatEditText searchET;

    @BindView(R.id.searchTipHolder)
    LinearLayout searchTipHolder;

    /**
     * Drives searchTipHolder's visibility: the tip hides while the keyboard is up, and when the
     * keyboard closes it returns only if the search box is empty.
     */
    private KeyboardWatcher keyboardWatcher;

    @BindView(R.id.recyclerView)
    EasyRecyclerView mRecyclerView;

    ContractExtraAddRecyclerAdapter mAdapter;

    /**
     * Last range received from the date picker event; only its first and last entries are ever
     * read.
     */
    List<CalendarDay> dates;

    /**
     * Read from LocalPreference in onCreate and sent as the first argument of every list request.
     */
    int authId;

    /**
     * Filters sent with every list request. They start empty, and start_time and end_time hold
     * Unix seconds as text once a range is picked.
     */
    String start_time = "";
    String end_time = "";
    String name = "";
    String contract_id = "";
    String work_id = "";

    /**
     * Intent extra keys under which callers pass the contract and work ids as strings.
     */
    public static String CONTRACT_ID = "CONTRACT_ID";
    public static String WORK_ID = "WORK_ID";


    /**
     * Page number for the next request, starting at 1; pageSize stays 10, so after two load-more
     * shows the request sends "3" and "10".
     */
    int page = 1;
    int pageSize = 10;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_extra_manage);

        ButterKnife.bind(this);

        // A missing extra yields null, which the next lines turn into an empty string so the
        // request sends "" instead of null.
        contract_id = getIntent().getStringExtra(CONTRACT_ID);
        work_id = getIntent().getStringExtra(WORK_ID);

        contract_id = (contract_id==null)?"":contract_id;
        work_id = (work_id==null)?"":work_id;

        // Registered before the date picker can be opened so a RangeDateEvent reaches
        // handleRangeDateEvent; onDestroy unregisters it.
        EventBus.getDefault().register(this);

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
        titleBar.setTitle("增项清单");
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setSubTitleColor(Color.WHITE);

        // Opens the range picker tagged with this class's simple name; handleRangeDateEvent
        // accepts only events whose targetClass equals that same name.
        titleBar.addAction(new TitleBar.ImageAction(R.drawable.ic_choose_date) {
            @Override
            public void performAction(View view) {
                Intent intent = new Intent(ExtraManageActivity.this, ChooseDateRangeActivity.class);
                intent.putExtra("Source",ExtraManageActivity.class.getSimpleName());
                startActivity(intent);
            }
        });

        keyboardWatcher = new KeyboardWatcher(this);
        keyboardWatcher.setListener(new KeyboardWatcher.OnKeyboardToggleListener() {
            @Override
            public void onKeyboardShown(int keyboardHeight) {
                LogUtils.i("onKeyboardShown--" + keyboardHeight);
                searchTipHolder.setVisibility(View.GONE);
            }

            @Override
            public void onKeyboardClosed() {
                LogUtils.i("onKeyboardClosed");
                if (searchET.getText().length()>0){
                    searchTipHolder.setVisibility(View.GONE);
                }else {
                    searchTipHolder.setVisibility(View.VISIBLE);
                }
            }
        });

        // Only the keyboard's search action is handled: the box text becomes the name filter,
        // paging restarts at 1 and the list is replaced. Returning false for other actions leaves
        // them to the default editor handling.
        searchET.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                boolean flag = true;
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:
                        flag = true;
                        page = 1;
                        name = searchET.getText().toString();
                        getContractExtraList(true);
                        break;
                    default:
                        flag = false;
                }
                return flag;
            }
        });
        authId = LocalPreference.getAuthId();

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ContractExtraAddRecyclerAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
        // onFailure shows this error layout through showError; tapping it retries from page 1 and
        // replaces the list.
        mAdapter.setError(R.layout.view_error);
        mRecyclerView.getErrorView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.i("触发错误view的点击");
                page = 1;
                getContractExtraList(true);
            }
        });
        // When the load-more footer becomes visible, page is advanced first and that page is
        // appended; onMoreClick does nothing. Paging is stopped by getContractExtraList once a
        // page comes back empty.
        mAdapter.setMore(R.layout.view_more, new RecyclerArrayAdapter.OnMoreListener() {
            @Override
            public void onMoreShow() {
                page++;
                getContractExtraList(false);
            }

            @Override
            public void onMoreClick() {

            }

        });
        mAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final int position) {
                LogUtils.i("触发行点击--->" + position + "  " + mAdapter.getItem(position));
                Intent intent = new Intent(ExtraManageActivity.this, ExtraManageDetailActivity.class);
                // The row id is passed as a string under ExtraManageDetailActivity.ID, the key the
                // detail screen reads.
                intent.putExtra(ExtraManageDetailActivity.ID, mAdapter.getItem(position).id + "");
                startActivity(intent);
            }
        });
        // Pull to refresh reloads from page 1, keeping the current name and date filters.
        mRecyclerView.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getContractExtraList(true);
            }
        });

        // First load, sent with whatever ids the Intent supplied and empty name and date filters.
        getContractExtraList(true);
    }

    /**
     * Requests page number page with the current filters and merges the reply: isRefresh true
     * clears the adapter so the page replaces the list, false appends it. Callers set page before
     * calling; this method never changes it.
     */
    public void getContractExtraList(final boolean isRefresh) {
        Api api = new Api(this, new SimpleCallback() {
            @Override
            public void onSuccess(String responseString) {
                LogUtils.i("getContractExtraList--onSuccess--" + responseString);
                // The refresh indicator is stopped on both success and failure so a
                // pull-to-refresh spinner does not keep spinning.
                if (mRecyclerView != null) {
                    mRecyclerView.setRefreshing(false);
                }
                // 收起软键盘
                KeyboardUtils.hideSoftInput(ExtraManageActivity.this);
                Gson gson = new Gson();
                ContractExtraAddListResponse resp = gson.fromJson(responseString, ContractExtraAddListResponse.class);
                // ok == 1 marks a usable reply; a null parse or any other ok value only shows a
                // toast and leaves the list unchanged.
                if (resp != null && resp.ok == 1) {
                    if (isRefresh) {
                        mAdapter.clear();
                    }
                    mAdapter.addAll(resp.getData());
                    mAdapter.notifyDataSetChanged();

                    // An empty page stops the load-more footer. A short but non-empty page, e.g. 4
                    // of 10 rows, leaves it on, so the next show asks for one more page.
                    if (resp.getData().size() == 0) {
                        mAdapter.stopMore();
                    }
                } else {
                    ToastUtils.showShort("获取增项清单数据失败");
                }
            }

            @Override
            public void onFailure(String responseString) {
                LogUtils.i("getContractExtraList--onFailure--" + responseString);
                ToastUtils.showShort("获取增项清单数据超时");
                if (mRecyclerView != null) {
                    mRecyclerView.setRefreshing(false);
                    // Swaps in the error layout set up in onCreate, whose tap retries from page 1.
                    mRecyclerView.showError();
                }
            }
        });

        // Every argument is sent as a string, in this order: auth id, start, end, name, contract
        // id, work id, page, page size.
        api.getContractAddIndex(authId + "", start_time, end_time, name, contract_id, work_id, page + "", pageSize + "");

    }


    /**
     * Delivered on the main thread because it changes fields the list request reads and then
     * starts a reload. Events aimed at another screen's simple name are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleRangeDateEvent(RangeDateEvent rangeDateEvent) {
        if (ExtraManageActivity.class.getSimpleName().equals(rangeDateEvent.targetClass)) {
            dates = rangeDateEvent.dates;


            // With no dates both bounds are cleared. With one date only start_time is set and
            // an earlier range's end_time is cleared.
            if (dates.size() == 0) {
                start_time = "";
                end_time = "";
            } else if (dates.size() == 1) {
                // getTime() is in milliseconds and the bound is sent in seconds, so 1,500,000 ms
                // becomes "1500".
                start_time = dates.get(0).getDate().getTime() / 1000 + "";
                end_time = "";
            } else {
                // With two or more dates the first and last entries become the bounds; any dates
                // between them are not used.
                Date dateA = dates.get(0).getDate();
                Date dateB = dates.get(dates.size() - 1).getDate();
                start_time = dateA.getTime() / 1000 + "";
                end_time = dateB.getTime() / 1000 + "";
            }

            LogUtils.i(start_time + "  " + end_time);

            // A new range restarts from page 1 and replaces the list.
            page = 1;
            getContractExtraList(true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate so the bus stops delivering events to this
        // finished activity.
        EventBus.getDefault().unregister(this);
    }
}
