/*
 * Sends analytics track events for taps on the add-address map screen: enter, confirm and detect
 * location. Each of the three methods builds a fresh Properties, copies in the shared "category"
 * from buildCommonProperties, and pushes it through AnalyticsEventsLogger.pushTrack with the
 * stored Context.
 */
package com.daltenor.scootsy.analytics;

import android.content.Context;

import com.daltenor.scootsy.Utils.AnalyticsEventsLogger;
import com.segment.analytics.Properties;

public class AddAddressMapAnalytics {
    private final Context mContext;

    public AddAddressMapAnalytics(Context context) {
        mContext = context;
    }

    public void enterLocationClick() {
        Properties properties = new Properties();
        properties.putAll(buildCommonProperties());
        AnalyticsEventsLogger.pushTrack(mContext, "clicked on enter location", properties);
    }

    public void confirmLocationClick() {
        Properties properties = new Properties();
        properties.putAll(buildCommonProperties());
        AnalyticsEventsLogger.pushTrack(mContext, "clicked on confirm location", properties);
    }

    public void detectLocationClick() {
        Properties properties = new Properties();
        properties.putAll(buildCommonProperties());
        AnalyticsEventsLogger.pushTrack(mContext, "clicked on detect location", properties);
    }


    /**
     * Returns a new map on each call, so the callers can add to it without affecting one another.
     * The value here tells these map events apart from the form screen's "add address form
     * actions".
     */
    Properties buildCommonProperties() {
        Properties properties = new Properties();
        properties.putValue("category", "add address map actions");
        return properties;
    }
}
