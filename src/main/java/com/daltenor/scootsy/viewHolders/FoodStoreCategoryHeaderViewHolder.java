/*
 * Holder for the header row of a food-store category list, binding an auto-scrolling banner pager
 * and its circular page indicator from the row layout once at construction.
 */
package com.daltenor.scootsy.viewHolders;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.daltenor.scootsy.R;
import com.daltenor.scootsy.foodstore_strategy_pattern.interfaces.HeaderViewHolder;
import com.daltenor.scootsy.views.AutoScrollViewPager;
import com.daltenor.scootsy.views.CirclePageIndicator;

/**
 * Implementing HeaderViewHolder lets code typed against that interface accept this holder.
 */
public class FoodStoreCategoryHeaderViewHolder extends RecyclerView.ViewHolder implements HeaderViewHolder {
    public final AutoScrollViewPager banner_viewpager;
    public final CirclePageIndicator pagerIndicator;

    public FoodStoreCategoryHeaderViewHolder(View itemView) {
        super(itemView);
        banner_viewpager = (AutoScrollViewPager) itemView.findViewById(R.id.banner_viewpager);
        pagerIndicator = (CirclePageIndicator) itemView.findViewById(R.id.pagerIndicator);
    }
}
