/*
 * Hosts a tabbed pager of list fragments, one per state code, under a blue titled TitleBar.
 * onCreate builds the pages and the tab entries side by side from mTitles and mStates through
 * newList, so the two arrays must keep the same order, and mStates must be at least as long as
 * mTitles. onCreateView then links the tab layout and the ViewPager in both directions and adds a
 * date action that opens ChooseDateRangeActivity, tagged with this object's class name. Subclasses
 * change the title, the tab titles or the page type through getTitle, mTitles and newList.
 */
package com.valvivan.working.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.valvivan.working.R;
import com.valvivan.working.activity.common.ChooseDateRangeActivity;
import com.valvivan.working.adapter.FragmentListPagerAdapter;
import com.valvivan.working.base.BaseActivity;
import com.valvivan.working.base.BaseFragment;
import com.valvivan.working.entity.TabEntity;
import com.valvivan.working.fragment.project.ProjectListFragment;
import com.valvivan.working.widget.TitleBar;

import java.util.ArrayList;

/**
 * 项目 tab of the main screen: one ProjectListFragment per state ("" all, "0", "1", "2", the codes
 * ProjectListActivity titles). The date action's range reaches every ProjectListFragment, because
 * ChooseDateRangeActivity posts it to that class for this source. WorkOrderContainerFragment is the
 * same tab for work orders.
 */
public class ProjectsContainerFragment extends BaseFragment {
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.tabLayout)
    CommonTabLayout mTopTabLayout;
    @BindView(R.id.vp)
    ViewPager mViewPager;
    Unbinder unbinder;

    /**
     * This is protected so that a subclass can replace the titles before super.onCreate reads
     * them.
     */
    protected String[] mTitles = {"全部", "未开工", "进行中", "已完成"};
    /**
     * Matched to mTitles by index: page i gets state mStates[i].
     */
    private String[] mStates = {"", "0", "1", "2"};

    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pages are built once per fragment instance, in onCreate rather than onCreateView, so a
        // recreated view reuses the same page fragments.
        for (int i = 0; i < mTitles.length; i++) {
            mFragments.add(newList(mStates[i]));
            mTabEntities.add(new TabEntity(mTitles[i]));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_projects_container, container, false);
        unbinder = ButterKnife.bind(this, view);
        titleBar.setImmersive(BaseActivity.isImmersive);
        titleBar.setBackgroundColor(Color.parseColor("#2A96FC"));
        titleBar.setTitle(getTitle());
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setSubTitleColor(Color.WHITE);
        titleBar.addAction(new TitleBar.ImageAction(R.drawable.ic_choose_date) {
            @Override
            public void performAction(View view) {
                Intent intent = new Intent(getActivity(), ChooseDateRangeActivity.class);
                // getClass() returns the runtime class, so WorkOrderContainerFragment sends its
                // own simple name here rather than this class's name.
                intent.putExtra(ChooseDateRangeActivity.SOURCE_FROM, ProjectsContainerFragment.this.getClass().getSimpleName());
                startActivity(intent);
            }
        });

        // Every page keeps its view, so the lists' event handlers never meet unbound views.
        mViewPager.setOffscreenPageLimit(mFragments.size() - 1);
        // Uses the child fragment manager because the pages belong to this fragment, not to the
        // activity.
        mViewPager.setAdapter(new FragmentListPagerAdapter(getChildFragmentManager(), mFragments));
        mTopTabLayout.setTabData(mTabEntities);
        // This listener and the page listener below mirror each other: a tab tap moves the pager,
        // and a swipe moves the tab indicator.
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
                mTopTabLayout.setCurrentTab(position);
            }
        });
        return view;
    }

    protected String getTitle() {
        return "项目列表";
    }

    protected Fragment newList(String state) {
        return ProjectListFragment.newInstance(state);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
