/*
 * Sends Segment track events for actions on the vendor listing screen through
 * AnalyticsEventsLogger.pushTrack, using the context passed to the constructor. Every event
 * carries the category "vendor listing actions" from buildCommonProperties. Most methods add a
 * label taken from their arguments, such as tile text, vendor name or sub-category name, and some
 * first resolve a vendor type id into its category and vertical. addressBarClick alone derives its
 * label from the device's location setting and the stored serviceability value instead of from
 * arguments.
 */
package com.daltenor.scootsy.analytics;

import android.content.Context;
import android.support.annotation.NonNull;

import com.daltenor.scootsy.Utils.AnalyticsEventsLogger;
import com.daltenor.scootsy.Utils.ScoostyUtils;
import com.segment.analytics.Properties;

public class VendorListingAnalytics {
    /**
     * Kept for the object's lifetime and passed to every track call and to the ScoostyUtils
     * location checks.
     */
    private final Context mContext;

    public VendorListingAnalytics(Context context) {
        this.mContext = context;
    }

    /**
     * action category: vendor listing actions
     * event: clicked on hamburger menu
     */
    public void hamburgerMenuClick() {
        // Sends only the category; this event has no label.
        AnalyticsEventsLogger.pushTrack(mContext,
                "clicked on hamburger menu",
                buildCommonProperties());
    }

    /**
     * action category: vendor listing actions
     * event label: tile's text
     */
    public void discoverTileClick(String tileName) {
        Properties properties = buildCommonProperties()
                .putValue("label", tileName);
        AnalyticsEventsLogger.pushTrack(mContext,
                "clicked on discover tile",
                properties);
    }

    /**
     * action category: vendor listing actions
     * event label: vendor name
     */
    public void vendorFavouriteClick(String vendorName, String vendorId) {
        Properties properties = buildCommonProperties()
                .putValue("label", vendorName)
                .putValue("vendor ID", vendorId);
        AnalyticsEventsLogger.pushTrack(mContext,
                "favourited a vendor",
                properties);
    }

    /**
     * action category: vendor listing actions
     * event label: vendor category
     */

    public void vendorSearchClick(String vendorTypeId, String listing_tab_name) {
        // The label is the category looked up from vendorTypeId, not a vendor name, and the tab
        // name is passed through ScoostyUtils.capitalize before it is sent.
        AnalyticsEventsLogger.VendorCategory mVendorCategory = AnalyticsEventsLogger.getVendorCategory(vendorTypeId);
        Properties properties = buildCommonProperties();
        properties.putValue("label", mVendorCategory.getCategory())
                .putValue("vertical", mVendorCategory.getVertical())
                .putValue("listing_tab_name", ScoostyUtils.capitalize(listing_tab_name));

        AnalyticsEventsLogger.pushTrack(mContext,
                "clicked on vendor search",
                properties);
    }

    /**
     * action category: vendor listing actions
     * event label: location status
     */

    public void addressBarClick() {
        Properties properties = buildCommonProperties();

        // Both stay empty if a lookup below throws, for example if getLocationServiceable returned
        // null and equalsIgnoreCase then failed; the event is still pushed with these empty
        // values.
        String event_label = "";
        String is_location_serviceable = "";

        try {

            // The device location setting is checked first; when it is off, the stored
            // serviceability value is never read.
            if (!ScoostyUtils.isLocationEnabled(mContext)) {
                event_label = "location services off";
                is_location_serviceable = "no location selected";
            } else if (ScoostyUtils.getLocationServiceable(mContext).equalsIgnoreCase("Y")) {
                // The match ignores case, so "y" also counts as serviceable, and the stored value
                // is sent exactly as read.
                event_label = "location serviceable";
                is_location_serviceable = ScoostyUtils.getLocationServiceable(mContext);

            } else {
                // Any other stored value, including an empty one, is reported as non-serviceable,
                // and that value is passed through unchanged.
                event_label = "location non-serviceable";
                is_location_serviceable = ScoostyUtils.getLocationServiceable(mContext);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        properties.putValue("label", event_label);
        properties.putValue("is_location_serviceable", is_location_serviceable);

        AnalyticsEventsLogger.pushTrack(mContext,
                "clicked on address bar",
                properties);
    }

    /**
     * action category: vendor listing actions
     * event label: sub category name
     */
    public void subCategoryIconClick(String id, String name, String vendorTypeId) {

        // Only the vertical is taken from the looked-up category; the label is the sub-category
        // name, and its id is sent under its own key.
        AnalyticsEventsLogger.VendorCategory mVendorCategory = AnalyticsEventsLogger.getVendorCategory(vendorTypeId);

        Properties properties = buildCommonProperties();
        properties.putValue("label", name)
                .putValue("vertical", mVendorCategory.getVertical())
                .putValue("sub_category_id", id);

        AnalyticsEventsLogger.pushTrack(mContext,
                "clicked on sub category icon",
                properties);
    }


    /**
     * Returns a new map on each call, so adding keys to it never leaks into another event.
     */
    @NonNull
    Properties buildCommonProperties() {
        return new Properties()
                .putValue("category", "vendor listing actions");
    }

}
