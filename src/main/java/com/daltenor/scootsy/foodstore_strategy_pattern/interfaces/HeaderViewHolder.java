package com.daltenor.scootsy.foodstore_strategy_pattern.interfaces;

/**
 * Marker interface for the header view holder passed to ApiCaller#initHeaderView.
 */
public interface HeaderViewHolder {
}
