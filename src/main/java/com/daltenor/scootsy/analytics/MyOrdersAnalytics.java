/*
 * Tracks My Orders screen actions: opening search, opening filters and picking an order. Each is
 * pushed to Segment through AnalyticsEventsLogger with the my orders category from
 * buildCommonProperties.
 */
package com.daltenor.scootsy.analytics;

import android.content.Context;
import android.support.annotation.NonNull;

import com.daltenor.scootsy.Utils.AnalyticsEventsLogger;
import com.segment.analytics.Properties;

public class MyOrdersAnalytics {
    private final Context mContext;

    public MyOrdersAnalytics(Context mContext) {
        this.mContext = mContext;
    }

    public void clickSearch() {
        Properties properties = new Properties();
        properties.putAll(buildCommonProperties());
        AnalyticsEventsLogger.pushTrack(mContext, "clicked on find an order", properties);
    }

    public void clickFilters() {
        Properties properties = new Properties();
        properties.putAll(buildCommonProperties());
        AnalyticsEventsLogger.pushTrack(mContext, "clicked on filter my orders", properties);
    }

    public void clickOrder(String label) {
        Properties properties = new Properties();
        // The caller's label is put first and the category is merged after it; clickOrder is the
        // only event here that sends a label.
        properties.putValue("label", label).putAll(buildCommonProperties());
        AnalyticsEventsLogger.pushTrack(mContext, "clicked on an order", properties);
    }
    @NonNull
    Properties buildCommonProperties(){
        Properties props = new Properties();
        props.putValue("category", "my orders actions");
        return props;
    }

}
