/*
 * Contract for a view that follows a ViewPager: it binds to a pager, selects pages, takes an extra
 * page listener and refreshes.
 */
package com.daltenor.scootsy.views;

import android.support.v4.view.ViewPager;

public interface PageIndicator extends ViewPager.OnPageChangeListener {
    void setViewPager(ViewPager view);
    void setViewPager(ViewPager view, int initialPosition);
    void setCurrentItem(int item);
    void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);
    void notifyDataSetChanged();
}
