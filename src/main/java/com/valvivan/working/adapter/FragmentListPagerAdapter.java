/*
 * Pager adapter that hands out fragments from a list built by the caller: page i is fragment i,
 * and the page count is the list size.
 */
package com.valvivan.working.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Serves a screen's prebuilt fragments by position, for the ViewPager under its CommonTabLayout.
 */
public class FragmentListPagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> mFragments;

    public FragmentListPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        // Keeps the caller's list without copying, so the list must be complete before the pager
        // first asks for items.
        mFragments = fragments;
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }
}
