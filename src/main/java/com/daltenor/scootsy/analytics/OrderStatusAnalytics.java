/*
 * Tracks clicks on the order success screen (order tracking and continue) and on the retry payment
 * screen (COD and retry). It also identifies the user to Segment with the user id, device id and
 * choke state. Order success events take their category from buildCommonProperties, while the
 * retry events set their own category inline.
 */
package com.daltenor.scootsy.analytics;

import android.content.Context;
import android.support.annotation.NonNull;

import com.daltenor.scootsy.Utils.AnalyticsEventsLogger;
import com.daltenor.scootsy.Utils.ScoostyUtils;
import com.segment.analytics.Analytics;
import com.segment.analytics.Properties;
import com.segment.analytics.Traits;

public class OrderStatusAnalytics {
    private final Context mContext;

    public OrderStatusAnalytics(Context mContext) {
        this.mContext = mContext;
    }

    public void orderTrackingClick(String label) {
        Properties properties = new Properties();
        // The label argument is sent under the value key, not under label.
        properties.putValue("value", label).putAll(buildCommonProperties());
        AnalyticsEventsLogger.pushTrack(mContext, "clicked on order tracking", properties);
    }

    public void continueClick() {
        Properties properties = new Properties();
        properties.putAll(buildCommonProperties());
        AnalyticsEventsLogger.pushTrack(mContext, "clicked on continue", properties);
    }

    public void identify(){
        Traits traits = new Traits();
        traits.put("user_id", ScoostyUtils.getUserID(mContext));
        traits.put("device_id", ScoostyUtils.getDeviceID(mContext));
        traits.put("user_during_choke",
                AnalyticsEventsLogger.cleanChokeMode(ScoostyUtils.getRainModeVisibility(mContext)));
        // Attaches the traits to the current Segment user. Unlike the home storefront identify, it
        // includes no permission traits.
        Analytics.with(mContext).identify(traits);
    }

    @NonNull
    Properties buildCommonProperties(){
        Properties props = new Properties();
        props.putValue("category", "order success actions");
        return props;
    }
    public void clickRetryCod() {
        Properties properties = new Properties();
        // Retry events skip buildCommonProperties, so they report under a separate category from
        // the order success events.
        properties.putValue("category", "retry payment actions");
        AnalyticsEventsLogger.pushTrack(mContext, "clicked on COD", properties);
    }

    public void clickRetry() {
        Properties properties = new Properties();
        properties.putValue("category", "retry payment actions");
        AnalyticsEventsLogger.pushTrack(mContext, "clicked on retry", properties);
    }
}
