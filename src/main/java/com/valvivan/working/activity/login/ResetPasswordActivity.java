/*
 * Lets a user reset a forgotten password using a phone number, an SMS code and a new password
 * entered twice. Tapping the get-code label checks the number, starts a once-per-second countdown
 * on the activity's handler and sends the code request. Any failed reply stops the countdown and
 * re-enables the label at once. Tapping confirm checks every field in turn and sends the reset
 * request, closing the screen on success. Both paths share the countdown runnable, the time
 * counter and the label, so every early stop must remove the runnable and restore time to
 * RETRY_INTERVAL.
 */
package com.valvivan.working.activity.login;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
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
import com.valvivan.working.constant.LocalPreference;
import com.valvivan.working.entity.BaseEntity;
import com.valvivan.working.widget.TitleBar;

public class ResetPasswordActivity extends BaseActivity {


    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.mobileET)
    EditText mMobileET;
    @BindView(R.id.vercodeET)
    EditText mVercodeET;
    @BindView(R.id.getVercodeTV)
    TextView mGetVercodeTV;
    @BindView(R.id.newPwd)
    EditText mNewPwd;
    @BindView(R.id.repeatNewPwd)
    EditText mRepeatNewPwd;

    /**
     * Seconds the get-code label stays locked after a request.
     */
    private static final int RETRY_INTERVAL = 30;

    /**
     * Seconds left in the running countdown; restored to RETRY_INTERVAL whenever the countdown
     * ends or is cancelled, so the next one starts full.
     */
    private int time = RETRY_INTERVAL;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);
        ButterKnife.bind(this);

        titleBar.setImmersive(isImmersive);//设置是否为沉浸状态栏
        titleBar.setLeftImageResource(R.drawable.back);//设置左侧图标
        titleBar.setLeftText("返回");//设置左侧文字
        titleBar.setLeftTextColor(Color.WHITE);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setBackgroundColor(Color.parseColor("#2A96FC")); //设置TitleBar背景色
        titleBar.setTitle("重置密码"); //设置主标题
        titleBar.setTitleColor(Color.WHITE); //设置主标题颜色
        titleBar.setSubTitleColor(Color.WHITE);
    }

    /**
     * Runs once a second from countDown until time reaches 0: starting at 30, the first run shows
     * 29 and the 29th shows 1; the 30th run hits 0, restores the label, re-enables it, resets time
     * and posts nothing more, so the lock lasts about 30 seconds.
     */
    Runnable runnable = new Runnable() { // 定义一个倒计时的内部类
        public void run() {
            try {
                time--;
                LogUtils.i("time = " + time);
                if (time <= 0) {
                    mGetVercodeTV.setText(Html.fromHtml("获取验证码"));
                    mGetVercodeTV.setEnabled(true);
                    time = RETRY_INTERVAL;
                } else {
                    String s = "接收中" + time;
                    mGetVercodeTV.setText(Html.fromHtml(s));
                    mGetVercodeTV.setEnabled(false);
                    // Re-posting itself is what makes the countdown repeat; a removeCallbacks
                    // elsewhere drops this pending run.
                    mHandler.postDelayed(this, 1000);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };



    /**
     * Both views share this handler, and the view id picks the action.
     */
    @OnClick({R.id.getVercodeTV, R.id.confirmReset})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.getVercodeTV:
                sendVerCodeAction();
                break;
            case R.id.confirmReset:
                resetPwdAction();
                break;
        }
    }

    /**
     * The number must be non-empty and exactly 11 characters; a 10-digit entry, for example, gets
     * a toast and starts neither the countdown nor a request.
     */
    public void sendVerCodeAction() {
        String mobile = mMobileET.getText().toString();
        if (TextUtils.isEmpty(mobile)) {
            ToastUtils.showShort("请填写手机号码");
            return;
        }

        if (mobile.length() != 11) {
            ToastUtils.showShort("请填写正确的手机号码");
            return;
        }

        // The countdown starts before the request is made, so the label stays locked while the
        // reply is awaited; the callbacks below undo it on failure.
        countDown();
        Api api = new Api(this, new SimpleCallback() {
            @Override
            public void onSuccess(String data) {
                LogUtils.i(data);
                try {
                    Gson gson = new Gson();
                    BaseEntity baseEntity = gson.fromJson(data, BaseEntity.class);
                    if (baseEntity != null) {
                        // 发送成功
                        if (baseEntity.ok == 1) {
                            String msg = baseEntity.error;
                            if (!TextUtils.isEmpty(msg)) {
                                ToastUtils.showShort(msg);
                            } else {
                                ToastUtils.showShort("已发送验证码");
                            }

                        } else {
                            String msg = baseEntity.error;
                            if (TextUtils.isEmpty(msg)) {
                                ToastUtils.showShort("发生错误");
                            } else {
                                ToastUtils.showShort(msg + "");
                            }
                            // Cancels the pending tick and restores the label and counter, so the
                            // user can ask again without waiting.
                            mHandler.removeCallbacks(runnable);
                            mGetVercodeTV.setText(Html.fromHtml("获取验证码"));
                            mGetVercodeTV.setEnabled(true);
                            time = RETRY_INTERVAL;
                        }
                    } else {
                        // A null parse result is handled like a rejected request.
                        ToastUtils.showShort("获取验证码失败");
                        mHandler.removeCallbacks(runnable);
                        mGetVercodeTV.setText(Html.fromHtml("获取验证码"));
                        mGetVercodeTV.setEnabled(true);
                        time = RETRY_INTERVAL;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showShort("获取验证码失败");
                    mHandler.removeCallbacks(runnable);
                    mGetVercodeTV.setText(Html.fromHtml("获取验证码"));
                    mGetVercodeTV.setEnabled(true);
                    time = RETRY_INTERVAL;
                }
            }

            @Override
            public void onFailure(String error) {
                try {
                    ToastUtils.showShort("获取验证码超时");
                    mHandler.removeCallbacks(runnable);
                    mGetVercodeTV.setText(Html.fromHtml("获取验证码"));
                    mGetVercodeTV.setEnabled(true);
                    time = RETRY_INTERVAL;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        api.sendVerCode(mobile);
    }

    /**
     * Checks run in a fixed order and stop at the first failure with one toast: number present,
     * number exactly 11 characters, code present, both passwords present, then the two passwords
     * equal. No countdown is involved here.
     */
    public void resetPwdAction() {
        String mobile = mMobileET.getText().toString();
        String vercode = mVercodeET.getText().toString();
        String pwd1 = mNewPwd.getText().toString();
        String pwd2 = mRepeatNewPwd.getText().toString();

        if (TextUtils.isEmpty(mobile)) {
            ToastUtils.showShort("请填写手机号码");
            return;
        }

        if (mobile.length() != 11) {
            ToastUtils.showShort("请填写正确的手机号码");
            return;
        }

        if (TextUtils.isEmpty(vercode)) {
            ToastUtils.showShort("请填写验证码");
            return;
        }

        if (TextUtils.isEmpty(pwd1)) {
            ToastUtils.showShort("请填写密码");
            return;
        }

        if (TextUtils.isEmpty(pwd2)) {
            ToastUtils.showShort("请填写确认密码");
            return;
        }

        // Exact, case-sensitive comparison: "abc" and "abc " count as different.
        if (!pwd1.equals(pwd2)) {
            ToastUtils.showShort("请确保密码和确认密码一致");
            return;
        }

        Api api = new Api(this, new SimpleCallback() {
            @Override
            public void onSuccess(String data) {
                Gson gson = new Gson();
                BaseEntity baseEntity = gson.fromJson(data, BaseEntity.class);
                // When parsing yields null, no message is shown and the screen stays open.
                if (baseEntity != null) {
                    if (baseEntity.ok == 1) {
                        ToastUtils.showShort("重置密码成功");
                        // Replaces the locally saved password before the screen closes.
                        LocalPreference.setPwd("");
                        finish();
                    } else {
                        ToastUtils.showShort("重置密码失败");
                    }
                }
            }

            @Override
            public void onFailure(String error) {
                ToastUtils.showShort("重置密码超时");
            }
        });
        // Both password fields are sent, even though they have already been checked equal.
        api.forgetPwd(mobile, vercode, pwd1, pwd2);
    }

    private void countDown() {
        // Locked at once, so a second tap within the first second sends no second request.
        mGetVercodeTV.setEnabled(false);
        mHandler.postDelayed(runnable, 1000); // 打开定时器，执行操作
    }
}
