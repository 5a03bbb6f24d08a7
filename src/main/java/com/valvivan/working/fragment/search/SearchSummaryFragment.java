/*
 * Shows totals for the same filter set the list screen uses: onCreateView reads the
 * SearchRequestEntity from the arguments and calls getSummary once. Pull-to-refresh calls
 * getSummary again with the same filters. A response with ok == 1 goes to bindInfo, which writes
 * its twelve count fields into the bound TextViews. The fragment does no paging and keeps no state
 * other than the filters and the bindings.
 */
package com.valvivan.working.fragment.search;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.valvivan.working.R;
import com.valvivan.working.api.Api;
import com.valvivan.working.api.SimpleCallback;
import com.valvivan.working.base.BaseFragment;
import com.valvivan.working.constant.LocalPreference;
import com.valvivan.working.entity.search.SearchRequestEntity;
import com.valvivan.working.entity.search.SearchSummaryResponse;

public class SearchSummaryFragment extends BaseFragment {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.totalC)
    TextView totalC;
    @BindView(R.id.default_num)
    TextView defaultNum;
    @BindView(R.id.doing_num)
    TextView doingNum;
    @BindView(R.id.done_num)
    TextView doneNum;

    @BindView(R.id.work_min_num)
    TextView workMinNum;
    @BindView(R.id.work_mid_num)
    TextView workMidNum;
    @BindView(R.id.work_max_num)
    TextView workMaxNum;

    @BindView(R.id.pay_min_num)
    TextView payMinNum;
    @BindView(R.id.pay_mid_num)
    TextView payMidNum;
    @BindView(R.id.pay_max_num)
    TextView payMaxNum;

    @BindView(R.id.add_num)
    TextView addNum;
    @BindView(R.id.follow_num)
    TextView followNum;

    Unbinder unbinder;

    SearchRequestEntity requestEntity;


    public static SearchSummaryFragment newInstance(SearchRequestEntity requestEntity) {
        SearchSummaryFragment fragment = new SearchSummaryFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(SearchRequestEntity.class.getSimpleName(), requestEntity);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_search_summary, container, false);
        unbinder = ButterKnife.bind(this, contentView);

        // The first load runs only when arguments exist; requestEntity comes from them and is read
        // by getSummary.
        if (getArguments()!=null){
            requestEntity =(SearchRequestEntity) getArguments().getSerializable(SearchRequestEntity.class.getSimpleName());
            getSummary();
        }

        // A refresh resends the same unchanged filters, so it only picks up new counts from the
        // server.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getSummary();
            }
        });

        return contentView;
    }

    public void getSummary() {
        Api api = new Api(getActivity(), new SimpleCallback() {
            @Override
            public void onSuccess(String data) {
                // Stops the refresh animation whatever the outcome; the null check covers a
                // response that arrives after onDestroyView has run.
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                }
                LogUtils.i("getSummary--" + data);
                try {
                    SearchSummaryResponse response = new Gson().fromJson(data, SearchSummaryResponse.class);
                    // A response that is not ok, or a parse error, is only logged, and the earlier
                    // values stay on screen; the only toast comes from onFailure.
                    if (response != null && response.ok == 1) {
                        bindInfo(response);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String error) {
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                }
                ToastUtils.showShort("获取统计汇总超时");
            }
        });
        // Takes the same filter arguments as searchIndex in the list fragment, without page or
        // pageSize, and reads the auth id fresh on each call.
        api.searchSummary(LocalPreference.getAuthId() + "", requestEntity.search_str, requestEntity.category_id, requestEntity.pay_ratio_min,
                requestEntity.pay_ratio_max, requestEntity.sup_id, requestEntity.sales_id, requestEntity.foreman_id,
                requestEntity.work_ratio_min, requestEntity.work_ratio_max, requestEntity.is_pic, requestEntity.is_done,
                requestEntity.start_time, requestEntity.end_time, requestEntity.user_name, requestEntity.mobile,
                requestEntity.address, requestEntity.code);
    }

    /**
     * Called only from onSuccess after an ok response; all twelve views must still be bound,
     * because none of them is checked for null here.
     */
    public void bindInfo(SearchSummaryResponse response) {
        totalC.setText(response.total);
        defaultNum.setText(response.default_num);
        doingNum.setText(response.doing_num);
        doneNum.setText(response.done_num);
        workMinNum.setText(response.work_min_num);
        workMidNum.setText(response.work_mid_num);
        workMaxNum.setText(response.work_max_num);
        payMinNum.setText(response.pay_min_num);
        payMidNum.setText(response.pay_mid_num);
        payMaxNum.setText(response.pay_max_num);
        addNum.setText(response.add_num);
        followNum.setText(response.follow_num);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets all bound views to null; bindInfo must not run after this point.
        unbinder.unbind();
    }

}
