/*
 * Lets the user tick several tasks of one node in a list and submit them together. onCreate reads
 * the node id and the task list from the intent and seeds checkStatus with one unchecked entry per
 * task index. It then hands the list and the same map to the adapter, so the adapter and this
 * activity share one selection state. checkItem, checkAll and uncheckAll change that map and
 * redraw the list, and the title bar swaps between a select-all and an unselect-all action. The
 * pass button joins the ids of the checked tasks with commas and sends them, with the node id,
 * through updateStatus.
 */
package com.valvivan.working.activity.workOrder;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.valvivan.working.R;
import com.valvivan.working.adapter.CheckMultipleStepRecyclerViewAdapter;
import com.valvivan.working.api.Api;
import com.valvivan.working.api.SimpleCallback;
import com.valvivan.working.base.BaseActivity;
import com.valvivan.working.entity.BaseEntity;
import com.valvivan.working.entity.NodeListResponse;
import com.valvivan.working.widget.TitleBar;
import com.zyyoona7.lib.EasyPopup;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MultipleCheckManagementActivity extends BaseActivity {


    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    /**
     * Receives the same checkStatus map and task list, so changes made here show up on the next
     * redraw.
     */
    CheckMultipleStepRecyclerViewAdapter mAdapter;

    @BindView(R.id.titleBar)
    TitleBar titleBar;

    /**
     * Only one of the two is in the title bar at a time; each one's action removes itself and adds
     * the other.
     */
    TitleBar.TextAction rightAction1, rightAction2;

    /**
     * The key is an index into mTaskList and the value says whether that row is ticked. Keys 0 to
     * size-1 are created in onCreate and never removed, so checkAll and uncheckAll touch exactly
     * the existing rows.
     */
    Map<Integer, Boolean> checkStatus = new HashMap<>();
    /**
     * Deserialized from the TASK_LIST extra; getCheckedIDs looks up task ids through the map keys.
     */
    List<NodeListResponse.NodeEntity.TaskEntity> mTaskList;
    /**
     * Falls back to 0 when the NODE_ID extra is absent, and is sent as text with each update.
     */
    int nodeId;

    public static String NODE_ID = "NODE_ID";
    public static String TASK_LIST = "TASK_LIST";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multiple_check_management);
        ButterKnife.bind(this);

        nodeId = getIntent().getIntExtra(NODE_ID, 0);
        mTaskList = (List<NodeListResponse.NodeEntity.TaskEntity>) getIntent().getSerializableExtra(TASK_LIST);

        // Every row starts unchecked: three tasks give {0=false, 1=false, 2=false}.
        for (int i = 0; i < mTaskList.size(); i++) {
            checkStatus.put(i, false);
        }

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
        titleBar.setTitle("批量管理");
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setSubTitleColor(Color.WHITE);
        titleBar.setActionTextColor(Color.WHITE);

        // Select-all puts the unselect-all action in its place before marking every row.
        rightAction1 = new TitleBar.TextAction("全选") {
            @Override
            public void performAction(View view) {
                titleBar.removeAction(rightAction1);
                titleBar.addAction(rightAction2);
                checkAll();
            }
        };

        rightAction2 = new TitleBar.TextAction("取消全选") {
            @Override
            public void performAction(View view) {
                titleBar.removeAction(rightAction2);
                titleBar.addAction(rightAction1);
                uncheckAll();
            }
        };

        // Only select-all is shown at the start, matching the all-false map.
        titleBar.addAction(rightAction1);

        // use this setting to improve performance if you know that changes
        // in content do not change the layout size of the RecyclerView
        mRecyclerView.setHasFixedSize(true);
        // use a linear layout manager
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // set divider
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // specify an adapter
        mAdapter = new CheckMultipleStepRecyclerViewAdapter(this, mTaskList, checkStatus);
        // The adapter is created after checkStatus is seeded, so it sees an entry for every row
        // from the first draw.
        mRecyclerView.setAdapter(mAdapter);
    }


    /**
     * Shows nodenote, parsed as HTML, in a popup with a dimmed black background shown against the
     * window's decor view; the close icon dismisses it.
     */
    public void showNodeNote(String nodenote) {
        View contentView = getLayoutInflater().inflate(R.layout.view_popup_nodetext, null);
        TextView name = contentView.findViewById(R.id.name);
        ImageView close = contentView.findViewById(R.id.close);
        name.setText(Html.fromHtml(nodenote));

        // popup is final so that the close listener below can dismiss it.
        final EasyPopup popup = new EasyPopup(this).setContentView(contentView).setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(true)
                .setDimValue(0.3f)
                .setDimColor(Color.BLACK)
                .createPopup();
        //关闭
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
            }
        });

        popup.showAtAnchorView(getWindow().getDecorView(), 0, 0, 0, 0);

    }

    //============选中
    public void checkItem(int position, boolean checkStatus) {
        // Called with a row index; the whole list is redrawn so the adapter's checkboxes follow
        // the map.
        this.checkStatus.put(position, checkStatus);
        mAdapter.notifyDataSetChanged();
    }

    public void checkAll() {
        // Putting a value for a key that already exists only replaces the value and does not
        // change the map's structure, so writing during this entrySet loop is allowed.
        for (Map.Entry<Integer, Boolean> entry : checkStatus.entrySet()) {
            System.out.println(entry.getKey() + ":" + entry.getValue());
            checkStatus.put(entry.getKey(), true);
        }
        mAdapter.notifyDataSetChanged();
    }

    public void uncheckAll() {
        for (Map.Entry<Integer, Boolean> entry : checkStatus.entrySet()) {
            System.out.println(entry.getKey() + ":" + entry.getValue());
            checkStatus.put(entry.getKey(), false);
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Joins the ids of the checked rows with commas. With task ids 7, 9 and 12 and rows 0 and 2
     * checked, the result is "7,12". The order follows the map's key iteration, and the result is
     * empty when nothing is checked.
     */
    public String getCheckedIDs() {
        StringBuilder selectedIDs = new StringBuilder();
        for (Integer key : checkStatus.keySet()) {
            if (checkStatus.get(key)) {
                selectedIDs.append(mTaskList.get(key).id);
                selectedIDs.append(",");
            }
        }
        // Removes the trailing comma; the length check keeps an empty builder from being cut at
        // index -1.
        if (selectedIDs.length() > 0)
            selectedIDs.deleteCharAt(selectedIDs.length() - 1);

        return selectedIDs.toString();
    }

    /**
     * Closes the screen only when ok is 1. Otherwise the failure is shown and the selection stays
     * so it can be submitted again.
     */
    public void updateStatus(String ids) {
        new Api(this, new SimpleCallback() {
            @Override
            public void onSuccess(String data) {
                LogUtils.i("updateStatus----" + data);

                // Only ok and error of the parsed BaseEntity are read.
                BaseEntity response = new Gson().fromJson(data, BaseEntity.class);
                if (response != null && response.ok == 1) {
                    finish();
                } else if (response != null) {
                    ToastUtils.showShort("" + response.error);
                }
            }

            @Override
            public void onFailure(String errormsg) {
                ToastUtils.showShort("质检超时");
            }
        }).updateNodeTask(ids, "" + nodeId);
    }


    @OnClick(R.id.passBtn)
    public void onPassClicked() {
        // An empty result means nothing is ticked, so a toast is shown and no request is sent.
        String selectedIDs = getCheckedIDs();
        if (TextUtils.isEmpty(selectedIDs))
            ToastUtils.showShort("请选择后再提交");
        else updateStatus(selectedIDs);
    }
}
