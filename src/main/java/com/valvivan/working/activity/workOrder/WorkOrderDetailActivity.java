/*
 * Shows one work order whose id arrives in the launching Intent, fills the labels from the server
 * reply and sends taps to related screens or dialogs. onCreate sets up the title bar, hides some
 * actions for auth id 3, ties pull-to-refresh to getWorkOrderDetail and calls it once.
 * getWorkOrderDetail stores the parsed reply in mWorkOrderDetailEntity, and most tap handlers read
 * that field, doing nothing while it is still null. The start/finish button runs
 * showUpdateStatusDialog, then updateStatus, then a fresh getWorkOrderDetail. Work images and
 * image nodes are fetched only on tap, then shown in a preview or a choice popup.
 */
package com.valvivan.working.activity.workOrder;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.valvivan.working.R;
import com.valvivan.working.activity.mine.AddPlanActivity;
import com.valvivan.working.activity.mine.ExtraManageActivity;
import com.valvivan.working.activity.project.ExtraPayActivity;
import com.valvivan.working.api.Api;
import com.valvivan.working.api.SimpleCallback;
import com.valvivan.working.base.BaseActivity;
import com.valvivan.working.constant.LocalPreference;
import com.valvivan.working.entity.ImageNodeListResponse;
import com.valvivan.working.entity.UpdateStatusResponse;
import com.valvivan.working.entity.WorkImageResponse;
import com.valvivan.working.entity.WorkListResponse;
import com.valvivan.working.entity.WorkOrderDetailResponse;
import com.valvivan.working.widget.TitleBar;
import com.zyyoona7.lib.EasyPopup;

import java.util.ArrayList;
import java.util.List;

public class WorkOrderDetailActivity extends BaseActivity {

    /**
     * Intent extra key: startWorkOrderDetailActivity writes the work order id under it and
     * onCreate reads it back into id.
     */
    public static final String ID = "WORKORDER_ID";
    @BindView(R.id.contractName)
    TextView mContractName;
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.work_time)
    TextView mWorkTime;
    @BindView(R.id.mobile)
    TextView mMobile;
    @BindView(R.id.workerName)
    TextView mWorkerName;
    @BindView(R.id.supName)
    TextView mSupName;
    @BindView(R.id.category)
    TextView mCategory;
    @BindView(R.id.node)
    TextView mNode;
    @BindView(R.id.location_time)
    TextView mLocationTime;
    @BindView(R.id.start_time)
    TextView mStartTime;
    @BindView(R.id.end_time)
    TextView mEndTime;
    @BindView(R.id.desc)
    TextView mDesc;
    @BindView(R.id.extra_pay)
    Button mExtraPay;
    @BindView(R.id.start_finish_work)
    Button mStartFinishWork;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Every request in this class sends this value. getStringExtra leaves it null when the
     * launching Intent lacks the extra.
     */
    public String id;//工单id

    /**
     * @param context
     * @param id      工单id
     */
    public static void startWorkOrderDetailActivity(Context context, String id) {
        // Builds the only Intent shown here that carries the ID extra this activity needs.
        Intent intent = new Intent(context, WorkOrderDetailActivity.class);
        intent.putExtra(ID, id);
        context.startActivity(intent);
    }

    /**
     * Stays null until the first reply with ok == 1. Tap handlers and the plan action read it, and
     * updateStatus overwrites its state.
     */
    WorkOrderDetailResponse.WorkOrderDetailEntity mWorkOrderDetailEntity;// 工单内容信息

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_order_detail);
        // Must run before any @BindView field is touched. It fills them through
        // WorkOrderDetailActivity_ViewBinding, which also routes clicks to onViewClicked.
        ButterKnife.bind(this);
        id = getIntent().getStringExtra(ID);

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
        titleBar.setTitle("工单详情");
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setSubTitleColor(Color.WHITE);
        // addAction returns the created view, which is kept so the auth check below can hide it.
        View addPlanBtn=titleBar.addAction(new TitleBar.ImageAction(R.drawable.icon_plan_add) {
            @Override
            public void performAction(View view) {
                // Until the detail has loaded there is no project to plan for.
                if (mWorkOrderDetailEntity == null) {
                    return;
                }
                Intent intent1 = new Intent(WorkOrderDetailActivity.this, AddPlanActivity.class);

                // The work order's contract_id and contractName go to the plan screen as its
                // project id and name.
                intent1.putExtra(AddPlanActivity.ARG_PROJECTID, mWorkOrderDetailEntity.contract_id);
                intent1.putExtra(AddPlanActivity.ARG_PROJECTNAME, mWorkOrderDetailEntity.contractName);

                startActivity(intent1);
            }
        });

        // An auth id of 3 hides these three actions here. getWorkOrderDetail keeps
        // mStartFinishWork hidden for it; for other roles it sets its visibility from the state.
        if (LocalPreference.getAuthId() == 3) {
            mExtraPay.setVisibility(View.GONE);
            mStartFinishWork.setVisibility(View.GONE);
            addPlanBtn.setVisibility(View.GONE);
        }


        // Pull-to-refresh re-runs the same fetch. Both callbacks stop the spinner, so it never
        // stays spinning after a reply or failure.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getWorkOrderDetail();
            }
        });

        // First load. Until it succeeds, mWorkOrderDetailEntity is null and the guarded taps are
        // ignored.
        getWorkOrderDetail();

    }

    /**
     * Requests the detail for id. Only a reply with ok == 1 replaces the cached entity and
     * rewrites the labels. Any other ok value, or a null parse result, leaves the screen as it was
     * apart from stopping the spinner.
     */
    public void getWorkOrderDetail() {
        new Api(WorkOrderDetailActivity.this, new SimpleCallback() {
            @Override
            public void onFailure(String reason) {
                // Any exception from stopping the spinner is printed and swallowed, so a failure
                // reply cannot crash the activity here.
                try {
                    mSwipeRefreshLayout.setRefreshing(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(String response) {
                LogUtils.i("工单详情----" + response);
                mSwipeRefreshLayout.setRefreshing(false);

                // Gson returns null for an empty body, which the resp != null check covers.
                // Malformed JSON makes fromJson throw instead.
                WorkOrderDetailResponse resp = new Gson().fromJson(response, WorkOrderDetailResponse.class);
                if (resp != null && resp.ok == 1) {
                    mWorkOrderDetailEntity = resp.data;
                    mContractName.setText(resp.data.userName + "-" + resp.data.contractName);

                    // Prefixing "" makes setText take a CharSequence. A null becomes the text
                    // "null". A numeric value is not mistaken for a resource id by the
                    // setText(int) overload.
                    mWorkTime.setText("" + resp.data.work_time);
                    // The number is not written into the label; it only feeds this listener. Each
                    // refresh replaces the listener with one that captures the newest resp.
                    // ACTION_DIAL opens the dialer prefilled with "tel:" plus the number and
                    // places no call.
                    mMobile.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(Intent.ACTION_DIAL);
                            Uri data = Uri.parse("tel:" + resp.data.mobile);
                            intent.setData(data);
                            startActivity(intent);
                        }
                    });
                    mWorkerName.setText("工长:" + resp.data.workerName);
                    mSupName.setText("监理:" + resp.data.supName);

                    mCategory.setText("" + resp.data.category);
                    mNode.setText("施工进度:" + resp.data.node);
                    mLocationTime.setText("现场定位日期:" + resp.data.location_time);
                    mStartTime.setText("计划开工日期:" + resp.data.start_time);
                    mEndTime.setText("计划结束日期:" + resp.data.end_time);
                    // The description is rendered as HTML. Appending "" turns a null desc into the
                    // literal text "null" rather than failing.
                    mDesc.setText(Html.fromHtml(resp.data.desc + ""));


                    //部分按钮的状态
                    if (LocalPreference.getAuthId() == 3) {
                        mStartFinishWork.setVisibility(View.GONE);
                    } else if (resp.data.state == 0) {
                        mStartFinishWork.setText("开始\n施工");
                        mStartFinishWork.setBackgroundResource(R.drawable.shape_round_green_bg);
                        mStartFinishWork.setVisibility(View.VISIBLE);
                    } else if (resp.data.state == 1) {
                        mStartFinishWork.setText("结束\n施工");
                        mStartFinishWork.setBackgroundResource(R.drawable.shape_round_red_bg);
                        mStartFinishWork.setVisibility(View.VISIBLE);
                    } else {
                        mStartFinishWork.setVisibility(View.GONE);
                    }
                }
            }
        }).getWorkView(id);
    }

    /**
     * Every id listed here reaches this method through the binding's debouncing listeners. The
     * showWorkFile and changelist taps use only id, so they work before the detail has loaded.
     */
    @OnClick({R.id.extra_pay, R.id.start_finish_work, R.id.showWorkImg, R.id.showWorkFile, R.id.showNodeInfo, R.id.showExtraInfo, R.id.changelist, R.id.workorderImages})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.workorderImages:
                getImageNodeList();
                break;
            case R.id.extra_pay:
                //跳转到额外报酬
                // This and the two other screens below read the loaded detail, so before it has
                // loaded their taps do nothing.
                if (mWorkOrderDetailEntity == null) {
                    break;
                }
                Intent intent1 = new Intent(WorkOrderDetailActivity.this, ExtraPayActivity.class);
                intent1.putExtra("CONTRACT_NAME", mWorkOrderDetailEntity.contractName);
                intent1.putExtra("CONTRACT_ID", mWorkOrderDetailEntity.contract_id);

                // Only id and category are copied into a new WorkEntity for the extra-pay screen.
                // The entity is passed under its simple class name, which putExtra accepts only
                // because WorkEntity is Serializable or Parcelable.
                WorkListResponse.WorkEntity entity = new WorkListResponse.WorkEntity();
                entity.id = mWorkOrderDetailEntity.id;
                entity.category = mWorkOrderDetailEntity.category;

                intent1.putExtra(WorkListResponse.WorkEntity.class.getSimpleName(), entity);
                startActivity(intent1);
                break;
            case R.id.start_finish_work:
                // State 0 asks to start (1) and state 1 asks to finish (2). The dialog does not
                // change state synchronously, so at most one of the two ifs opens a dialog per
                // tap. Any other state does nothing.
                if (mWorkOrderDetailEntity != null) {
                    if (mWorkOrderDetailEntity.state == 0) {
                        showUpdateStatusDialog(1);
                    }
                    if (mWorkOrderDetailEntity.state == 1) {
                        showUpdateStatusDialog(2);
                    }
                }
                break;
            case R.id.showWorkImg:
                getWorkImages();
                break;
            case R.id.showWorkFile://工程文件
                Intent intent2 = new Intent(WorkOrderDetailActivity.this, WorkFileListActivity.class);
                intent2.putExtra(WorkFileListActivity.ID, id);
                startActivity(intent2);
                break;
            case R.id.showExtraInfo:
                //额外报酬管理
                if (mWorkOrderDetailEntity == null) {
                    break;
                }
                Intent intent = new Intent(WorkOrderDetailActivity.this, ExtraManageActivity.class);
                // Both ids are turned into Strings with + "" before being sent to the extra-manage
                // screen.
                intent.putExtra(ExtraManageActivity.WORK_ID, mWorkOrderDetailEntity.id + "");
                intent.putExtra(ExtraManageActivity.CONTRACT_ID, mWorkOrderDetailEntity.contract_id + "");
                startActivity(intent);
                break;
            case R.id.showNodeInfo:
                if (mWorkOrderDetailEntity == null) {
                    break;
                }
                Intent intent3 = new Intent(WorkOrderDetailActivity.this, CheckManagementActivity.class);
                // Unlike the extra-manage case, the entity id is passed with its own field type,
                // not as a String.
                intent3.putExtra(CheckManagementActivity.WORKID, mWorkOrderDetailEntity.id);
                startActivity(intent3);
                break;

            case R.id.changelist:
                Intent intent6 = new Intent(WorkOrderDetailActivity.this, ImageChangeListActivity.class);
                intent6.putExtra("WORKID", id + "");
                startActivity(intent6);
                break;
        }
    }

    //获取工单图片
    public void getWorkImages() {
        // A failure is ignored without any message, so a tap that fails shows nothing.
        new Api(WorkOrderDetailActivity.this, new SimpleCallback() {
            @Override
            public void onFailure(String reason) {
            }

            @Override
            public void onSuccess(String response) {
                LogUtils.i("getWorkImages----" + response);
                WorkImageResponse resp = new Gson().fromJson(response, WorkImageResponse.class);
                if (resp != null && resp.ok == 1) {
                    showImages(resp.getData());
                }
            }
        }).getWorkImg(id);
    }

    //展示工单图片
    public void showImages(List<WorkImageResponse.WorkImageEntity> list) {
        // Only the path of each image is set on its LocalMedia; the preview needs nothing more
        // here.
        List<LocalMedia> localMediaList = new ArrayList<>();
        for (WorkImageResponse.WorkImageEntity entity : list) {
            LocalMedia localMedia = new LocalMedia();
            localMedia.setPath(entity.path);
            localMediaList.add(localMedia);
        }
        // An empty image list opens nothing. Otherwise the external preview starts at the first
        // image (position 0).
        if (localMediaList.size() > 0) {
            // 1.点中图片位置
            // 2.媒体文件列表（LocalMedia 对象集合)
            PictureSelector.create(this)
                    .themeStyle(R.style.picture_default_style) // xml设置主题
                    .openExternalPreview(0, localMediaList);
        }
    }

    //获取工单文件
    public void getWorkFile() {
        // The reply is only logged; nothing on screen changes.
        new Api(WorkOrderDetailActivity.this, new SimpleCallback() {
            @Override
            public void onFailure(String reason) {
            }

            @Override
            public void onSuccess(String response) {
                LogUtils.i("getWorkFile----" + response);
            }
        }).getWorkFile(id);
    }

    /**
     * @param changeStatus 1为开始施工，2为结束施工
     */
    public void showUpdateStatusDialog(final int changeStatus) {
        // changeStatus 1 shows the start question. Any other value, in practice 2, shows the
        // completion question.
        AlertDialog.Builder builder = new AlertDialog.Builder(WorkOrderDetailActivity.this).setTitle("提示");
        if (changeStatus == 1) {
            builder.setMessage("是否确定该工单开始施工?");
        } else {
            builder.setMessage("是否确定该工单已竣工?");
        }
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Confirming sends the request. An AlertDialog button dismisses the dialog by
                // itself, so no dismiss call is needed here.
                updateStatus(changeStatus);
            }
        });

        builder.create();
        builder.show();
    }

    /**
     * @param changeStatus 1为开始施工，2为结束施工
     */
    public void updateStatus(int changeStatus) {
        // Sends the user's auth id, the work order id and the requested status, all as Strings.
        new Api(WorkOrderDetailActivity.this, new SimpleCallback() {
            @Override
            public void onFailure(String reason) {
            }

            @Override
            public void onSuccess(String response) {
                LogUtils.i("updateStatus----" + response);

                UpdateStatusResponse resp = new Gson().fromJson(response, UpdateStatusResponse.class);
                if (resp != null && resp.ok == 1) {
                    if (mWorkOrderDetailEntity != null) {
                        // The server's returned state replaces the cached one and drives the
                        // button below without waiting for a reload.
                        mWorkOrderDetailEntity.state = resp.state;
                    }
                    if (mWorkOrderDetailEntity.state == 0) {
                        mStartFinishWork.setText("开始\n施工");
                        mStartFinishWork.setVisibility(View.VISIBLE);
                        mStartFinishWork.setBackgroundResource(R.drawable.shape_round_green_bg);
                    }
                    if (mWorkOrderDetailEntity.state == 1) {
                        mStartFinishWork.setText("结束\n施工");
                        mStartFinishWork.setVisibility(View.VISIBLE);
                        mStartFinishWork.setBackgroundResource(R.drawable.shape_round_red_bg);
                    }
                    if (mWorkOrderDetailEntity.state == 2) {
                        mStartFinishWork.setVisibility(View.GONE);
                    }
                    // Re-fetching reloads every label and reapplies the auth id 3 rule, which the
                    // state block above does not check.
                    getWorkOrderDetail();
                }
            }
        }).updateWorkState(LocalPreference.getAuthId() + "", id, changeStatus + "");
    }

    /**
     * Fetches the image node list and shows it as a choice popup. Only ok == 1 with at least one
     * node opens the popup.
     */
    public void getImageNodeList() {
        new Api(WorkOrderDetailActivity.this, new SimpleCallback() {
            @Override
            public void onFailure(String reason) {

            }

            @Override
            public void onSuccess(String response) {
                ImageNodeListResponse resp = new Gson().fromJson(response, ImageNodeListResponse.class);
                // The popup opens only when ok == 1 and the node list has at least one entry. This
                // keeps showImageNodeList from checking the first radio button of an empty group.
                if (resp != null && resp.ok == 1 && resp.getData().size() > 0) {
                    showImageNodeList(resp.data);
                }
            }
        }).nodeList(id);
    }

    /**
     * 弹出节点列表
     */
    public void showImageNodeList(final List<ImageNodeListResponse.ImageNodeEntity> data) {
        // Inflated with a null parent, so the popup layout's root layout parameters are not
        // applied.
        View contentView = getLayoutInflater().inflate(R.layout.view_popup_workorder_imagenode, null);
        ImageView close = contentView.findViewById(R.id.close);
        final RadioGroup container = contentView.findViewById(R.id.radioGroup);

        // Radio buttons are added in the same order as data, so a child's index equals its node's
        // index. Each button is also tagged with its node id.
        for (int i = 0; i < data.size(); i++) {
            RadioButton radioButton = (RadioButton) getLayoutInflater().inflate(R.layout.view_radiobutton, null);
            radioButton.setText(data.get(i).name);
            radioButton.setTag("" + data.get(i).id);
            container.addView(radioButton);
        }
        ((RadioButton) container.getChildAt(0)).setChecked(true);

        final EasyPopup popup = new EasyPopup(WorkOrderDetailActivity.this)
                .setContentView(contentView)                    // 设置PopupWindow布局
                .setFocusAndOutsideEnable(true)                // 设置允许获取焦点以及外部可点击
                .setBackgroundDimEnable(true)                   // 是否允许背景变暗
                .setDimValue(0.3f)                              // 设置背景暗的值
                .setDimColor(Color.BLACK)                       // 设置背景颜色
                .createPopup();
        Button confirm = contentView.findViewById(R.id.confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String nodeId = "";
                // Finds the checked child and reads the node id from data at the same index. For
                // example, checking the third button sends data.get(2).id. The first button is
                // checked by default, so nodeId is normally set; it stays "" only if none is
                // checked.
                for (int i = 0; i < container.getChildCount(); i++) {
                    if (((RadioButton) container.getChildAt(i)).isChecked()) {
                        nodeId = data.get(i).id + "";
                        break;
                    }
                }
                // Opens the image list for this work order and the chosen node, then dismisses the
                // popup.
                Intent intent6 = new Intent(WorkOrderDetailActivity.this, ImageNodeListActivity.class);
                intent6.putExtra("WORKID", id + "");
                intent6.putExtra("NODEID", nodeId + "");
                startActivity(intent6);
                popup.dismiss();
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
            }
        });
        // Shown over the whole window, anchored to the decor view with zero offsets.
        popup.showAtAnchorView(getWindow().getDecorView(), 0, 0, 0, 0);
    }
}
