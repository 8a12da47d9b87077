package com.daltenor.scootsy.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * ViewPager for pages of TouchImageView: a zoomed image answers canScrollHorizontally, which
 * ViewPager asks before it takes a drag, so the image pans to its edge before the page turns.
 */
public class ExtendedViewPager extends ViewPager {

    public ExtendedViewPager(Context context) {
        super(context);
    }

    public ExtendedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
