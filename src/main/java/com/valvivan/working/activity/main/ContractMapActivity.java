/*
 * Lists contract locations from the server as plain text rows. onCreate sets up the title bar,
 * attaches an ArrayAdapter backed by mRows and then calls getContractMap. The request's callback
 * rewrites mRows and notifies the adapter, so the adapter and the callback share that one list.
 * The adapter is created before the request starts, so mAdapter is already set when the callback
 * runs.
 */
package com.valvivan.working.activity.main;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.valvivan.working.R;
import com.valvivan.working.api.Api;
import com.valvivan.working.api.SimpleCallback;
import com.valvivan.working.base.BaseActivity;
import com.valvivan.working.constant.LocalPreference;
import com.valvivan.working.entity.ContractMapListResponse;
import com.valvivan.working.widget.TitleBar;

import java.util.ArrayList;

/**
 * The contracts of /contract/map with their place. No map library is in the app, so each contract
 * is one row: city and address, then its coordinates.
 */
public class ContractMapActivity extends BaseActivity {

    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.listView)
    ListView mListView;

    /**
     * The adapter reads this list directly, so rows are changed in place and the list is never
     * replaced by a new one.
     */
    ArrayList<String> mRows = new ArrayList<>();
    ArrayAdapter<String> mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contract_map);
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
        titleBar.setTitle("项目地图");
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setSubTitleColor(Color.WHITE);

        // simple_list_item_1 shows each string in one TextView, and the \n in a row splits it over
        // two lines.
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, mRows);
        mListView.setAdapter(mAdapter);
        getContractMap();
    }

    public void getContractMap() {
        new Api(this, new SimpleCallback() {
            @Override
            public void onSuccess(String result) {
                LogUtils.i("getContractMap---" + result);
                ContractMapListResponse response = new Gson().fromJson(result, ContractMapListResponse.class);
                // ok 1 marks success. A null result from Gson, as for an empty body, or any other
                // ok value goes to the failure toast and keeps the old rows.
                if (response != null && response.ok == 1) {
                    // Clearing first means a repeat load replaces the rows instead of appending to
                    // them.
                    mRows.clear();
                    for (ContractMapListResponse.MapEntity entity : response.getData()) {
                        // Example: city "A", address "B", lat 31.2 and lng 121.5 give "A B" on the
                        // first line and the two coordinates on the second.
                        mRows.add(entity.city + " " + entity.address + "\n纬度:" + entity.lat + "  经度:" + entity.lng);
                    }
                    // Without this call the ListView would keep drawing the old rows.
                    mAdapter.notifyDataSetChanged();
                } else {
                    ToastUtils.showShort("获取地图数据失败");
                }
            }

            @Override
            public void onFailure(String error) {
                ToastUtils.showShort("获取地图数据超时");
            }
        }).getContractMap(LocalPreference.getAuthId() + "");
    }
}
