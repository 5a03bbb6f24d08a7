/*
 * Collects an extra-payment request for one contract and shows a QR code for paying it. onCreate
 * reads the contract detail, id, name and an optional preselected work entry from the intent and
 * registers with EventBus. The work entry can be changed through ChooseWorkActivity, whose
 * ChooseWorkEvent arrives in handleChooseWorkEvent, and the add type is picked from a dialog
 * filled by a server call. Confirm runs confirmAction's checks, then dialogConfirm shows a summary
 * popup whose pay button calls createContractAddAction, which submits the request and swaps the
 * button for the returned QR code.
 */
package com.valvivan.working.activity.project;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.valvivan.working.R;
import com.valvivan.working.api.Api;
import com.valvivan.working.api.SimpleCallback;
import com.valvivan.working.base.BaseActivity;
import com.valvivan.working.entity.ContractDetailResponse;
import com.valvivan.working.entity.ExtraAddTypeResponse;
import com.valvivan.working.entity.QrcodeResponse;
import com.valvivan.working.entity.WorkListResponse;
import com.valvivan.working.event.ChooseWorkEvent;
import com.valvivan.working.utils.ZxingUtils;
import com.valvivan.working.widget.TitleBar;
import com.zyyoona7.lib.EasyPopup;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ExtraPayActivity extends BaseActivity {

    /**
     * Intent extra keys; onCreate reads CONTRACT_ID and CONTRACT_NAME.
     */
    public static final String CONTRACT_ID = "CONTRACT_ID";
    public static final String CONTRACT_NAME = "CONTRACT_NAME";
    public static final String ADD_TYPE = "ADD_TYPE";
    public static final String AMOUNT = "AMOUNT";
    ContractDetailResponse.ContractDetailEntity mContractDetailEntity;
    int contractId;
    String contractName;
    /**
     * Set from the intent or from a ChooseWorkEvent; it must be non-null before dialogConfirm
     * runs.
     */
    WorkListResponse.WorkEntity mChoosedWorkEntity;
    /**
     * Set only when the user taps a row in the add-type dialog.
     */
    ExtraAddTypeResponse.AddTypeEntity mChooseAddTypeEntity;
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.contractName)
    TextView mContractName;
    @BindView(R.id.choosedWork)
    TextView mChoosedWork;
    @BindView(R.id.choosedType)
    TextView mChoosedType;
    @BindView(R.id.content)
    EditText mContent;
    @BindView(R.id.amount)
    EditText mAmount;
    @BindView(R.id.confirm)
    Button mConfirm;
    AlertDialog chooseTypeDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_extra_pay);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so the event from ChooseWorkActivity
        // reaches this screen while it sits underneath.
        EventBus.getDefault().register(this);


        mContractDetailEntity = (ContractDetailResponse.ContractDetailEntity) getIntent().getSerializableExtra(ContractDetailResponse.ContractDetailEntity.class.getSimpleName());
        // Defaults to 0 when the extra is absent.
        contractId = getIntent().getIntExtra(CONTRACT_ID, 0);
        contractName = getIntent().getStringExtra(CONTRACT_NAME);
        // The detail entity and work entry extras are keyed by their class simple names, so the
        // caller must use the same keys.
        mChoosedWorkEntity = (WorkListResponse.WorkEntity) getIntent().getSerializableExtra(WorkListResponse.WorkEntity.class.getSimpleName());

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
        titleBar.setTitle("增项支付");
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setSubTitleColor(Color.WHITE);
        mContractName.setText(contractName);
        // The work entry is optional at start; without it the field stays empty until the user
        // picks one.
        if (mChoosedWorkEntity != null) {
            mChoosedWork.setText(mChoosedWorkEntity.category);
        }

    }

    /**
     * Delivered on the main thread, so it can update the TextView directly; event.mEntity replaces
     * any earlier selection.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleChooseWorkEvent(ChooseWorkEvent event) {
        mChoosedWorkEntity = event.mEntity;
        mChoosedWork.setText(mChoosedWorkEntity.category);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Asks the server for add types each time the row is tapped. If the response parses with ok ==
     * 1, it builds a single-choice dialog from the type names; any other response, or a failure,
     * shows nothing.
     */
    public void getAddTypes() {
        Api api = new Api(this, new SimpleCallback() {
            @Override
            public void onSuccess(final String response) {
                ExtraAddTypeResponse result = new Gson().fromJson(response, ExtraAddTypeResponse.class);

                if (result != null && result.ok == 1) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(ExtraPayActivity.this);
                    List<String> types = new ArrayList<String>();
                    // A null data list yields a dialog with no rows.
                    if (result.getData() != null) {
                        for (int i = 0; i < result.getData().size(); i++) {
                            types.add(result.getData().get(i).name);
                        }
                    }
                    builder.setTitle("选择增项类型");

                    // Item 0 starts checked, but mChooseAddTypeEntity is set only when a row is
                    // tapped, so the first type is not chosen by default.
                    builder.setSingleChoiceItems(
                            new ArrayAdapter<String>(ExtraPayActivity.this, android.R.layout.simple_list_item_single_choice, types)
                            , 0,
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    // which is the row index, matching the order in which names
                                    // were added to types above.
                                    mChooseAddTypeEntity = result.getData().get(which);
                                    mChoosedType.setText(mChooseAddTypeEntity.name);
                                    dialog.dismiss();
                                }
                            });
                    chooseTypeDialog = builder.create();
                    builder.show();


                }


            }

            @Override
            public void onFailure(String error) {

            }
        });

        api.getContractAddType();
    }

    /**
     * One handler serves three views; the binding routes their clicks here and the view id picks
     * the branch.
     */
    @OnClick({R.id.chooseWorkRoot, R.id.chooseTypeRoot, R.id.confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.chooseWorkRoot:
                // Without contract detail there is no work list to offer, so the tap does nothing.
                if (mContractDetailEntity == null) {
                    return;
                }
                Intent intent = new Intent(this, ChooseWorkActivity.class);
                // The key "WorkList" must match what ChooseWorkActivity reads.
                intent.putExtra("WorkList", mContractDetailEntity.getWork());
                startActivity(intent);
                break;
            case R.id.chooseTypeRoot:
                getAddTypes();
                break;
            case R.id.confirm:
                confirmAction();
                break;
        }
    }

    /**
     * Checks the work entry, add type, content and amount in that order, showing a toast and
     * stopping at the first one missing. As a result, dialogConfirm runs only with both selections
     * non-null and both text fields non-empty. Content and amount are checked only for emptiness,
     * and the amount is sent as typed, not parsed.
     */
    public void confirmAction() {
        if (TextUtils.isEmpty("" + contractId)) {
            ToastUtils.showShort("发生错误，请重新选择项目");
            finish();
            return;
        }
        if (mChoosedWorkEntity == null) {
            ToastUtils.showShort("请选择增项工单");
            return;
        }
        String workId = "" + mChoosedWorkEntity.id;
        if (mChooseAddTypeEntity == null) {
            ToastUtils.showShort("请选择增项类型");
            return;
        }
        String addTypeId = "" + mChooseAddTypeEntity.id;
        if (TextUtils.isEmpty(mContent.getText().toString())) {
            ToastUtils.showShort("请填写增项内容");
            return;
        }
        if (TextUtils.isEmpty(mAmount.getText().toString())) {
            ToastUtils.showShort("请填写增项金额");
            return;
        }

        dialogConfirm();

    }

    /**
     * Relies on confirmAction's checks, since it reads both selections without null tests. It
     * fills the summary popup from the current values and captures the ids, content and amount as
     * final strings. The pay button therefore sends what the popup shows even if the form is
     * edited afterwards.
     */
    public void dialogConfirm() {
        final String contractIdStr = "" + contractId;
        final String workId = "" + mChoosedWorkEntity.id;
        final String addTypeId = "" + mChooseAddTypeEntity.id;
        String contract_name = contractName;
        String workName = mChoosedWorkEntity.category;
        final String content = mContent.getText().toString();
        String addTypeNmae = mChooseAddTypeEntity.name;
        final String amount = mAmount.getText().toString();

        View popView = getLayoutInflater().inflate(R.layout.view_popup_confirm_with_qrcode, null);
        TextView name = (TextView) popView.findViewById(R.id.name);
        TextView workNameText = (TextView) popView.findViewById(R.id.workName);
        TextView contentText = (TextView) popView.findViewById(R.id.content);
        TextView type = (TextView) popView.findViewById(R.id.type);
        TextView amountText = (TextView) popView.findViewById(R.id.amount);
        final Button confirmPayBtn = (Button) popView.findViewById(R.id.confirmPay);
        final View qrcodeRoot = popView.findViewById(R.id.qrcodeRoot);
        final ImageView qrcodeIV = (ImageView) popView.findViewById(R.id.qrcode);
        ImageView close = (ImageView) popView.findViewById(R.id.close);
        name.setText(contract_name);
        workNameText.setText(workName);
        contentText.setText(content);
        type.setText(addTypeNmae);
        amountText.setText(amount);

        //初始化生成二维码界面
        qrcodeRoot.setVisibility(View.GONE);

        // Dims the screen behind the popup with black at 0.3.
        final EasyPopup popup = new EasyPopup(ExtraPayActivity.this)
                .setContentView(popView)
                .setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(true)
                .setDimValue(0.3f)
                .setDimColor(Color.BLACK)
                .createPopup();

        confirmPayBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createContractAddAction(contractIdStr, workId, addTypeId, content, amount, confirmPayBtn, qrcodeRoot, qrcodeIV);
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
            }
        });

        popup.showAtAnchorView(getWindow().getDecorView(), 0, 0, 0, 0);
    }

    /**
     * Sends the request through Api.createContractAdd with the string fields. When the response
     * parses with ok == 1, it hides the pay button so the same request cannot be sent again from
     * this popup, shows the QR area and draws the returned qrcode string as a bitmap through
     * ZxingUtils. Any other response shows a failure toast, and onFailure shows a timeout toast.
     */
    public void createContractAddAction(String cIdStr, String wId, String typeId, String content, String amount, final Button sourceBtn, final View qrcodeRootView, final ImageView targetView) {
        Api api = new Api(this, new SimpleCallback() {
            @Override
            public void onSuccess(final String response) {
                LogUtils.i("createContractAddAction-----" + response);
                QrcodeResponse result = new Gson().fromJson(response, QrcodeResponse.class);

                if (result != null && result.ok == 1) {
                    sourceBtn.setVisibility(View.GONE);
                    qrcodeRootView.setVisibility(View.VISIBLE);
                    String qrcodeStr = result.qrcode;
                    // An empty qrcode string is replaced by a fixed message, so the encoder always
                    // receives non-empty text.
                    String realData = TextUtils.isEmpty(qrcodeStr) ? "Qrcode空，接口确认" : qrcodeStr;

                    Bitmap bitmap = ZxingUtils.createBitmap(realData);
                    targetView.setImageBitmap(bitmap);
                } else {
                    ToastUtils.showShort("生成支付失败");
                }
            }

            @Override
            public void onFailure(String error) {
                ToastUtils.showShort("生成支付超时");
            }
        });

        api.createContractAdd(cIdStr, wId, typeId, content, amount);
    }


}
