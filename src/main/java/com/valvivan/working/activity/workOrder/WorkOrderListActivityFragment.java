/*
 * Loads a paged list of work orders through Api and shows it in an EasyRecyclerView. The list is
 * filtered by the state and type from its arguments, plus a search name and date range the user
 * can change. Each way of starting over (search key, pull-to-refresh, tapping the error view, a
 * new date range) sets page to 1 and calls getWorkList(true), which clears the adapter on success.
 * The load-more footer instead advances page and calls getWorkList(false) to append. The fragment
 * registers on EventBus in onCreateView and unregisters in onDestroy.
 */
package com.valvivan.working.activity.workOrder;

import android.os.Bundle;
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
import com.valvivan.working.adapter.WorkRecyclerAdapter;
import com.valvivan.working.api.Api;
import com.valvivan.working.api.SimpleCallback;
import com.valvivan.working.base.BaseFragment;
import com.valvivan.working.constant.LocalPreference;
import com.valvivan.working.entity.WorkListResponse;
import com.valvivan.working.event.HandleInputHintTextEvent;
import com.valvivan.working.event.RangeDateEvent;

import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WorkOrderListActivityFragment extends BaseFragment {
  public static final String TYPE = "TYPE";
  public static final String STATE = "STATE";
  /**
   * page counts from 1 and is sent as a string together with pageSize, so each request asks for up
   * to 10 orders.
   */
  int page = 1;
  int pageSize = 10;
  /**
   * Filters stay null until set; start_time and end_time hold Unix seconds as strings, or "" for
   * an open bound.
   */
  String start_time, end_time, name, cate, type, state;
  Unbinder unbinder;
  List<CalendarDay> dates;
  @BindView(R.id.recyclerView) EasyRecyclerView mRecyclerView;
  @BindView(R.id.searchTipHolder) LinearLayout searchTipHolder;
  @BindView(R.id.searchET) AppCompatEditText searchET;
  WorkRecyclerAdapter mAdapter;

  public static WorkOrderListActivityFragment newInstance(String state, String type) {
    WorkOrderListActivityFragment fragment = new WorkOrderListActivityFragment();
    Bundle args = new Bundle();
    args.putString(STATE, state);
    args.putString(TYPE, type);
    fragment.setArguments(args);
    return fragment;
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      // Missing keys read as "" rather than null, so the request always carries a state and type
      // string.
      state = getArguments().getString(STATE, "");
      type = getArguments().getString(TYPE, "");
    }
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_work_order_list, container, false);
    unbinder = ButterKnife.bind(this, view);
    // onCreateView can run again on the same instance while the subscription from the earlier view
    // still lasts until onDestroy; EventBus rejects a second register of the same subscriber,
    // hence the check.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
    searchET.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        boolean handled = false;
        // Only the search action is handled; any other action returns false so the field's default
        // handling still runs.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
          page = 1;
          name = searchET.getText().toString();
          getWorkList(true);
          handled = true;
        }
        return handled;
      }
    });
    mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    mAdapter = new WorkRecyclerAdapter(getActivity());
    mRecyclerView.setAdapter(mAdapter);
    mAdapter.setError(R.layout.view_error);
    mRecyclerView.getErrorView().setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        LogUtils.i("触发错误view的点击");
        page = 1;
        getWorkList(true);
      }
    });
    mAdapter.setMore(R.layout.view_more, new RecyclerArrayAdapter.OnMoreListener() {
      @Override public void onMoreShow() {
        // The footer becoming visible triggers the next page: after page 1 has loaded, page
        // becomes 2 before the request is sent.
        page++;
        getWorkList(false);
      }

      @Override public void onMoreClick() {
      }
    });
    mAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
      @Override public void onItemClick(int position) {
        LogUtils.i("触发行点击--->" + position + "  " + mAdapter.getItem(position));
        // The selected order's id is passed to the detail screen as a string.
        WorkOrderDetailActivity.startWorkOrderDetailActivity(getActivity(), "" + mAdapter.getItem(position).id);
      }
    });
    mRecyclerView.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override public void onRefresh() {
        page = 1;
        getWorkList(true);
      }
    });
    getWorkList(true);
    return view;
  }


  public void getWorkList(final boolean isRefresh) {
    // The progress view appears only for an empty list, so a refresh of loaded rows keeps them on
    // screen.
    if (mRecyclerView != null && mAdapter.getCount() == 0) {
      mRecyclerView.showProgress();
    }
    Api api = new Api(getActivity(), new SimpleCallback() {
      @Override public void onSuccess(String result) {
        LogUtils.i("getWorkList---" + result);
        if (mRecyclerView != null) {
          mRecyclerView.setRefreshing(false);
          KeyboardUtils.hideSoftInput(getActivity());
        }
        WorkListResponse response = new Gson().fromJson(result, WorkListResponse.class);
        // Only ok == 1 counts as success; any other value, or a null parse result, shows the
        // failure toast.
        if (response != null && response.ok == 1) {
          // A refresh replaces the rows, while a load-more appends them after the existing ones.
          if (isRefresh) {
            mAdapter.clear();
          }
          mAdapter.addAll(response.getData());
          mAdapter.notifyDataSetChanged();
          // An empty page ends paging: for example, if page 3 returns no items, stopMore keeps the
          // footer from asking for page 4.
          if (response.getData().size() == 0) {
            mAdapter.stopMore();
          }
        } else {
          ToastUtils.showShort("获取工单数据失败");
        }
      }

      @Override public void onFailure(String message) {
        ToastUtils.showShort("获取工单数据超时");
        if (mRecyclerView != null) {
          mRecyclerView.setRefreshing(false);
          // The error view's click handler set in onCreateView restarts loading from page 1.
          mRecyclerView.showError();
        }
      }
    });
    // The auth id, page and pageSize are passed as strings, for example "2" and "10" for the
    // second page.
    api.getWorkIndex(LocalPreference.getAuthId() + "", start_time, end_time, name, cate, type, state, page + "", pageSize + "");
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    // Unbinding nulls the bound views, which is why the callbacks test mRecyclerView and
    // searchTipHolder before using them.
    unbinder.unbind();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void handleInputTextShowEvent(HandleInputHintTextEvent event) {
    // The hint is hidden while the keyboard is up; after it closes, the hint is shown again only
    // if the field is empty. While the view is destroyed (the subscription lasts until onDestroy)
    // there is no hint to change.
    if (searchTipHolder == null) {
      return;
    }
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
    // Only events whose targetClass equals this class's simple name are applied; events meant for
    // other screens are ignored.
    if (WorkOrderListActivityFragment.class.getSimpleName().equals(event.targetClass)) {
      dates = event.dates;
      if (dates.size() == 0) {
        start_time = "";
        end_time = "";
      } else if (dates.size() == 1) {
        // getTime() is in milliseconds; dividing by 1000 sends Unix seconds, e.g. 1500000000000
        // becomes "1500000000". One day has no end, as before any range was picked.
        start_time = "" + dates.get(0).getDate().getTime() / 1000;
        end_time = "";
      } else {
        // With two or more days, only the first and last entries are sent as the range bounds.
        Date firstDate = dates.get(0).getDate();
        Date lastDate = dates.get(dates.size() - 1).getDate();
        start_time = "" + firstDate.getTime() / 1000;
        end_time = "" + lastDate.getTime() / 1000;
      }
      LogUtils.i(start_time + "  " + end_time);
      page = 1;
      getWorkList(true);
    }
  }

  @Override public void onDestroy() {
    super.onDestroy();
    // Pairs with the register in onCreateView, so events stop once the fragment itself is
    // destroyed.
    EventBus.getDefault().unregister(this);
  }
}
