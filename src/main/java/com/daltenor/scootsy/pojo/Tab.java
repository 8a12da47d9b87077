package com.daltenor.scootsy.pojo;

import com.daltenor.scootsy.Utils.Constants;

/**
 * One tab of a module's listing: its title, the fragment it shows, how it is drawn, its icons and
 * the parameter the listing sends for it.
 */
public class Tab {
    private final String tabTitle;
    private final Constants.FragmentFiles fragment;
    private final Constants.TabDesign tabDesign;
    private final int imgOn;
    private final int imgOff;
    private final String tabsParam;

    public Tab(String tabTitle, Constants.FragmentFiles fragment, Constants.TabDesign tabDesign, int imgOn, int imgOff, String tabsParam) {
        this.tabTitle = tabTitle;
        this.fragment = fragment;
        this.tabDesign = tabDesign;
        this.imgOn = imgOn;
        this.imgOff = imgOff;
        this.tabsParam = tabsParam;
    }

    public String getTabTitle() {
        return tabTitle;
    }

    public Constants.FragmentFiles getFragment() {
        return fragment;
    }

    public Constants.TabDesign getTabDesign() {
        return tabDesign;
    }

    public int getImgOn() {
        return imgOn;
    }

    public int getImgOff() {
        return imgOff;
    }

    public String getTabsParam() {
        return tabsParam;
    }
}
