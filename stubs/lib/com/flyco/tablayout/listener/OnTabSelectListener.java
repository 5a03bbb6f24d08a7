// Stand-in for the FlycoTabLayout library's OnTabSelectListener: only what the app calls.
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
