/*
 * Sends select-location screen events through AnalyticsEventsLogger.pushTrack, each tagged with
 * the category from buildCommonProperties. Picking a saved address or a recent place first runs
 * identify, so the user and device IDs reach the Segment client before the track event goes out.
 */
package com.daltenor.scootsy.analytics;

import android.content.Context;
import android.support.annotation.NonNull;

import com.daltenor.scootsy.Utils.AnalyticsEventsLogger;
import com.daltenor.scootsy.Utils.ScoostyUtils;
import com.segment.analytics.Analytics;
import com.segment.analytics.Properties;
import com.segment.analytics.Traits;

public class SelectLocationAnalytics
{
    private final Context mContext;

    public SelectLocationAnalytics(Context context)
    {
        this.mContext = context;
    }

    public void clickEnterLocation()
    {
        Properties properties = new Properties();
        properties.putAll(buildCommonProperties());
        AnalyticsEventsLogger.pushTrack(mContext, "clicked on enter location", properties);
    }

    public void selectSaveAddress()
    {
        // identify user
        identify();

        Properties properties = new Properties();
        properties.putAll(buildCommonProperties());
        AnalyticsEventsLogger.pushTrack(mContext, "selected saved address", properties);
    }

    public void selectRecentPlace()
    {
        // identify user
        identify();

        Properties properties = new Properties();
        properties.putAll(buildCommonProperties());
        AnalyticsEventsLogger.pushTrack(mContext, "selected recent place", properties);
    }

    public void clickAddAddress()
    {
        Properties properties = new Properties();
        properties.putAll(buildCommonProperties());
        AnalyticsEventsLogger.pushTrack(mContext, "clicked on add address", properties);
    }

    /**
     * Builds traits from the user and device IDs that ScoostyUtils reads through the held context,
     * then passes them to the Segment client for that context; the two select methods call it
     * before they track.
     */
    public void identify()
    {
        Traits traits = new Traits();
        traits.put("user_id", ScoostyUtils.getUserID(mContext));
        traits.put("device_id", ScoostyUtils.getDeviceID(mContext));
        Analytics.with(mContext).identify(traits);
    }

    /**
     * Returns a new map on every call, so a caller can merge or extend it without touching other
     * events.
     */
    @NonNull
    Properties buildCommonProperties()
    {
        Properties properties = new Properties();
        properties.putValue("category", "select location actions");
        return properties;
    }
}
