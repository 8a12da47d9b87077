package com.daltenor.scootsy.foodstore_strategy_pattern.interfaces;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.daltenor.scootsy.fragments.SOSFragment;

/**
 * Interface Used to call Api call Methods. This interface has definitions of few
 * Methods used in this dynamic SOS architecture.
 */
public interface ApiCaller {

    /**
     * The offset is passed with every fetch, so the implementation can page its data.
     */
    void fetchData(int offset, SOSFragment sosFragment);

    String getFooterHeading();

    void getFooterData(SOSFragment.MyAdapter.VHFooter vhFooter);

    /**
     * Positions here use the same indexing as getItemViewType for the same rows.
     */
    boolean isFullSpan(int position);

    String getBannerUrl();

    int getItemViewType(int position);

    RecyclerView.ViewHolder getHeaderViewHolder(ViewGroup viewGroup, Context context);

    void initHeaderView(SOSFragment sosFragment, HeaderViewHolder headerViewHolder);

    int getCategoriesCount();

    /**
     * These positions index the same category list whose size getCategoriesCount returns.
     */
    String getCategoryName(int position);

    void callSOSDetailsActivity(int categoryPosition);

    int getCategoryTextColor();

    String getImage(int position);

    int getDataCount();

}
