/*
 * Collects a payment description and an amount for one contract, sends them to the server, and
 * shows the returned QR code in a popup. The contract entity arrives as a serializable intent
 * extra keyed by the entity class's simple name. onCreate reads that extra and shows the
 * contract's name. onConfirmClicked validates the two text fields and sends the request. A
 * response with ok == 1 passes its qrcode string to showDialog, which draws the code with
 * ZxingUtils beside the contract name and the current field values.
 */
package com.valvivan.working.activity.project;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.valvivan.working.R;
import com.valvivan.working.api.Api;
import com.valvivan.working.api.SimpleCallback;
import com.valvivan.working.base.BaseActivity;
import com.valvivan.working.entity.ContractDetailResponse;
import com.valvivan.working.entity.QrcodeResponse;
import com.valvivan.working.utils.ZxingUtils;
import com.valvivan.working.widget.TitleBar;
import com.zyyoona7.lib.EasyPopup;

public class GatheringActivity extends BaseActivity {

    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.name)
    TextView mName;
    @BindView(R.id.content)
    EditText mContent;
    @BindView(R.id.amount)
    EditText mAmount;
    @BindView(R.id.confirm)
    Button mConfirm;
    /**
     * Set once in onCreate from the launching intent. It must be non-null from then on, because
     * onCreate, the request id and the popup title all dereference it.
     */
    ContractDetailResponse.ContractDetailEntity mContractDetailEntity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_gathering);
        // Binding must follow setContentView, since the bindings look views up in the inflated
        // layout; until it runs, the @BindView fields are null.
        ButterKnife.bind(this);

        // The key is the entity class's simple name, the same key ProjectDetailActivity uses when
        // it starts this screen with fab2.
        mContractDetailEntity = (ContractDetailResponse.ContractDetailEntity) getIntent().getSerializableExtra(ContractDetailResponse.ContractDetailEntity.class.getSimpleName());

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
        titleBar.setTitle("收款明细");
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setSubTitleColor(Color.WHITE);

        mName.setText(mContractDetailEntity.name);
    }

    @OnClick(R.id.confirm)
    public void onConfirmClicked() {
        // Only empty text is rejected here. Neither field is parsed, so an amount such as "0" or a
        // non-numeric string is sent to the server unchanged.
        String content = mContent.getText().toString();
        if(TextUtils.isEmpty(content)){
            ToastUtils.showShort("请填写收款内容");
            return;
        }
        String amount = mAmount.getText().toString();
        if(TextUtils.isEmpty(amount)){
            ToastUtils.showShort("请填写金额");
            return;
        }
        // The keyboard is hidden before the request so it is already down when the popup opens on
        // success.
        KeyboardUtils.hideSoftInput(GatheringActivity.this);
        // The contract id is turned into a string by concatenating it with "", so a numeric id of
        // 12 is sent as "12".
        new Api(GatheringActivity.this, new SimpleCallback() {
            @Override
            public void onSuccess(String stringResponse) {
                QrcodeResponse response = new Gson().fromJson(stringResponse, QrcodeResponse.class);
                // Only a parsed response with ok equal to 1 opens the popup; any other result
                // shows nothing on this path.
                if (response != null && response.ok == 1) {
                    String qrcode = response.qrcode;
                    // When the server returns no qrcode, a fixed message string is encoded
                    // instead, so the popup still gets something to draw.
                    if (TextUtils.isEmpty(qrcode)) {
                        qrcode = "Qrcode空，接口确认";
                    }
                    showDialog(qrcode);
                }
            }

            @Override
            public void onFailure(String msg) {

            }
        }).createContractGathering(mContractDetailEntity.id+"",content,amount);
    }

    /**
     * Reuses a shared confirm-with-qrcode layout. The payer line, type line and pay button are
     * hidden, and the qrcode area is shown. The reason and amount are re-read from the fields when
     * the response arrives, not taken from the values that were sent.
     */
    public void showDialog(String qrcode){
        String extraName = mContractDetailEntity.name;
        String reason = mContent.getText().toString();
        String amount = mAmount.getText().toString();
        View popupView = getLayoutInflater().inflate(R.layout.view_popup_confirm_with_qrcode, null);
        TextView tvOu = popupView.findViewById(R.id.name);
        TextView tvProject = popupView.findViewById(R.id.workName);
        TextView tvContentType = popupView.findViewById(R.id.content);
        TextView tvExtraType = popupView.findViewById(R.id.type);
        TextView tvAmount = popupView.findViewById(R.id.amount);
        Button btPay = popupView.findViewById(R.id.confirmPay);
        View qrcodeRoot = popupView.findViewById(R.id.qrcodeRoot);
        ImageView ivQrcode = popupView.findViewById(R.id.qrcode);
        ImageView ivClose = popupView.findViewById(R.id.close);
        tvOu.setVisibility(View.GONE);
        tvProject.setText(extraName);
        tvContentType.setText(reason);
        tvExtraType.setVisibility(View.GONE);
        tvAmount.setText(amount);
        btPay.setVisibility(View.GONE);
        qrcodeRoot.setVisibility(View.VISIBLE);
        ivQrcode.setImageBitmap(ZxingUtils.createBitmap(qrcode));
        // The popup dims the window behind it with black at 0.3 alpha while it is open.
        EasyPopup easyPopup=new EasyPopup(GatheringActivity.this)
                .setContentView(popupView)
                .setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(true)
                .setDimValue(0.3f)
                .setDimColor(Color.BLACK)
                .createPopup();
        // The close icon is the explicit way to dismiss. The listener captures easyPopup, which is
        // effectively final.
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                easyPopup.dismiss();

            }
        });
        // The popup is anchored to the window's decor view with all offsets set to zero.
        easyPopup.showAtAnchorView(getWindow().getDecorView(),0,0,0,0);
    }
}
