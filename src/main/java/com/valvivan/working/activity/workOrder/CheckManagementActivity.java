/*
 * Shows the acceptance-check nodes of one work order as a row of step views, with the selected
 * node's tasks in a list below. getNodeList fetches the nodes for workId on every resume and on
 * pull-to-refresh. createTopViews then rebuilds the row, selects the first node and fills the
 * list. topCheckStatus records which node index is selected. The batch action, picture upload,
 * picture preview and updateStatus all read the selected node through it together with
 * nodeListData. updateStatus marks one task done on the server and then in the local data.
 */
package com.valvivan.working.activity.workOrder;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.valvivan.working.R;
import com.valvivan.working.adapter.CheckStepRecyclerViewAdapter;
import com.valvivan.working.api.Api;
import com.valvivan.working.api.SimpleCallback;
import com.valvivan.working.base.BaseActivity;
import com.valvivan.working.entity.BaseEntity;
import com.valvivan.working.entity.NodeListResponse;
import com.valvivan.working.widget.TitleBar;
import com.zyyoona7.lib.EasyPopup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CheckManagementActivity extends BaseActivity {

    /**
     * Intent extra key under which the caller passes the work order id; a missing extra leaves
     * workId at 0.
     */
    public static String WORKID = "WORKID";
    int workId;

    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.nodeContainer)
    LinearLayout mNodeContainer;
    private CheckStepRecyclerViewAdapter mAdapter;
    /**
     * Backing list shared with mAdapter. It is cleared and refilled in place, never replaced, so
     * the adapter keeps seeing the current tasks.
     */
    private List<NodeListResponse.NodeEntity.TaskEntity> mTaskList;

    List<NodeListResponse.NodeEntity> nodeListData;
    /**
     * Maps node index to whether that node is selected. Every lookup takes the first key found
     * true and falls back to 0 when none is.
     */
    Map<Integer, Boolean> topCheckStatus = new HashMap<>();//节点的勾选状态

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_management);
        ButterKnife.bind(this);

        workId = getIntent().getIntExtra(WORKID, 0);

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
        titleBar.setTitle("工程验收列表");
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setSubTitleColor(Color.WHITE);
        titleBar.setActionTextColor(Color.WHITE);
        titleBar.addAction(new TitleBar.TextAction("批量") {
            @Override
            public void performAction(View view) {
                // Both lookups read nodeListData, so the tap does nothing until getNodeList has
                // brought at least one node.
                if (nodeListData == null || nodeListData.isEmpty()) {
                    return;
                }
                // Both the node id and the unchecked tasks come from the node currently marked in
                // topCheckStatus.
                int nodeId = getCurNodeId();//当前节点的
                ArrayList<NodeListResponse.NodeEntity.TaskEntity> unCheckTask = getUnCheckTask();
                if (unCheckTask.size() == 0) {
                    //无未验收子任务

                } else {
                    //跳到批量编辑
                    Intent intent2 = new Intent(CheckManagementActivity.this, MultipleCheckManagementActivity.class);
                    intent2.putExtra(MultipleCheckManagementActivity.NODE_ID, nodeId);
                    intent2.putExtra(MultipleCheckManagementActivity.TASK_LIST, unCheckTask);
                    startActivity(intent2);
                }
            }
        });

        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        mRecyclerView.addItemDecoration(dividerItemDecoration);
        mTaskList = new ArrayList<>();
        mAdapter = new CheckStepRecyclerViewAdapter(this, mTaskList);
        mRecyclerView.setAdapter(mAdapter);

        // SwipeRefreshLayout
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getNodeList();//子项目数据
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetching on each resume picks up task states changed in the batch or upload screens.
        // It also returns the selection to the first node, since createTopViews resets it.
        getNodeList();
    }

    public void getNodeList() {
        new Api(CheckManagementActivity.this, new SimpleCallback() {
            @Override
            public void onSuccess(String msg) {
                // The spinner is stopped on both outcomes, whether the fetch came from a swipe or
                // from onResume.
                mSwipeRefreshLayout.setRefreshing(false);
                LogUtils.i("getNodeList---" + msg);

                NodeListResponse response = new Gson().fromJson(msg, NodeListResponse.class);
                // Only ok == 1 replaces nodeListData; any other reply keeps the previous nodes and
                // row and shows a toast.
                if (response != null && response.ok == 1) {
                    //解析布局
                    nodeListData = response.getData();
                    createTopViews(nodeListData);
                } else {
                    ToastUtils.showShort("获取节点信息失败");
                }
            }

            @Override
            public void onFailure(String msg) {
                mSwipeRefreshLayout.setRefreshing(false);
                ToastUtils.showShort("获取节点信息超时");
            }
        }).getNodeIndex(workId + "");
    }

    /**
     * Rebuilds one step view per node. Each view is tagged with its index so the shared click
     * logic can find its node. Entries 0 to size-1 of topCheckStatus are overwritten, with only
     * index 0 selected. An empty list leaves the row empty and the task list unchanged.
     */
    public void createTopViews(List<NodeListResponse.NodeEntity> list) {
        mNodeContainer.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            View contentView = getLayoutInflater().inflate(R.layout.view_node, null);
            TextView mNodeText = contentView.findViewById(R.id.nodeText);
            ImageView mNodeStatus = contentView.findViewById(R.id.nodeStatus);
            View line1 = contentView.findViewById(R.id.nodeStatus_line1);
            View line2 = contentView.findViewById(R.id.nodeStatus_line2);

            mNodeText.setText(list.get(i).name + "");
            //0: 未完成,1: 已完成
            if (list.get(i).state == 0) {
                mNodeStatus.setImageResource(R.drawable.ic_step_normal);
                line1.setBackgroundColor(Color.parseColor("#cccccc"));
                line2.setBackgroundColor(Color.parseColor("#cccccc"));
            } else {
                mNodeStatus.setImageResource(R.drawable.ic_step_checked);
                line1.setBackgroundColor(Color.parseColor("#4a90e2"));
                line2.setBackgroundColor(Color.parseColor("#4a90e2"));
            }

            mNodeContainer.addView(contentView);
            // The tag is read back in the click listener and must stay the index into
            // nodeListData.
            contentView.setTag(i);

            //默认只勾选第一个节点
            if (i == 0) {
                topCheckStatus.put(i, true);
            } else {
                topCheckStatus.put(i, false);
            }

            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = (int) v.getTag();
                    boolean curNode = topCheckStatus.get(pos);//当前节点
                    // Tapping the node that is already selected changes nothing except the log
                    // output.
                    if (!curNode) {
                        //与自己状态相反 状态同步更新
                        reverseOtherNodeCheckStatus(pos);

                        NodeListResponse.NodeEntity mDatum = nodeListData.get(pos);

                        //子项目list
                        List<NodeListResponse.NodeEntity.TaskEntity> task = mDatum.getTask();
                        refreshRecyclerView(task);
                    }
                    printCheckStatus();
                }
            });

            //初始时选中第一个节点
            if (i == 0) {
                mNodeText.setTextColor(Color.parseColor("#4a90e2"));
                mTaskList.clear();
                // Reads nodeListData rather than list; the two are the same object when called
                // from getNodeList.
                mTaskList.addAll(nodeListData.get(0).getTask());
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    public void refreshRecyclerView(List<NodeListResponse.NodeEntity.TaskEntity> list) {
        mTaskList.clear();
        mTaskList.addAll(list);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Deselects every step view in the row and greys its text, then selects pos and gives it the
     * #4a90e2 text colour. For three nodes and pos 2, the map ends as 0 false, 1 false, 2 true.
     */
    public void reverseOtherNodeCheckStatus(int pos) {
        int size = mNodeContainer.getChildCount();
        for (int i = 0; i < size; i++) {
            View curView = mNodeContainer.getChildAt(i);
            topCheckStatus.put(i, false);
            ((TextView) (curView.findViewById(R.id.nodeText))).setTextColor(Color.parseColor("#cccccc"));
        }
        topCheckStatus.put(pos, true);
        View curView = mNodeContainer.getChildAt(pos);
        ((TextView) (curView.findViewById(R.id.nodeText))).setTextColor(Color.parseColor("#4a90e2"));
    }

    @OnClick(R.id.addPic)
    public void onAddPicClicked() {
        // No node loaded yet, or none at all: there is no node to upload to.
        if (nodeListData == null || nodeListData.isEmpty()) {
            return;
        }
        // The upload screen receives the selected node's id under the same extra key that the
        // batch screen uses.
        int nodeId = getCurNodeId();
        Intent intent = new Intent(this, UploadImageActivity.class);
        intent.putExtra(MultipleCheckManagementActivity.NODE_ID, nodeId);
        startActivity(intent);
    }

    @OnClick(R.id.viewNodeImages)
    public void onViewNodeImageClicked() {
        // Stays 0 when no index is marked as selected.
        int currentIndex = 0;
        for (Integer key : topCheckStatus.keySet()) {
            if (topCheckStatus.get(key) == true) {
                currentIndex = key;
                break;
            }
        }

        // Without a loaded node there are no pictures either.
        List<NodeListResponse.NodeEntity.NodeImgEntity> nodeImgs = nodeListData == null || nodeListData.isEmpty()
                ? new ArrayList<NodeListResponse.NodeEntity.NodeImgEntity>() : nodeListData.get(currentIndex).getNodeImg();
        if (nodeImgs.size() == 0) {
            ToastUtils.showShort("当前节点暂无图片");
        } else {
            // Each picture path from the server is wrapped in a LocalMedia so that PictureSelector
            // can preview it, starting at the first picture.
            List<LocalMedia> selectList = new ArrayList<>();
            for (NodeListResponse.NodeEntity.NodeImgEntity item : nodeImgs) {
                LocalMedia localMedia = new LocalMedia();
                localMedia.setPath(item.path);
                selectList.add(localMedia);
            }
            if (selectList.size() > 0) {
                //预览图片
                PictureSelector.create(CheckManagementActivity.this).themeStyle(R.style.picture_default_style).openExternalPreview(0, selectList);
            }
        }
    }

    /**
     * Renders text as HTML markup in a popup over the whole window, with the background dimmed to
     * 0.3 black; the close icon or a tap outside dismisses it.
     */
    public void showNodeNote(String text) {
        View contentView = getLayoutInflater().inflate(R.layout.view_popup_nodetext, null);
        TextView mNodeName = contentView.findViewById(R.id.name);
        ImageView mClose = contentView.findViewById(R.id.close);

        mNodeName.setText(Html.fromHtml(text));

        EasyPopup popup = new EasyPopup(CheckManagementActivity.this)
                .setContentView(contentView)
                .setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(true)
                .setDimValue(0.3f)
                .setDimColor(Color.BLACK)
                .createPopup();

        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
            }
        });

        popup.showAtAnchorView(getWindow().getDecorView(), 0, 0, 0, 0);

    }

    /**
     * Collects the selected node's tasks whose state is 0 into a new list; for tasks with states
     * 1, 0, 0 it returns the last two. It expects nodeListData to be loaded and non-empty, which
     * its caller checks.
     */
    public ArrayList<NodeListResponse.NodeEntity.TaskEntity> getUnCheckTask() {
        ArrayList<NodeListResponse.NodeEntity.TaskEntity> datas = new ArrayList<>();
        int curNodePos = 0;
        for (Integer pos : topCheckStatus.keySet()) {
            if (topCheckStatus.get(pos) == true) {
                curNodePos = pos;
                break;
            }
        }
        List<NodeListResponse.NodeEntity.TaskEntity> task = nodeListData.get(curNodePos).getTask();
        for (int i = 0; i < task.size(); i++) {
            if (task.get(i).state == 0) {
                datas.add(task.get(i));
            }
        }
        return datas;
    }

    /**
     * Returns the server id of the selected node, not its index, under the same precondition as
     * getUnCheckTask.
     */
    public int getCurNodeId() {
        int curNodePos = 0;
        for (Integer pos : topCheckStatus.keySet()) {
            if (topCheckStatus.get(pos) == true) {
                curNodePos = pos;
                break;
            }
        }

        return nodeListData.get(curNodePos).id;
    }

    public void printCheckStatus() {
        for (Integer pos : topCheckStatus.keySet()) {
            LogUtils.e("打印节点pos---" + pos + " " + topCheckStatus.get(pos));
        }
    }

    /**
     * pos is the task's index within the selected node's task list and taskId is its server id.
     * The request sends taskId with the node's id.
     */
    public void updateStatus(int pos, String taskId) {
        int curPos = 0;
        for (Integer key : topCheckStatus.keySet()) {
            if (topCheckStatus.get(key) == true) {
                curPos = key;
                break;
            }
        }
        LogUtils.e("当前节点pos---" + curPos);

        int id = nodeListData.get(curPos).id;//当前节点的ID

        // The node index is captured when the request is sent. The reply therefore updates and
        // shows that node's tasks, even if another node was tapped in the meantime.
        int finalPos = curPos;
        new Api(CheckManagementActivity.this, new SimpleCallback() {
            @Override
            public void onSuccess(String msg) {
                LogUtils.i("updateStatus----" + msg);

                BaseEntity baseEntity = new Gson().fromJson(msg, BaseEntity.class);
                // An empty reply parses to null and is ignored without a message.
                if (baseEntity != null) {
                    if (baseEntity.ok == 1) {
                        // Only the local copy is marked done, and the list is redrawn from it
                        // without a refetch.
                        nodeListData.get(finalPos).getTask().get(pos).state = 1;
                        refreshRecyclerView(nodeListData.get(finalPos).getTask());
                    }else{
                        ToastUtils.showShort("" + baseEntity.error);
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                ToastUtils.showShort("质检超时");
            }
        }).updateNodeTask(taskId, id + "");
    }
}
