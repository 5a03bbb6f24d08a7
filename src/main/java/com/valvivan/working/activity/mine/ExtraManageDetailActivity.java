/*
 * Loads one extra-item record by the id passed under ID and writes it into five views. onCreate
 * binds the views, reads the id, sets up the title bar and calls getExtraDetail once. The reply
 * comes back through the SimpleCallback, and failures surface only as toasts.
 */
package com.valvivan.working.activity.mine;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.valvivan.working.R;
import com.valvivan.working.api.Api;
import com.valvivan.working.api.SimpleCallback;
import com.valvivan.working.base.BaseActivity;
import com.valvivan.working.entity.ContractExtraAddDetailResponse;
import com.valvivan.working.widget.TitleBar;

public class ExtraManageDetailActivity extends BaseActivity {

    @BindView(R.id.titleBar)
    TitleBar titleBar;

    @BindView(R.id.contractName)
    TextView contractName;

    @BindView(R.id.category)
    TextView category;

    @BindView(R.id.typeName)
    TextView typeName;

    @BindView(R.id.content)
    EditText mContent;

    @BindView(R.id.amount)
    EditText mAmount;

    /**
     * The id string from the Intent, passed unchanged to getContractAddView; it is null if the
     * extra was absent.
     */
    public String id;

    /**
     * Last parsed detail reply, stored as a field when the callback runs.
     */
    ContractExtraAddDetailResponse resp;

    /**
     * Intent extra key; ExtraManageActivity puts the row id here as a string.
     */
    public static String ID = "EXTRAID";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_extra_manage_detail);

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
        titleBar.setTitle("增项详情");
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setSubTitleColor(Color.WHITE);

        getExtraDetail();
    }

    public void getExtraDetail() {
        Api api = new Api(this, new SimpleCallback() {
            @Override
            public void onSuccess(String responseString) {
                LogUtils.i("增项详情---" + responseString);
                Gson gson = new Gson();
                resp = gson.fromJson(responseString, ContractExtraAddDetailResponse.class);
                // Views are filled only when ok == 1; otherwise they keep their layout defaults
                // and a toast is shown.
                if (resp != null && resp.ok == 1) {
                    // Appending "" turns any value into text, so a null contractName shows as
                    // "null"; content instead falls back to an empty string when null or empty.
                    contractName.setText(resp.contractName + "");
                    category.setText(resp.category + "");
                    typeName.setText(resp.typeName + "");
                    mContent.setText(TextUtils.isEmpty(resp.content)?"":resp.content);
                    mAmount.setText(resp.amount + "");
                } else {
                    ToastUtils.showShort("获取详情失败");
                }
            }

            @Override
            public void onFailure(String responseString) {
                // A failed request only shows a toast; the views are left as they were.
                ToastUtils.showShort("获取详情超时");
            }
        });
        api.getContractAddView(id);
    }
}
