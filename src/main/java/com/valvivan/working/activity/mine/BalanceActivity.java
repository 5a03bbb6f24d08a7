/*
 * Shows three balance lists in a ViewPager under a tab bar, each list built with the stored auth
 * id and one state filter. A tab tap moves the pager and a swipe moves the tab, so the two stay on
 * the same index. Each list reports its total through BalanceTotalCountEvent. That event reaches
 * this screen because it is registered with EventBus from onCreate to onDestroy.
 */
package com.valvivan.working.activity.mine;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.valvivan.working.R;
import com.valvivan.working.adapter.FragmentListPagerAdapter;
import com.valvivan.working.base.BaseActivity;
import com.valvivan.working.constant.LocalPreference;
import com.valvivan.working.entity.TabEntity;
import com.valvivan.working.event.BalanceTotalCountEvent;
import com.valvivan.working.fragment.mine.BalanceListFragment;
import com.valvivan.working.widget.TitleBar;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 结算清单: one BalanceListFragment per state ("" all, "0" 进行中, "1" 已完成), each tab title
 * followed by the total its list last reported.
 */
public class BalanceActivity extends BaseActivity {

    @BindView(R.id.titleBar)
    TitleBar titleBar;

    @BindView(R.id.vp)
    ViewPager mViewPager;

    @BindView(R.id.tabLayout)
    CommonTabLayout mTopTabLayout;

    /**
     * mTitles and mStates are parallel arrays: index i gives both the tab title and the state
     * passed to fragment i, and the event handler matches by the same index.
     */
    private String[] mTitles = {"全部", "进行中", "已完成"};
    private String[] mStates = {"", "0", "1"};

    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_balance);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);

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
        titleBar.setTitle("结算清单");
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setSubTitleColor(Color.WHITE);

        for (int i = 0; i < mTitles.length; i++) {
            mFragments.add(BalanceListFragment.newInstance(LocalPreference.getAuthId(), mStates[i]));
            mTabEntities.add(new TabEntity(mTitles[i]));
        }

        // A limit of size - 1, here 2, keeps all three pages created from the start, so none is
        // rebuilt when the user swipes.
        mViewPager.setOffscreenPageLimit(mFragments.size() - 1);
        mViewPager.setAdapter(new FragmentListPagerAdapter(getSupportFragmentManager(), mFragments));
        mTopTabLayout.setTabData(mTabEntities);
        mTopTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mViewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Keeps the tab bar in step when the user swipes instead of tapping.
                mTopTabLayout.setCurrentTab(position);
            }
        });
    }

    /**
     * type is the state of the list that loaded, so it names the tab to retitle.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBalanceTotalCountEvent(BalanceTotalCountEvent event) {
        // Example: event.type "1" with total 5 matches index 2 and retitles that tab "已完成(5)". A
        // type not in mStates changes no tab.
        for (int i = 0; i < mStates.length; i++) {
            if (mStates[i].equals(event.type)) {
                mTabEntities.set(i, new TabEntity(mTitles[i] + "(" + event.total + ")"));
                // The whole list is set again so the bar redraws with the new title. Titles are
                // rebuilt from mTitles, so a repeated event replaces the count instead of
                // appending another.
                mTopTabLayout.setTabData(mTabEntities);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering here stops totals from reaching a destroyed screen.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
