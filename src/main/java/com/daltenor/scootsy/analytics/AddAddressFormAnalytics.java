/*
 * Sends analytics track events for taps on the add-address form, using the Segment Properties
 * type. Each event carries a shared "category" property from buildCommonProperties and goes out
 * through AnalyticsEventsLogger.pushTrack with the stored Context.
 */
package com.daltenor.scootsy.analytics;

import android.content.Context;

import com.daltenor.scootsy.Utils.AnalyticsEventsLogger;
import com.daltenor.scootsy.Utils.ScoostyUtils;
import com.segment.analytics.Properties;

public class AddAddressFormAnalytics {
    private final Context mContext;

    public AddAddressFormAnalytics(Context context) {
        mContext = context;
    }

    public void editLocationClick() {
        Properties properties = new Properties();
        properties.putAll(buildCommonProperties());
        AnalyticsEventsLogger.pushTrack(mContext, "clicked on edit location", properties);
    }


    public void saveAddressClick() {
        Properties properties = new Properties();
        // The "label" value comes from ScoostyUtils.getLocationServiceable for the same Context.
        // It is added before the common properties, so a "label" key in those would replace it.
        properties.putValue("label",ScoostyUtils.getLocationServiceable(mContext));
        properties.putAll(buildCommonProperties());
        AnalyticsEventsLogger.pushTrack(mContext, "clicked on save address", properties);
    }


    Properties buildCommonProperties() {
        Properties properties = new Properties();
        properties.putValue("category", "add address form actions");
        return properties;
    }
}
