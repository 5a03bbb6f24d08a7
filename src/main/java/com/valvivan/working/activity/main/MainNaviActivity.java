/*
 * Builds the home screen's three tab fragments once, choosing the middle one from the stored auth
 * id. It switches between them by showing one and hiding the others inside a single container. The
 * screen registers with EventBus in onCreate and unregisters in onDestroy, and in between it
 * receives ChangeRoleEvent. A soft keyboard listener turns each keyboard height change into a
 * HandleInputHintTextEvent for whatever subscribes.
 */
package com.valvivan.working.activity.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.KeyboardUtils;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.valvivan.working.R;
import com.valvivan.working.base.BaseActivity;
import com.valvivan.working.constant.LocalPreference;
import com.valvivan.working.entity.TabEntity;
import com.valvivan.working.event.ChangeRoleEvent;
import com.valvivan.working.event.HandleInputHintTextEvent;
import com.valvivan.working.fragment.DashboardFragment;
import com.valvivan.working.fragment.MineFragment;
import com.valvivan.working.fragment.ProjectsContainerFragment;
import com.valvivan.working.fragment.WorkOrderContainerFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;

/**
 * The main screen: bottom tabs for the dashboard, the role's list (work orders for auth 3,
 * projects otherwise) and Mine. A role change opens it anew for the new role.
 */
public class MainNaviActivity extends BaseActivity {

    @BindView(R.id.tabLayout)
    CommonTabLayout mTabLayout;

    /**
     * The index matches the tab position: 0 dashboard, 1 role list, 2 mine. The titles array and
     * the select listener both rely on this order.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The tabs are made anew for the current role, never restored from a saved state.
        super.onCreate(null);
        setContentView(R.layout.activity_main_navi);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);

        boolean isWorkOrder = LocalPreference.getAuthId() == 3;
        mFragments.add(DashboardFragment.newInstance());
        mFragments.add(isWorkOrder ? new WorkOrderContainerFragment() : new ProjectsContainerFragment());
        mFragments.add(MineFragment.newInstance());
        String[] titles = {"首页", isWorkOrder ? "工单" : "项目", "我的"};

        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // All three fragments are added up front in one transaction, so switching later only
        // toggles visibility and each fragment keeps its state.
        for (int i = 0; i < mFragments.size(); i++) {
            tabEntities.add(new TabEntity(titles[i]));
            transaction.add(R.id.container, mFragments.get(i));
            // Only index 0 stays visible, so the dashboard is shown first.
            if (i > 0) {
                transaction.hide(mFragments.get(i));
            }
        }
        transaction.commit();

        mTabLayout.setTabData(tabEntities);
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                // Every fragment is shown or hidden, so exactly one is visible after commit,
                // whatever was shown before. For example, position 2 shows Mine and hides the
                // dashboard and the list.
                for (int i = 0; i < mFragments.size(); i++) {
                    if (i == position) {
                        transaction.show(mFragments.get(i));
                    } else {
                        transaction.hide(mFragments.get(i));
                    }
                }
                transaction.commit();
            }

            // Reselecting the visible tab changes nothing.
            @Override
            public void onTabReselect(int position) {
            }
        });

        //软键盘显示监听器, for the search boxes of the lists in the tabs
        KeyboardUtils.registerSoftInputChangedListener(this, new KeyboardUtils.OnSoftInputChangedListener() {
            @Override
            public void onSoftInputChanged(int height) {
                // A height above 0 means the keyboard is up, so the event carries true; a height
                // of 0 means it closed, so the event carries false.
                EventBus.getDefault().post(new HandleInputHintTextEvent(height > 0));
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeRoleEvent(ChangeRoleEvent event) {
        // Every tab reads the role when it is made, so the screen is made again.
        startActivity(MainNaviActivity.class);
        // finish removes the old screen, so Back does not return to tabs built for the previous
        // role.
        finish();
    }

    @Override
    protected void onDestroy() {
        // Unregistering keeps EventBus from delivering a later ChangeRoleEvent to a destroyed
        // screen.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
