/*
 * Shows a splash advertisement with a skip countdown and then opens LoginActivity. onCreate starts
 * two independent requests. One loads the ad picture into mAdImg; the other may show a dimmed
 * popup alert, which clears isAutoGotoLogin. Meanwhile mRunnable runs once a second on mHandler,
 * counting TIMEOUT down on the skip label. When the count drops below zero it goes to login, but
 * only if no alert has appeared. Tapping the label leaves at any time, after clearing the pending
 * ticks.
 */
package com.valvivan.working.activity.splash;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.valvivan.working.R;
import com.valvivan.working.activity.common.WebviewActivity;
import com.valvivan.working.activity.login.LoginActivity;
import com.valvivan.working.api.Api;
import com.valvivan.working.api.SimpleCallback;
import com.valvivan.working.base.BaseActivity;
import com.valvivan.working.entity.StartAdResponse;

public class AdActivity extends BaseActivity {

    @BindView(R.id.countDownTV)
    TextView mCountDownTV;
    @BindView(R.id.adImg)
    ImageView mAdImg;

    /**
     * Seconds shown on the skip label. mRunnable decrements it after each display, so the label
     * shows 4, 3, 2, 1, 0, and the tick after 0 sees -1 and ends the countdown.
     */
    int TIMEOUT = 4;
    /**
     * Cleared by getAdAlert when its popup is shown. The countdown then stops at 0 without
     * leaving, and only a tap on the label opens LoginActivity; closing the popup does not set
     * this back to true.
     */
    boolean isAutoGotoLogin = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad);
        ButterKnife.bind(this);
        immersionAction();

        getStartAd();
        getAdAlert();

        mCountDownTV.setText(TIMEOUT + " 跳过广告");
        // The first tick runs only after two seconds, because this starter waits one second and
        // then posts mRunnable one second later. Traced from TIMEOUT 4, the label reads 4 until
        // about three seconds and reaches 0 at six, and the jump to login comes at about seven.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mHandler.postDelayed(mRunnable, 1000);
            }
        }, 1000);
    }

    public void immersionAction() {
        ImmersionBar.with(this)
                .transparentBar()
                .fullScreen(true)
                .init();
    }

    Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            // Below zero the runnable no longer reposts itself, so while an alert has been shown
            // nothing further happens until the user taps the label.
            if (TIMEOUT < 0) {
                if (isAutoGotoLogin) {
                    mHandler.removeCallbacks(this);
                    startActivity(LoginActivity.class);
                    finish();
                }
            } else {
                mCountDownTV.setText(TIMEOUT + " 跳过广告");
                TIMEOUT--;
                mHandler.postDelayed(mRunnable, 1000);
            }
        }
    };

    @OnClick(R.id.countDownTV)
    public void onCountDownTVClicked() {
        // Drops a pending tick, and the starter that would post one, so neither can start
        // LoginActivity again after this screen is finished.
        mHandler.removeCallbacksAndMessages(null);
        startActivity(LoginActivity.class);
        finish();
    }

    public void getStartAd() {
        // The reply is parsed and, if it carries data, its pic is loaded into mAdImg; on failure
        // mAdImg keeps whatever the layout gave it.
        new Api(this, new SimpleCallback() {
            @Override
            public void onSuccess(String msg) {
                LogUtils.i("king---" + msg);
                StartAdResponse response = new Gson().fromJson(msg, StartAdResponse.class);
                // Gson returns null for an empty body, so a blank reply, like one without data,
                // leaves the ad image unchanged; so does one that comes once the screen is leaving.
                if (response != null && response.data != null && !isFinishing()) {
                    //广告图
                    Glide.with(AdActivity.this).load(response.data.pic).into(mAdImg);
                }
            }

            @Override
            public void onFailure(String msg) {

            }
        }).getStartAD();
    }

    public void getAdAlert() {
        new Api(this, new SimpleCallback() {
            @Override
            public void onSuccess(String msg) {
                LogUtils.i("弹出alert--" + msg);
                StartAdResponse response = new Gson().fromJson(msg, StartAdResponse.class);
                // An alert without data or picture, or one that comes once the screen is leaving,
                // is ignored, and the countdown keeps its automatic jump.
                if (response != null && response.data != null && !TextUtils.isEmpty(response.data.pic) && !isFinishing()) {
                    // Keeps the countdown from leaving this screen underneath the popup.
                    isAutoGotoLogin = false;
                    // Dims the whole activity window to 30% opacity; the dismiss listener below
                    // restores it to 1.
                    WindowManager.LayoutParams params = getWindow().getAttributes();
                    params.alpha = 0.3f;
                    getWindow().setAttributes(params);

                    View contentView = getLayoutInflater().inflate(R.layout.view_popup_ad, null);
                    ImageView mPopAdImage = contentView.findViewById(R.id.popAdImage);
                    TextView mPopAdDesc = contentView.findViewById(R.id.popAdDesc);
                    TextView mPopAdViewDetail = contentView.findViewById(R.id.popAdViewDetail);
                    ImageView mPopAdClose = contentView.findViewById(R.id.popAdClose);
                    Glide.with(AdActivity.this).load(response.data.pic).into(mPopAdImage);

                    mPopAdDesc.setText(response.data.desc);
                    mPopAdViewDetail.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Opens the ad's url in WebviewActivity without dismissing the popup,
                            // so the popup is still there on return.
                            startActivity(new Intent(AdActivity.this, WebviewActivity.class).putExtra("url", response.data.url));
                        }
                    });
                    // The last argument makes the popup focusable. Together with the transparent
                    // background and outside touch, this lets a tap outside dismiss it, which runs
                    // the dismiss listener.
                    PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                    popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
                    popupWindow.setOutsideTouchable(true);
                    popupWindow.setTouchable(true);
                    popupWindow.showAtLocation(AdActivity.this.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                    popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            WindowManager.LayoutParams params = getWindow().getAttributes();
                            params.alpha = 1f;
                            getWindow().setAttributes(params);
                        }
                    });

                    mPopAdClose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            popupWindow.dismiss();
                        }
                    });
                }
            }

            @Override
            public void onFailure(String msg) {

            }
        }).getADAlert();
    }
}
