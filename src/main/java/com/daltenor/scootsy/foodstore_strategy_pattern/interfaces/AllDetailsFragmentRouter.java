package com.daltenor.scootsy.foodstore_strategy_pattern.interfaces;

import android.support.v7.widget.RecyclerView;

import com.daltenor.scootsy.analytics.ItemViewTracker;
import com.daltenor.scootsy.fragments.AllDetailsfragment;

/**
 * Interface used by the all details fragment. This interface has definitions of few
 * Methods used in this dynamic SOS architecture.
 */
public interface AllDetailsFragmentRouter {

    RecyclerView.Adapter getAdapter();

    /**
     * The fragment passed in is the one whose list this router serves.
     */
    void setAdapter(AllDetailsfragment allDetailsfragment);

    ItemViewTracker getItemViewTracker();

    /**
     * The boolean and string arguments have no descriptive names here, so callers and
     * implementations must agree on what each one means.
     */
    void pushToAnalytics(Object item, boolean b, String s);

    void updateFragment();
}
