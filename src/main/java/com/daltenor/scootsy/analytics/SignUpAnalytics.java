/*
 * Tracks sign-up choices: each event takes the caller's text as its label, adds the shared sign-up
 * category and is sent through AnalyticsEventsLogger.pushTrack with the held context.
 */
package com.daltenor.scootsy.analytics;

import android.content.Context;
import android.support.annotation.NonNull;

import com.daltenor.scootsy.Utils.AnalyticsEventsLogger;
import com.segment.analytics.Properties;

public class SignUpAnalytics
{
    private final Context mContext;

    public SignUpAnalytics(Context context)
    {
        this.mContext = context;
    }

    public void selectSignupOption(String label)
    {
        Properties properties = new Properties();
        // putValue returns the same Properties, so the category map is merged into it within one
        // chained call.
        properties.putValue("label", label).putAll(buildCommonProperties());
        AnalyticsEventsLogger.pushTrack(mContext, "selected sign up option", properties);
    }

    public void selectSubscriptionStatus(String status)
    {
        Properties properties = new Properties();
        properties.putValue("label", status).putAll(buildCommonProperties());
        AnalyticsEventsLogger.pushTrack(mContext, "selected subscription status", properties);
    }

    /**
     * A new map per call, so merging it never changes another event.
     */
    @NonNull
    Properties buildCommonProperties()
    {
        Properties properties = new Properties();
        properties.putValue("category", "sign up actions");
        return properties;
    }
}
