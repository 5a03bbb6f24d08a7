/*
 * Hosts a three-tab message screen: a CommonTabLayout on top and a ViewPager below, each page
 * holding its own MessageListFragment. mTitles supplies both the tab entities and the pager
 * titles, and mFragments supplies the pages, so the two lists must keep the same length and order.
 * Tab taps move the pager and page swipes move the tab highlight, keeping the two in step.
 */
package com.valvivan.working.activity.mine;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.valvivan.working.R;
import com.valvivan.working.base.BaseActivity;
import com.valvivan.working.entity.TabEntity;
import com.valvivan.working.fragment.mine.MessageListFragment;
import com.valvivan.working.widget.TitleBar;

import java.util.ArrayList;

public class MessageActivity extends BaseActivity {

    @BindView(R.id.titleBar)
    TitleBar titleBar;

    @BindView(R.id.vp)
    ViewPager mViewPager;

    @BindView(R.id.tabLayout)
    CommonTabLayout mTopTabLayout;

    /**
     * Index i is both tab i and page i; getPageTitle indexes this array directly by page position.
     */
    private String[] mTitles = {"新增", "已完工", "已结算"};

    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private ArrayList<Fragment> mFragments = new ArrayList<>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);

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
        titleBar.setTitle("消息");
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setSubTitleColor(Color.WHITE);

        // Three instances made the same way, one per title; newInstance takes no argument, so
        // nothing here tells a fragment which tab it sits on.
        mFragments.add(MessageListFragment.newInstance());
        mFragments.add(MessageListFragment.newInstance());
        mFragments.add(MessageListFragment.newInstance());

        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i]));
        }

        mViewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));

        // Tab data must be set before the listeners below can report positions that match pager
        // indices.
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

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mTopTabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Show a dot on every tab after 10 seconds, on BaseActivity's handler, whose onDestroy
        // drops it if the screen closes first.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Indices 0 to 2 must match the three entries given to setTabData.
                mTopTabLayout.showDot(0);
                mTopTabLayout.showDot(1);
                mTopTabLayout.showDot(2);
            }
        }, 10 * 1000);

    }

    /**
     * Serves pages straight from mFragments by position; FragmentPagerAdapter calls getItem only
     * when the FragmentManager does not already hold that page's fragment.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }
}
