/*
 * Sends one Segment track event, "selected activation option", with the caller's label and the
 * category "visitor activation actions", through AnalyticsEventsLogger.pushTrack using the context
 * passed to the constructor.
 */
package com.daltenor.scootsy.analytics;

import android.content.Context;
import android.support.annotation.NonNull;

import com.daltenor.scootsy.Utils.AnalyticsEventsLogger;
import com.segment.analytics.Properties;

public class VisitorActivationAnalytics {
    private final Context mContext;

    public VisitorActivationAnalytics(Context context) {
        this.mContext = context;
    }

    /**
     * action category: visitor activation actions
     * event label: selected activation option
     */
    public void selectActivation(String eventLabel) {
        Properties properties = new Properties();
        // The label is set first and the category merged after it; the keys differ, so either
        // order gives the same map.
        properties.putValue("label", eventLabel)
                .putAll(buildCommonProperties());
        AnalyticsEventsLogger.pushTrack(mContext,
                "selected activation option",
                properties);
    }


    @NonNull
    Properties buildCommonProperties() {
        // Returns a new map on each call, so no keys are shared between events.
        return new Properties().putValue("category", "visitor activation actions");
    }
}
