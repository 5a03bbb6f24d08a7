/*
 * Shows a paged, searchable list of contract balance entries for one auth value and one state,
 * filled through Api.getContractBalanceIndex into a BalanceRecyclerAdapter. onCreate reads the
 * arguments set by newInstance. onCreateView binds the views, registers on EventBus, wires the
 * search box, error view, load-more footer and swipe refresh, then loads page 1. Every trigger
 * first sets the shared page counter and then calls getBalanceList, whose isRefresh flag decides
 * whether old rows are dropped. A RangeDateEvent sets the start_time/end_time filters, and each
 * successful load posts a BalanceTotalCountEvent with the state and the total.
 */
package com.valvivan.working.fragment.mine;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.LinearLayoutManager;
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
import com.valvivan.working.adapter.BalanceRecyclerAdapter;
import com.valvivan.working.api.Api;
import com.valvivan.working.api.SimpleCallback;
import com.valvivan.working.entity.BalanceListResponse;
import com.valvivan.working.event.BalanceTotalCountEvent;
import com.valvivan.working.event.RangeDateEvent;
import com.valvivan.working.utils.KeyboardWatcher;

import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BalanceListFragment extends Fragment {

    /**
     * Bundle keys written by newInstance and read back in onCreate, so auth and state survive the
     * fragment being recreated by the system.
     */
    public static final String AUTH = "AUTH";
    public static final String STATE = "STATE";
    int auth;
    /**
     * Starts empty and stays non-null, because onCreate reads it with an empty-string default; it
     * is sent as the state filter and echoed in BalanceTotalCountEvent.
     */
    String state="";

    @BindView(R.id.recyclerView)
    EasyRecyclerView mRecyclerView;
    @BindView(R.id.searchTipHolder)
    LinearLayout searchTipHolder;
    @BindView(R.id.searchET)
    AppCompatEditText searchET;

    BalanceRecyclerAdapter mAdapter;
    Unbinder unbinder;

    /**
     * Unix time in seconds as a string, or empty when the date filter is cleared; stays null until
     * the first RangeDateEvent for this class arrives, and is sent as is.
     */
    String start_time;
    String end_time;
    String cate;
    /**
     * 1-based page number shared by every load path: search, retry, pull-to-refresh and date
     * change reset it to 1, and only the load-more footer increments it.
     */
    int page=1;
    int pageSize = 10;
    /**
     * Search text captured when the search action fires; it is kept for later pages and refreshes
     * until the next search.
     */
    String name;
    List<CalendarDay> dates;
    private KeyboardWatcher keyboardWatcher;

    public static BalanceListFragment newInstance(int auth,String state) {
        BalanceListFragment fragment = new BalanceListFragment();
        Bundle args = new Bundle();
        args.putInt(AUTH, auth);
        args.putString(STATE,state);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
           auth = getArguments().getInt(AUTH);
           state = getArguments().getString(STATE,"");

           LogUtils.i("入参state---"+state);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_balance_list, null);
        // The Unbinder is released in onDestroyView, which nulls the bound views; later callbacks
        // must therefore check them for null.
        unbinder = ButterKnife.bind(this,view);
        // The view can be recreated while the fragment is still registered
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // The search tip is hidden while the keyboard is open, and comes back on close only if the
        // search box is empty.
        keyboardWatcher = new KeyboardWatcher(getActivity());
        keyboardWatcher.setListener(new KeyboardWatcher.OnKeyboardToggleListener() {
            @Override
            public void onKeyboardShown(int keyboardSize) {
                LogUtils.i("onKeyboardShown--"+keyboardSize);
                searchTipHolder.setVisibility(View.GONE);
            }

            @Override
            public void onKeyboardClosed() {
                LogUtils.i("onKeyboardClosed");
                if(searchET.getText().length()>0) searchTipHolder.setVisibility(View.GONE);
                else searchTipHolder.setVisibility(View.VISIBLE);
            }
        });

        searchET.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only the IME search action is consumed; returning false for other actions leaves
                // them to the default editor handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    page=1;
                    name = searchET.getText().toString();
                    getBalanceList(true);
                    handled = true;
                }
                return handled;
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new BalanceRecyclerAdapter(getActivity());
        mRecyclerView.setAdapter(mAdapter);

        // onFailure switches the list to this error layout, and tapping it retries from page 1
        // with a full refresh.
        mAdapter.setError(R.layout.view_error);
        mRecyclerView.getErrorView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.i("触发错误view的点击");
                page=1;
                getBalanceList(true);
            }
        });

        mAdapter.setMore(R.layout.view_more, new RecyclerArrayAdapter.OnMoreListener() {
            @Override
            public void onMoreShow() {
                // The page is advanced before the request, so the result is appended to the rows
                // already shown (isRefresh false).
                page++;
                getBalanceList(false);
            }

            @Override
            public void onMoreClick() {

            }
        });

        mAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                LogUtils.i("触发行点击--->"+position+"  "+ mAdapter.getItem(position));
            }
        });

        mRecyclerView.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page=1;
                getBalanceList(true);
            }
        });

        getBalanceList(true);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Builds a new Api with a callback and sends the current filters and page. On success, a
     * refresh clears the adapter before adding the returned rows, while a load-more only appends.
     * On failure, the error view is shown.
     */
    public void getBalanceList(boolean isRefresh){
        Api api = new Api(getActivity(), new SimpleCallback() {
            @Override
            public void onSuccess(String data) {
                LogUtils.i("getBalanceList---"+data);
                // mRecyclerView is null here if the view was destroyed before the response
                // arrived, because unbind clears the field.
                if(mRecyclerView!=null)mRecyclerView.setRefreshing(false);
                KeyboardUtils.hideSoftInput(getActivity());
                BalanceListResponse response = new Gson().fromJson(data, BalanceListResponse.class);
                // A reply counts as success only when it parses and ok equals 1; anything else
                // just shows a toast and leaves the list as it was.
                if(response!=null && response.ok == 1){
                    if(isRefresh) mAdapter.clear();
                    mAdapter.addAll(response.getData());
                    mAdapter.notifyDataSetChanged();
                    // Only an empty page stops the load-more footer. For example, if page 3
                    // returns 0 rows, onMoreShow no longer fires and paging ends there.
                    if(response.getData().size()==0) mAdapter.stopMore();

                    LogUtils.i("当前状态:"+state+",数量:"+response.total);
                    // Reports the server's total for this fragment's state, so a listener can show
                    // one count per state.
                    EventBus.getDefault().post(new BalanceTotalCountEvent(state,response.total));
                }else{
                    ToastUtils.showShort("获取结算清单数据失败");
                }
            }

            @Override
            public void onFailure(String msg) {
                ToastUtils.showShort("获取结算清单数据超时");
                if(mRecyclerView!=null){
                    mRecyclerView.setRefreshing(false);
                    mRecyclerView.showError();
                }
            }
        });
        // Every parameter goes out as a string; auth and page are converted by concatenation, for
        // example auth 2 becomes "2".
        api.getContractBalanceIndex(""+auth,start_time,end_time,name,state,""+page,""+pageSize);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleRangeDateEvent(RangeDateEvent event){
        // Events are addressed by simple class name, so every registered BalanceListFragment
        // applies a RangeDateEvent whose targetClass is "BalanceListFragment".
        if(BalanceListFragment.class.getSimpleName().equals(event.targetClass)) {
            dates = event.dates;
            if (dates.size() == 0) {
                start_time = "";
                end_time = "";
            } else if (dates.size() == 1) {
                // CalendarDay gives a Date in milliseconds, which is divided down to seconds; for
                // example, 1500000000000 ms is sent as "1500000000".
                start_time = "" + dates.get(0).getDate().getTime() / 1000L;
                // A single day has no end, like the first selection: a range's old end goes.
                end_time = "";
            } else {
                // With two or more days, only the first and last list entries set the range, and
                // the days in between are ignored.
                Date startDate = dates.get(0).getDate();
                Date endDate = dates.get(dates.size() - 1).getDate();
                start_time = "" + startDate.getTime() / 1000L;
                end_time = "" + endDate.getTime() / 1000L;
            }
            LogUtils.i(start_time + "  " + end_time);

            // A new date range always restarts at page 1 and replaces the rows.
            page = 1;
            getBalanceList(true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering happens here rather than in onDestroyView, matching the isRegistered guard
        // that lets a recreated view skip a second registration.
        EventBus.getDefault().unregister(this);
    }
}
