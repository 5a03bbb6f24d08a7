/*
 * Shows paged search results for the filter set in a SearchRequestEntity, which is taken from the
 * fragment arguments and sent to api.searchIndex together with the fields auth, page and pageSize.
 * Pull-to-refresh and a tap on the error view both reset page to 1 and call getSearchList(true),
 * which replaces the rows. Each time the load-more footer shows, page is raised by one and
 * getSearchList(false) appends the next rows. Tapping a row either posts a ChooseProjectEvent and
 * calls finish() (when ARG_NEED_RETURN was true) or opens ProjectDetailActivity. onCreateView
 * reads getArguments() without a null check, so the fragment must be built through one of the
 * newInstance methods.
 */
package com.valvivan.working.fragment.search;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.valvivan.working.R;
import com.valvivan.working.activity.project.ProjectDetailActivity;
import com.valvivan.working.adapter.ContractRecyclerAdapter;
import com.valvivan.working.api.Api;
import com.valvivan.working.api.SimpleCallback;
import com.valvivan.working.base.BaseFragment;
import com.valvivan.working.constant.LocalPreference;
import com.valvivan.working.entity.ContractListResponse;
import com.valvivan.working.entity.search.SearchRequestEntity;
import com.valvivan.working.event.ChooseProjectEvent;

import org.greenrobot.eventbus.EventBus;

public class SearchListFragment extends BaseFragment {

    /**
     * Bound in onCreateView and set to null again by unbinder in onDestroyView, so network
     * callbacks check it for null before use.
     */
    @BindView(R.id.recyclerView)
    EasyRecyclerView mRecyclerView;
    ContractRecyclerAdapter mAdapter;
    /**
     * Read from LocalPreference in onCreateView and sent as a string as the first argument of
     * searchIndex.
     */
    int auth;
    /**
     * 1-based page number sent with each request; for example, the first load asks for page 1, and
     * the first footer show raises it to 2 with pageSize 10.
     */
    int page = 1;
    int pageSize = 10;
    Unbinder unbinder;
    /**
     * Filters read from the arguments in onCreateView; each of its fields is passed unchanged to
     * searchIndex on every page request.
     */
    SearchRequestEntity requestEntity;

    // 参数
    public boolean isReturnData = false;
    /**
     * Bundle key for the flag read into isReturnData; the one-argument newInstance leaves it out,
     * so reading it falls back to false.
     */
    public static final String ARG_NEED_RETURN = "ARG_NEED_RETURN";

    /**
     * Stores the filters under the simple class name of SearchRequestEntity, the same key
     * onCreateView reads back.
     */
    public static SearchListFragment newInstance(SearchRequestEntity requestEntity) {
        SearchListFragment fragment = new SearchListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(SearchRequestEntity.class.getSimpleName(), requestEntity);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Also stores the return flag, which makes a row tap send its id and name back instead of
     * opening the detail screen.
     */
    public static SearchListFragment newInstance(SearchRequestEntity requestEntity, boolean isNeedReturn) {
        SearchListFragment fragment = new SearchListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(SearchRequestEntity.class.getSimpleName(), requestEntity);
        bundle.putBoolean(ARG_NEED_RETURN, isNeedReturn);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_list, container, false);
        unbinder = ButterKnife.bind(this, view);
        auth = LocalPreference.getAuthId();
        // Both values must be read before getSearchList runs at the end of this method, since the
        // request uses them.
        requestEntity = (SearchRequestEntity) getArguments().getSerializable(SearchRequestEntity.class.getSimpleName());
        isReturnData = getArguments().getBoolean(ARG_NEED_RETURN, false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        mAdapter = new ContractRecyclerAdapter(getActivity());
        mRecyclerView.setAdapter(mAdapter);
        //设置缺省图
        mAdapter.setError(R.layout.view_error);
        // The error view is shown by onFailure; tapping it starts over from page 1 and clears the
        // list.
        mRecyclerView.getErrorView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.i("触发错误view的点击");
                page = 1;
                getSearchList(true);
            }
        });

        mAdapter.setMore(R.layout.view_more, new RecyclerArrayAdapter.OnMoreListener() {
            @Override
            public void onMoreShow() {
                // The page is raised before the request so that getSearchList(false) asks for the
                // next page and appends its rows.
                page++;
                getSearchList(false);
            }

            @Override
            public void onMoreClick() {

            }
        });

        mAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (isReturnData) {
                    // The id goes out as a string along with the name, and the screen closes at
                    // once after the post.
                    EventBus.getDefault().post(new ChooseProjectEvent(mAdapter.getItem(position).id + "", mAdapter.getItem(position).name));
                    finish();
                } else {
                    LogUtils.i("触发行点击--->" + position + "  " + mAdapter.getItem(position));
                    Intent intent = new Intent(getActivity(), ProjectDetailActivity.class);
                    // The detail screen receives the id as a string under the extra key
                    // CONTRACTID.
                    intent.putExtra("CONTRACTID", mAdapter.getItem(position).id + "");
                    startActivity(intent);
                }
            }
        });

        mRecyclerView.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getSearchList(true);
            }
        });

        // Initial load: page is still 1 here and isFresh is true.
        getSearchList(true);

        return view;
    }

    /**
     * With isFresh true the adapter is cleared before new rows are added, so refresh replaces the
     * list; with false the rows are appended. Only a response with ok == 1 changes the list; any
     * other response or a parse error shows the failure toast.
     */
    public void getSearchList(final boolean isFresh) {
        Api api = new Api(getActivity(), new SimpleCallback() {
            @Override
            public void onSuccess(String data) {
                LogUtils.i("getContractList---" + data);
                // Stops the refresh spinner on success; the response may arrive after
                // onDestroyView has cleared the binding.
                if (mRecyclerView != null) {
                    mRecyclerView.setRefreshing(false);
                }

                KeyboardUtils.hideSoftInput(getActivity());
                try {
                    ContractListResponse response = new Gson().fromJson(data, ContractListResponse.class);
                    if (response != null && response.ok == 1) {
                        if (isFresh) {
                            mAdapter.clear();
                        }
                        mAdapter.addAll(response.getData());
                        mAdapter.notifyDataSetChanged();
                        // Only an empty page stops load-more; a page with fewer than pageSize rows
                        // leaves the footer active, so one more request is made when it next
                        // shows.
                        if (response.getData().size() == 0) {
                            mAdapter.stopMore();
                        }
                    } else {
                        ToastUtils.showShort("获取项目数据失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showShort("获取项目数据失败");
                }
            }

            @Override
            public void onFailure(String error) {
                ToastUtils.showShort("获取项目数据超时");
                if (mRecyclerView != null) {
                    mRecyclerView.setRefreshing(false);
                    mRecyclerView.showError();
                }
            }
        });

        // The filter fields are followed by page and pageSize, both sent as strings.
        api.searchIndex(auth + "", requestEntity.search_str, requestEntity.category_id, requestEntity.pay_ratio_min,
                requestEntity.pay_ratio_max, requestEntity.sup_id, requestEntity.sales_id, requestEntity.foreman_id,
                requestEntity.work_ratio_min, requestEntity.work_ratio_max, requestEntity.is_pic, requestEntity.is_done,
                requestEntity.start_time, requestEntity.end_time, requestEntity.user_name, requestEntity.mobile,
                requestEntity.address, requestEntity.code, page + "", pageSize + "");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears mRecyclerView, which is why the callbacks above check it for null.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
