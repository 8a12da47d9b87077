/*
 * Reports home storefront interactions to Segment. Each public method builds its properties from
 * buildCommonProperties and passes them with a fixed event name to
 * AnalyticsEventsLogger.pushTrack, using the stored context. identify instead attaches user traits
 * to the current user: ids, location and notification permission state, and the choke flag.
 * categoryIconClick also records the landing source before tracking, and addressBarClick picks its
 * label from the location state.
 */
package com.daltenor.scootsy.analytics;

import android.content.Context;
import android.support.annotation.NonNull;

import com.daltenor.scootsy.Utils.AnalyticsEventsLogger;
import com.daltenor.scootsy.Utils.ScoostyUtils;
import com.segment.analytics.Analytics;
import com.segment.analytics.Properties;
import com.segment.analytics.Traits;

public class HomeStoreFrontAnalytics {
    private final Context mContext;

    public HomeStoreFrontAnalytics(Context context) {
        this.mContext = context;
    }

    public void hamburgerMenuClick() {
        // Every click event in this class carries only the category, so the event name alone tells
        // them apart.
        AnalyticsEventsLogger.pushTrack(mContext, "clicked on hamburger menu", buildCommonProperties());
    }

    public void appUpdateDismiss() {
        AnalyticsEventsLogger.pushTrack(mContext, "dismissed update app card", buildCommonProperties());
    }

    public void chatClick() {
        AnalyticsEventsLogger.pushTrack(mContext, "clicked on chat", buildCommonProperties());
    }

    public void appUpdateClick() {
        AnalyticsEventsLogger.pushTrack(mContext, "clicked on update app", buildCommonProperties());
    }

    public void opsModeMessageClick() {
        AnalyticsEventsLogger.pushTrack(mContext, "clicked on ops mode messaging", buildCommonProperties());
    }

    public void identify() {
        Traits traits = new Traits();
        traits.put("user_id", ScoostyUtils.getUserID(mContext));
        traits.put("device_id", ScoostyUtils.getDeviceID(mContext));
        // The location flag also goes through cleanNotificationStatus, so both permission traits
        // are normalised by the same helper.
        traits.put("user_location_permission_status",
                AnalyticsEventsLogger.cleanNotificationStatus(ScoostyUtils.isLocationEnabled(mContext)));
        traits.put("user_notification_permission_status",
                AnalyticsEventsLogger.cleanNotificationStatus(ScoostyUtils.isNotificationEnabled(mContext)));
        traits.put("user_during_choke",
                AnalyticsEventsLogger.cleanChokeMode(ScoostyUtils.getRainModeVisibility(mContext)));
        Analytics.with(mContext).identify(traits);
    }

    public void categoryIconClick(String vendor_type_id) {
        String PAGE_NAME = "Browse";
        // The landing source is stored before the event is pushed, so anything that reads it
        // afterwards sees "Browse".
        ScoostyUtils.setLandingSource(mContext, PAGE_NAME);
        AnalyticsEventsLogger.VendorCategory vendorCategory = AnalyticsEventsLogger.getVendorCategory(vendor_type_id);
        Properties properties = buildCommonProperties();
        properties.putValue("label", vendorCategory.getCategory())
                .putValue("vendor_type_id", vendor_type_id)
                .putValue("vendor_type_name", vendorCategory.getVendor_type_name());
        AnalyticsEventsLogger.pushTrack(mContext, "clicked on category icon", properties);
    }

    public void addressBarClick() {
        Properties properties = buildCommonProperties();
        String status = "";
        // The checks run in order: location off wins over serviceability, and only with location
        // on is the serviceable flag compared with "Y", ignoring case, so "y" counts too. If any
        // lookup throws, the trace is printed and the label keeps its initial value, but the event
        // is still sent.
        try {
            if (!ScoostyUtils.isLocationEnabled(mContext))
                status = "location services off";
            else if (ScoostyUtils.getLocationServiceable(mContext).equalsIgnoreCase("Y"))
                status = "location serviceable";
            else
                status = "location non-serviceable";
        } catch (Exception e) {
            e.printStackTrace();
        }
        properties.putValue("label", status);
        AnalyticsEventsLogger.pushTrack(mContext, "clicked on address bar", properties);
    }

    @NonNull
    Properties buildCommonProperties() {
        Properties props = new Properties();
        props.putValue("category", "home storefront actions");
        return props;
    }

}
