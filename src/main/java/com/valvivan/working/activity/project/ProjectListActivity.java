/*
 * Shows a list of projects in a ProjectListFragment under a blue title bar, filtered either by a
 * state and category string pair or by one of three boolean flags. Callers launch it through one
 * of the two start methods, which write intent extras; onCreate reads them back, picks a title
 * from them and passes them unchanged to the fragment. It also forwards soft keyboard show and
 * hide changes to the event bus as HandleInputHintTextEvent.
 */
package com.valvivan.working.activity.project;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.KeyboardUtils;
import com.valvivan.working.R;
import com.valvivan.working.base.BaseActivity;
import com.valvivan.working.event.HandleInputHintTextEvent;
import com.valvivan.working.fragment.project.ProjectListFragment;
import com.valvivan.working.widget.TitleBar;

import org.greenrobot.eventbus.EventBus;

public class ProjectListActivity extends BaseActivity {

    /**
     * Launches the list filtered by state and category; the boolean extras stay absent, so
     * onCreate reads them as false.
     */
    public static void startProjectListActivity(Context context, String state, String cate) {
        Intent starter = new Intent(context, ProjectListActivity.class);
        starter.putExtra(STATE, state);
        starter.putExtra(CATE, cate);
        context.startActivity(starter);
    }

    /**
     * Launches the list in one of the flag modes. STATE and CATE are not written here, so onCreate
     * reads them as null and no state or category title branch can match.
     */
    public static void startProjectListActivity(Context context, boolean follow,
                                                boolean node_img,
                                                boolean follow_ave) {
        Intent starter = new Intent(context, ProjectListActivity.class);
        starter.putExtra(ARG_FOLLOW, follow);
        starter.putExtra(ARG_NODE_IMG, node_img);
        starter.putExtra(ARG_FOLLOW_AVE, follow_ave);
        context.startActivity(starter);
    }

    @BindView(R.id.titleBar)
    TitleBar titleBar;

    String state = "";
    String cate = "";
    boolean follow = false;
    boolean node_img = false;
    boolean follow_ave = false;

    public static final String STATE = "STATE";
    public static final String CATE = "CATE";

    public static final String ARG_FOLLOW = "ARG_FOLLOW";
    public static final String ARG_NODE_IMG = "ARG_NODE_IMG";
    public static final String ARG_FOLLOW_AVE = "ARG_FOLLOW_AVE";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_list);
        ButterKnife.bind(this);
        // getStringExtra returns null for a missing extra, which replaces the "" defaults above.
        state = getIntent().getStringExtra(STATE);
        cate = getIntent().getStringExtra(CATE);
        follow = getIntent().getBooleanExtra(ARG_FOLLOW, false);
        node_img = getIntent().getBooleanExtra(ARG_NODE_IMG, false);
        follow_ave = getIntent().getBooleanExtra(ARG_FOLLOW_AVE, false);
        //初始化标题栏
        titleBar.setImmersive(isImmersive);
        titleBar.setLeftImageResource(R.drawable.back);
        titleBar.setLeftText("返回");
        titleBar.setLeftTextColor(Color.WHITE);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        titleBar.setBackgroundColor(Color.parseColor("#2A96FC"));
        // Maps the state and category pair to a title. For example, state "1" with cate "1" gives
        // the this-month in-progress title, and state "" with cate "2" gives the this-month paid
        // title. Any other pair, including nulls, leaves the title unset.
        if ("0".equals(state) && "".equals(cate)) {
            titleBar.setTitle("未开工项目");
        } else if ("1".equals(state) && "".equals(cate)) {
            titleBar.setTitle("进行中项目");
        } else if ("2".equals(state) && "".equals(cate)) {
            titleBar.setTitle("已完成项目");
        } else if ("0".equals(state) && "1".equals(cate)) {
            titleBar.setTitle("当月未开工项目");
        } else if ("1".equals(state) && "1".equals(cate)) {
            titleBar.setTitle("当月进行中项目");
        } else if ("2".equals(state) && "1".equals(cate)) {
            titleBar.setTitle("当月已完成项目");
        } else if ("".equals(state) && "2".equals(cate)) {
            titleBar.setTitle("当月已收款项目");
        }
        // The flag checks run after the pair mapping and overwrite its title. If several flags are
        // true, the last matching one, follow_ave, decides the title.
        if (follow) {
            titleBar.setTitle("更新项目");
        }
        if (node_img) {
            titleBar.setTitle("新增照片数量");
        }
        if (follow_ave) {
            titleBar.setTitle("平均上门次数");
        }
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setSubTitleColor(Color.WHITE);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The fragment receives the same five values, so it applies the filter that the title
        // names.
        transaction.replace(R.id.container, ProjectListFragment.newInstance(state, cate, follow, node_img, follow_ave));
        transaction.commit();
        //软键盘显示监听器
        KeyboardUtils.registerSoftInputChangedListener(this, new KeyboardUtils.OnSoftInputChangedListener() {
            @Override
            public void onSoftInputChanged(int height) {
                // A positive height means the keyboard is showing and zero means it is hidden;
                // subscribers get true or false to match.
                if (height > 0) {
                    EventBus.getDefault().post(new HandleInputHintTextEvent(true));
                } else {
                    EventBus.getDefault().post(new HandleInputHintTextEvent(false));
                }
            }
        });
    }
}
