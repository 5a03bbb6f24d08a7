/*
 * Settings screen. On create it styles the title bar with a back action, shows the installed app's
 * version name and asks the server for its version through Api.getVersion. The second label is
 * filled only when the reply parses with ok equal to 1. Tapping logout calls Api.logout and then
 * signOut whether that call succeeds or fails, so the user is signed out locally even when the
 * server cannot be reached.
 */
package com.valvivan.working.activity.mine;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.valvivan.working.R;
import com.valvivan.working.activity.login.LoginActivity;
import com.valvivan.working.api.Api;
import com.valvivan.working.api.SimpleCallback;
import com.valvivan.working.base.BaseActivity;
import com.valvivan.working.constant.LocalPreference;
import com.valvivan.working.entity.VersionResponse;
import com.valvivan.working.widget.TitleBar;

/**
 * Shows this app's version and the latest one from /default/version, and signs out.
 */
public class SettingActivity extends BaseActivity {

    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.appVersion)
    TextView mAppVersion;
    @BindView(R.id.serverVersion)
    TextView mServerVersion;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Binding must follow setContentView so the view fields are filled before the title bar
        // and labels are used below.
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
        titleBar.setTitle("设置");
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setSubTitleColor(Color.WHITE);

        mAppVersion.setText(AppUtils.getAppVersionName());
        // The reply arrives after onCreate has returned, so it works against whatever state the
        // screen is in by then.
        new Api(this, new SimpleCallback() {
            @Override
            public void onSuccess(String json) {
                LogUtils.i("getVersion---" + json);
                VersionResponse response = new Gson().fromJson(json, VersionResponse.class);
                // Any failed check leaves the server label as laid out; a reply whose ok is not 1,
                // or that has no data, is ignored, and so is a cleared label field.
                if (response != null && response.ok == 1 && response.data != null && mServerVersion != null) {
                    // Appending an empty string turns the version into text whatever its type; a
                    // null version shows as the text null.
                    mServerVersion.setText(response.data.version + "");
                }
            }

            @Override
            public void onFailure(String error) {
            }
        }).getVersion();
    }

    @OnClick(R.id.logout)
    public void onViewClicked(View view) {
        new Api(this, new SimpleCallback() {
            @Override
            public void onSuccess(String json) {
                // Signing out runs on both outcomes, so the local token is cleared even when the
                // server logout fails.
                signOut();
            }

            @Override
            public void onFailure(String error) {
                signOut();
            }
        }).logout();
    }

    /**
     * Clears the token and starts sign-in as the only task, so Back cannot return to signed-in
     * screens.
     */
    public void signOut() {
        LocalPreference.setToken("");
        Intent intent = new Intent(this, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
