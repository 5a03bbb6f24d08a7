/*
 * Signs the user in and routes them by role. The login button sends the typed credentials through
 * Api.login. A reply with a token saves the token and credentials, registers a push alias through
 * mHandler, and then checkAuth fetches roles: one role opens the main screen, several open the
 * role chooser. The progress dialog stays shown across both requests and is dismissed on the
 * failure paths. Three quick taps on a hidden image toggle Constant.DEBUG.
 */
package com.valvivan.working.activity.login;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.maning.mndialoglibrary.MProgressDialog;
import com.valvivan.working.R;
import com.valvivan.working.activity.main.AuthChooseActivity;
import com.valvivan.working.activity.main.MainNaviActivity;
import com.valvivan.working.api.Api;
import com.valvivan.working.api.SimpleCallback;
import com.valvivan.working.base.BaseActivity;
import com.valvivan.working.constant.Constant;
import com.valvivan.working.constant.LocalPreference;
import com.valvivan.working.entity.LoginResponse;
import com.valvivan.working.entity.RoleResponse;
import com.valvivan.working.utils.JPushUtils;

import java.util.Set;

public class LoginActivity extends BaseActivity {

    @BindView(R.id.login)
    Button mLogin;

    @BindView(R.id.hideChangeDebug)
    ImageView hideChangeDebug;

    @BindView(R.id.passwordET)
    EditText mPasswordET;

    @BindView(R.id.usernameET)
    EditText mUsernameET;

    /**
     * Message code whose obj must be a String alias; setAlias and the retry in mAliasCallback both
     * send it.
     */
    private static final int MSG_SET_ALIAS = 1001;

    private static final int MSG_HIDE_DIALOG = 7777;

    /**
     * Code 0 only logs. Code 6002 re-sends MSG_SET_ALIAS with the same alias after 1000 * 60 =
     * 60000 ms, so timeouts keep retrying until another code comes back. Any other code is just
     * logged.
     */
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int responseCode, String alias, Set<String> tags) {
            switch (responseCode) {
                case 0:
                    LogUtils.i("Set tag and alias success");
                    break;
                case 6002:
                    LogUtils.i("Failed to set alias and tags due to timeout. Try again after 60s.");
                    mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
                    break;
                default:
                    LogUtils.e("Failed with errorCode = " + responseCode);
            }
        }
    };

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, so alias
     * registration runs on that thread. The message's obj is cast to String without a check.
     */
    @SuppressLint("HandlerLeak")
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    LogUtils.d("Set alias in handler.");
                    JPushInterface.setAliasAndTags(getApplicationContext(), (String) msg.obj, null, mAliasCallback);
                    break;
                case MSG_HIDE_DIALOG:
                    MProgressDialog.dismissProgress();
                    break;
                default:
                    LogUtils.i("Unhandled msg - " + msg.what);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);

        // Prefills the form with the values that loginAction and fakeLogin last saved.
        mUsernameET.setText(LocalPreference.getUsername());
        mPasswordET.setText(LocalPreference.getPwd());
        hideChangeDebug.setOnClickListener(new View.OnClickListener() {
            // Holds the uptimes of the last three taps, oldest first. The arraycopy shifts them
            // left and drops the oldest before the newest is stored at the end. For example, taps
            // at 1000, 1200 and 1400 ms give 1400 - 1000 = 400 <= 500, which toggles DEBUG. The
            // zero entries never trigger, because uptime is far above 500 ms. A fourth tap at 1500
            // also toggles, since 1500 - 1200 = 300.
            long[] mHints = new long[3];//记录最近3次点击的时间

            @Override
            public void onClick(View view) {
                System.arraycopy(mHints, 1, mHints, 0, mHints.length - 1);
                //最新一次点击的时间放在最后
                mHints[mHints.length - 1] = SystemClock.uptimeMillis();
                //用结束的时间-开始的时间越短则说明越快速
                if (SystemClock.uptimeMillis() - mHints[0] <= 500) {
                    Constant.DEBUG = !Constant.DEBUG;
                    Toast.makeText(getApplicationContext(), "" + (Constant.DEBUG ? "测试环境" : "正式环境") + "---接口路径:" + Constant.getApiBaseUrl(), Toast.LENGTH_LONG).show();
                }
            }
        });

    }

    /**
     * The binding sends clicks on both ids here.
     */
    @OnClick({R.id.forgetPwd, R.id.login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.login:
                loginAction();
                break;
            case R.id.forgetPwd:
                startActivity(new Intent(this, ResetPasswordActivity.class));
                break;
        }
    }

    /**
     * Skips the network login: it stores a fixed token plus the typed credentials, then runs the
     * same role lookup as a successful login.
     */
    public void fakeLogin()
    {
        String name = mUsernameET.getText().toString();
        String pwd =mPasswordET.getText().toString();
        LocalPreference.setToken("YOUR_TOKEN");
        LocalPreference.setUsername(name);
        LocalPreference.setPwd(pwd);
        checkAuth();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /*登录动作*/
    public void loginAction() {

        // Declared final so the success callback can save exactly what was sent.
        final String name = mUsernameET.getText().toString();
        final String pwd = mPasswordET.getText().toString();

        MProgressDialog.showProgress(this, "登录中...");

        // Disabled so a second tap can't start another request; both callbacks enable it again.
        mLogin.setEnabled(false);

        new Api(this, new SimpleCallback() {
            @Override
            public void onSuccess(String result) {
                mLogin.setEnabled(true);
                LoginResponse entity = new Gson().fromJson(result, LoginResponse.class);
                // A body that Gson turns into null counts as a failure. The dialog switches to a
                // failure message and is dismissed 1000 ms later.
                if (entity == null) {
                    ToastUtils.showShort("登录失败");
                    MProgressDialog.showProgress(LoginActivity.this, "登录失败");
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            MProgressDialog.dismissProgress();
                        }
                    }, 1000);

                    return;
                }
                String token = entity.token;
                // A missing or empty token means the login was refused, and the server's error
                // text is shown as a toast.
                if (TextUtils.isEmpty(token)) {
                    MProgressDialog.showProgress(LoginActivity.this, "登录失败");
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            MProgressDialog.dismissProgress();
                        }
                    }, 1000);
                    ToastUtils.showShort(entity.error);
                } else {
                    // This dialog is left open. checkAuth dismisses it only on its error paths;
                    // otherwise the activity finishes while navigating.
                    MProgressDialog.showProgress(LoginActivity.this, "登录成功");
                    LogUtils.i("别名id--------"+entity.id);

                    // Only queues the alias on mHandler, so push registration finishes after this
                    // callback returns.
                    setAlias(entity.id);
                    // 存取token和用户名密码
                    LocalPreference.setToken(token);
                    LocalPreference.setUsername(name);
                    LocalPreference.setPwd(pwd);
                    // Runs after the token is saved, so the role request is issued with the new
                    // login in place.
                    checkAuth();
                }
            }

            @Override
            public void onFailure(String error) {
                mLogin.setEnabled(true);
                MProgressDialog.showProgress(LoginActivity.this, "登录失败");
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        MProgressDialog.dismissProgress();
                    }
                }, 1000);
                ToastUtils.showShort("登录失败");
            }
        }).login(name, pwd);
    }


    /**
     * Branches on the number of roles: none, or a null reply, shows a toast and stays on this
     * screen; one saves its auth and opens the main screen; two or more pass the whole list to the
     * chooser.
     */
    public void checkAuth()
    {
        Api api = new Api(this, new SimpleCallback() {
            @Override
            public void onSuccess(String result) {
                LogUtils.i(result);
                RoleResponse entity = new Gson().fromJson(result,RoleResponse.class);
                // The null check comes first, so getData is never called on a null entity.
                if(entity == null || entity.getData().size()==0)
                {
                    MProgressDialog.dismissProgress();
                    ToastUtils.showShort("没有可用的角色");
                    return;
                }
                if(entity.getData().size()==1)
                {
                    LocalPreference.setAuthId(entity.getData().get(0).auth);
                    Intent intent = new Intent(LoginActivity.this, MainNaviActivity.class);
                    startActivity(intent);
                    finish();
                }else
                {
                    Intent intent = new Intent(LoginActivity.this,AuthChooseActivity.class);
                    intent.putExtra("RoleList",entity.getData());
                    startActivity(intent);
                    finish();
                }


            }

            @Override
            public void onFailure(String error) {
                MProgressDialog.dismissProgress();
                ToastUtils.showShort("获取角色失败");
            }
        });
        api.getRoles();
    }




    /**
     * An empty alias, or one that JPushUtils rejects, is dropped silently; otherwise it is posted
     * to mHandler rather than registered inline.
     */
    private void setAlias(String alias) {
        if (TextUtils.isEmpty(alias)) {
            return;
        }
        if (!JPushUtils.isValidTagAndAlias(alias)) {
            return;
        }
        mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, alias));
    }
}
