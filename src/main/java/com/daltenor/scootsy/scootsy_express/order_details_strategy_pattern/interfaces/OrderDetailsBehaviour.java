/*
 * Contract whose implementations set a title on a given TextView and refresh the data shown by an
 * OrderDetailsActivity.
 */
package com.daltenor.scootsy.scootsy_express.order_details_strategy_pattern.interfaces;

import android.widget.TextView;

import com.daltenor.scootsy.activities.OrderDetailsActivity;

public interface OrderDetailsBehaviour {
    void setToolbarTitle(TextView textView, String title);
    void refreshData(final OrderDetailsActivity activity);
}
