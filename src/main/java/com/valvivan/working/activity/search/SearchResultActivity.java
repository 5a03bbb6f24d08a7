/*
 * Reads the return-mode flag and the search filter from the starting intent, styles the title bar,
 * and builds the fragment list that a FragmentListPagerAdapter serves to the ViewPager. In normal
 * mode the list and summary fragments get the same filter, and the tab strip and pager are kept in
 * step by a listener on each side. In return mode only the list fragment is added, created with
 * its second argument true, and the tab strip is hidden. The adapter is set last, once the
 * fragment list is complete.
 */
package com.valvivan.working.activity.search;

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
import com.valvivan.working.entity.TabEntity;
import com.valvivan.working.entity.search.SearchRequestEntity;
import com.valvivan.working.fragment.search.SearchListFragment;
import com.valvivan.working.fragment.search.SearchSummaryFragment;
import com.valvivan.working.widget.TitleBar;

import java.util.ArrayList;

/**
 * Search results for the SearchRequestEntity extra, as a list tab and a summary tab. With IS_RETURN
 * true it shows only the list, whose row tap posts ChooseProjectEvent and closes this screen.
 */
public class SearchResultActivity extends BaseActivity {

    /**
     * Intent key for the boolean extra; when it is absent the screen opens in normal mode.
     */
    public static final String IS_RETURN = "isReturn";

    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.tabLayout)
    CommonTabLayout mTopTabLayout;
    @BindView(R.id.vp)
    ViewPager mViewPager;

    /**
     * Tab titles in page order: title i must match fragment i in mFragments.
     */
    private String[] mTitles = {"项目列表", "统计汇总"};
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);
        ButterKnife.bind(this);

        boolean isReturn = getIntent().getBooleanExtra(IS_RETURN, false);
        // The filter is stored under the entity class's simple name, so the caller must put it
        // under that same key.
        SearchRequestEntity requestEntity = (SearchRequestEntity) getIntent().getSerializableExtra(SearchRequestEntity.class.getSimpleName());
        // The fragments read every filter field, so no entity means an empty filter: all projects.
        if (requestEntity == null) {
            requestEntity = new SearchRequestEntity();
        }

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
        titleBar.setTitle(isReturn ? "选择项目" : "搜索结果");
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setSubTitleColor(Color.WHITE);

        if (isReturn) {
            mFragments.add(SearchListFragment.newInstance(requestEntity, true));
            // Hidden because this branch sets no tab data or listeners for the strip.
            mTopTabLayout.setVisibility(View.GONE);
        } else {
            mFragments.add(SearchListFragment.newInstance(requestEntity));
            mFragments.add(SearchSummaryFragment.newInstance(requestEntity));
            for (int i = 0; i < mTitles.length; i++) {
                mTabEntities.add(new TabEntity(mTitles[i]));
            }
            mTopTabLayout.setTabData(mTabEntities);
            mTopTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
                @Override
                public void onTabSelect(int position) {
                    // Each side updates the other: a tab tap moves the pager, and a swipe moves
                    // the tab highlight.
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
        }
        // The adapter reads the list size for its page count, so it is set after the list is
        // filled: 1 page in return mode, otherwise 2.
        mViewPager.setAdapter(new FragmentListPagerAdapter(getSupportFragmentManager(), mFragments));
    }
}
