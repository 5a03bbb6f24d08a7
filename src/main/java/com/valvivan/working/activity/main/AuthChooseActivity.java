/*
 * Shows a role picker: each role entry passed in the intent reveals one of three fixed layouts by
 * its auth value, and the first visible layout gets the selected outline. Tapping a layout saves
 * its auth value as the current role. It then either posts a ChangeRoleEvent and closes, when
 * opened with IS_CHANGE_ROLE true, or opens MainNaviActivity and closes. showLayouts holds the
 * visible layouts in role-list order, and showLayoutsCheckStatus holds one checked flag per index
 * of it.
 */
package com.valvivan.working.activity.main;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvivan.working.R;
import com.valvivan.working.base.BaseActivity;
import com.valvivan.working.constant.LocalPreference;
import com.valvivan.working.entity.RoleResponse;
import com.valvivan.working.event.ChangeRoleEvent;
import com.valvivan.working.widget.TitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AuthChooseActivity extends BaseActivity {
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.auth1)
    LinearLayout mAuth1;
    @BindView(R.id.auth2)
    LinearLayout mAuth2;
    @BindView(R.id.auth3)
    LinearLayout mAuth3;

    /**
     * Read from the "RoleList" extra and iterated in onCreate with no null check.
     */
    ArrayList<RoleResponse.DataEntity> roleList;

    boolean isChangeRole = false;

    List<LinearLayout> showLayouts = new ArrayList<>();

    /**
     * Keyed by index in showLayouts, not by auth value.
     */
    HashMap<Integer, Boolean> showLayoutsCheckStatus = new HashMap<>();

    /**
     * Intent extra key; when true, the screen switches role in place instead of opening the main
     * screen.
     */
    public static String IS_CHANGE_ROLE = "IS_CHANGE_ROLE";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_choose);
        ButterKnife.bind(this);

        roleList = (ArrayList<RoleResponse.DataEntity>) getIntent().getSerializableExtra("RoleList");
        isChangeRole = getIntent().getBooleanExtra(IS_CHANGE_ROLE, false);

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
        titleBar.setTitle("角色选择"); //设置主标题
        titleBar.setTitleColor(Color.WHITE); //设置主标题颜色
        titleBar.setSubTitleColor(Color.WHITE);


        // Auth values other than 1, 2 or 3 show nothing. A repeated value adds the same layout
        // again, so auths [1, 1] give showLayouts [mAuth1, mAuth1].
        for (int i = 0; i < roleList.size(); i++) {
            if (roleList.get(i).auth == 1) {
                mAuth1.setVisibility(View.VISIBLE);
                showLayouts.add(mAuth1);
            }
            if (roleList.get(i).auth == 2) {
                mAuth2.setVisibility(View.VISIBLE);
                showLayouts.add(mAuth2);
            }
            if (roleList.get(i).auth == 3) {
                mAuth3.setVisibility(View.VISIBLE);
                showLayouts.add(mAuth3);
            }
        }

        // Needs at least one shown layout; with none, get(0) throws.
        showLayouts.get(0).setBackgroundResource(R.drawable.shape_small_corner_tranparent_bg_blue_stroke2); // 默认选中第一个

        // For a layout listed twice, the later index overwrites its tag, so [mAuth1, mAuth1]
        // leaves tag 1 on mAuth1.
        for (int i = 0; i < showLayouts.size(); i++) {

            showLayoutsCheckStatus.put(i, false);

            // The tag is the layout's index in showLayouts, which the click handler uses with
            // showLayouts and showLayoutsCheckStatus.
            showLayouts.get(i).setTag(i);

            showLayouts.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The saved auth id is the tapped layout's own: roleList may hold roles that
                    // show no layout, so its indexes differ from those of showLayouts.
                    final int posi = (int) v.getTag();
                    // With roles [3, 1], showLayouts is [mAuth3, mAuth1]; tapping mAuth1 reads tag
                    // 1 and saves auth 1.
                    final int auth = v == mAuth1 ? 1 : v == mAuth2 ? 2 : 3;
                    boolean isCheck = showLayoutsCheckStatus.get(posi);
                    // Both branches save the role and finish; they differ only in posting a
                    // ChangeRoleEvent or starting MainNaviActivity.
                    if (isChangeRole) {
                        LocalPreference.setAuthId(auth);
                        EventBus.getDefault().post(new ChangeRoleEvent());
                        finish();
                    }else {
                        LocalPreference.setAuthId(auth);
                        Intent intent = new Intent(AuthChooseActivity.this, MainNaviActivity.class);
                        startActivity(intent);
                        finish();
                    }

                    // Clears every flag and background, then flips only the tapped one, so at most
                    // one layout looks selected; the first tap on a layout checks it because all
                    // flags start false.
                    for (int j = 0; j < showLayouts.size(); j++) {
                        showLayoutsCheckStatus.put(j, false);
                        showLayouts.get(j).setBackgroundColor(Color.TRANSPARENT);
                    }
                    showLayoutsCheckStatus.put(posi, !isCheck);

                    if (showLayoutsCheckStatus.get(posi)) {
                        showLayouts.get(posi).setBackgroundResource(R.drawable.shape_small_corner_tranparent_bg_blue_stroke2);
                    } else {
                        showLayouts.get(posi).setBackgroundColor(Color.TRANSPARENT);
                    }
                }
            });

        }
    }

}
