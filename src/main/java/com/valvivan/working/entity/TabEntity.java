/*
 * Adapts a title string to the tab layout's CustomTabEntity: the title is returned as given, and
 * both icon resource ids are 0, so the tabs carry text only.
 */
package com.valvivan.working.entity;

import com.flyco.tablayout.listener.CustomTabEntity;

/**
 * A text-only tab: both icons are 0.
 */
public class TabEntity implements CustomTabEntity {

    public String title;

    public TabEntity(String title) {
        this.title = title;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        return 0;
    }

    @Override
    public int getTabUnselectedIcon() {
        return 0;
    }
}
