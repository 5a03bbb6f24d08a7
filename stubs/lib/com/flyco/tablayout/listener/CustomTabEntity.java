// Stand-in for the FlycoTabLayout library's CustomTabEntity: only what the app calls.
package com.flyco.tablayout.listener;

/** One tab: its title and its icons (0 for none). */
public interface CustomTabEntity {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
