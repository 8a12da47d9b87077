package com.daltenor.scootsy.foodstore_strategy_pattern.interfaces;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * Interface used to generate the adapter for product list of Item . This interface has definitions of few
 * Methods used in this dynamic SOS architecture.
 */
public interface ItemListAdapter {
    /**
     * This mirrors RecyclerView.Adapter's create and bind pair, so one implementation can serve
     * both calls.
     */
    RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);
    void onBindViewHolder(RecyclerView.ViewHolder holder, int position);
}
