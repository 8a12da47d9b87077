/*
 * Tracks which log in option the user selected, sending the option as the label together with the
 * log in category to Segment through AnalyticsEventsLogger.
 */
package com.daltenor.scootsy.analytics;

import android.content.Context;
import android.support.annotation.NonNull;

import com.daltenor.scootsy.Utils.AnalyticsEventsLogger;
import com.segment.analytics.Properties;

public class LoginAnalytics {
    private final Context mContext;

    public LoginAnalytics(Context mContext) {
        this.mContext = mContext;
    }

    public void selectLoginOption(String option) {
        Properties properties = new Properties();
        // The label goes in first and the category is merged after it, so the two keys never
        // clash.
        properties.putValue("label", option)
                .putAll(buildCommonProperties());
        AnalyticsEventsLogger.pushTrack(mContext, "selected log in option", properties);
    }
    @NonNull
    Properties buildCommonProperties(){
        Properties props = new Properties();
        props.putValue("category", "log in actions");
        return props;
    }

}
