/*
 * Sends Segment track events when a user selects or unselects a filter on the vendor listing,
 * tagging each with the category "vendor listing filters actions". The event name itself carries
 * the filter name, built from a fixed prefix plus ScoostyUtils.checkNull(filterItem), while the
 * caller's label goes into the properties.
 */
package com.daltenor.scootsy.analytics;

import android.content.Context;
import android.support.annotation.NonNull;

import com.daltenor.scootsy.Utils.AnalyticsEventsLogger;
import com.daltenor.scootsy.Utils.ScoostyUtils;
import com.segment.analytics.Properties;

public class VendorListingFilterAnalytics {

    private final Context mContext;

    public VendorListingFilterAnalytics(Context context) {
        this.mContext = context;
    }

    /**
     * selected {filter_name}
     *
     * @param filterItem
     * @param event_label
     */
    public void selectFilterItem(String filterItem, String event_label) {

        // The label is put before the common properties are merged; the keys differ, so the order
        // does not change the result.
        Properties properties = new Properties();
        properties.putValue("label", event_label);
        properties.putAll(buildCommonProperties());

        // For filterItem "rating" the event name becomes "selected rating", so each filter
        // produces its own event name.
        AnalyticsEventsLogger.pushTrack(mContext,
                "selected " + ScoostyUtils.checkNull(filterItem),
                properties);
    }

    /**
     * unselected {filter_name}
     *
     * @param filterItem
     * @param event_label
     */
    public void unSelectFilterItem(String filterItem, String event_label) {

        Properties properties = new Properties();
        properties.putValue("label", event_label);
        properties.putAll(buildCommonProperties());

        // Mirrors selectFilterItem, with the prefix "unselected " instead.
        AnalyticsEventsLogger.pushTrack(mContext,
                "unselected " + ScoostyUtils.checkNull(filterItem),
                properties);
    }


    /**
     * A new map per call, merged into each event's properties.
     */
    @NonNull
    Properties buildCommonProperties() {
        return new Properties()
                .putValue("category", "vendor listing filters actions");
    }

}
