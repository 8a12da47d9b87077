/*
 * Tracks adding, editing and deleting an address as Segment events under the my addresses
 * category. One shared instance is created lazily, and it takes its context from
 * GoogleLytics.getContext rather than from the caller.
 */
package com.daltenor.scootsy.analytics;

import android.content.Context;

import com.daltenor.scootsy.Utils.AnalyticsEventsLogger;
import com.daltenor.scootsy.Utils.GoogleLytics;
import com.segment.analytics.Properties;

public class MyAddressesAnalytics {

    /**
     * Static and set only by the constructor, so it holds the context captured when the single
     * instance was first built.
     */
    private static Context mContext;
    private static MyAddressesAnalytics mMyAddressesAnalytics;

    private MyAddressesAnalytics() {
        mContext = GoogleLytics.getContext();
    }

    public static MyAddressesAnalytics getMyAddressesAnalytics() {
        // The instance is created on the first call only; later calls return the same object,
        // which keeps the context captured on that first call.
        if (mMyAddressesAnalytics == null) {
            mMyAddressesAnalytics = new MyAddressesAnalytics();
        }
        return mMyAddressesAnalytics;
    }

    public void addAddress() {
        Properties properties = new Properties();
        properties.putValue("category", "my addresses actions");
        AnalyticsEventsLogger.pushTrack(mContext, "added an address", properties);
    }

    public void editAddress() {
        Properties properties = new Properties();
        properties.putValue("category", "my addresses actions");
        AnalyticsEventsLogger.pushTrack(mContext, "edited an address", properties);
    }

    public void deleteAddress() {
        Properties properties = new Properties();
        properties.putValue("category", "my addresses actions");
        AnalyticsEventsLogger.pushTrack(mContext, "deleted an address", properties);
    }
}
