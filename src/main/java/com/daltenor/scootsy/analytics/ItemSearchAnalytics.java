/*
 * Sends item search events to Segment, all under the one event name "user searched", with a label
 * that says what happened: a result was picked, typing finished, back was pressed, nothing was
 * found, or the app went to the background. Each method resolves the vendor category from the
 * vendor type id and fills a Propertiess, which drops null values, empty strings and -1 integers.
 * It then merges in the common user properties and the category from buildCommonProperties, and
 * pushes the event. Any exception while filling is logged to Crashlytics, and the event is still
 * pushed with whatever was added before the failure.
 */
package com.daltenor.scootsy.analytics;

import android.content.Context;
import android.support.annotation.NonNull;

import com.daltenor.scootsy.RestContributors.SerchContributor.Data;
import com.daltenor.scootsy.Utils.AnalyticsEventsLogger;
import com.crashlytics.android.Crashlytics;
import com.segment.analytics.Properties;

public class ItemSearchAnalytics {
    private final Context mContext;

    public ItemSearchAnalytics(Context context) {
        this.mContext = context;
    }


    /**
     * temp supplies the item and vendor fields, position is zero-based, and resultCount is the
     * size of the result list shown. If temp is null, the first line of the try throws and the
     * event goes out with no properties.
     */
    public void selectSearchResult(Data temp, int position,
                                   int resultCount,
                                   String query,
                                   String searchTypeResult
    ) {
        Properties properties = new Propertiess();
        try {
            // This lookup comes first because both the vertical and the category come from it, so
            // a throw here skips every property below.
            AnalyticsEventsLogger.VendorCategory vendorCategory = AnalyticsEventsLogger.getVendorCategory(temp.getVendor_type_id());
            properties.putValue("label", "clicked on search results");
            properties.putValue("item_id", temp.getItem_id());
            properties.putValue("item_name", temp.getItem_name());
            properties.putValue("search_vertical", vendorCategory.getVertical());
            properties.putValue("search_category", vendorCategory.getCategory());
            properties.putValue("search_query", query);
            properties.putValue("search_type", "item search");
            properties.putValue("search_type_result", searchTypeResult);
            properties.putValue("search_number_of_items", resultCount);
            // Shifted to one-based, so the first row, position 0, is sent as 1. A position of -2
            // would give -1, which Propertiess drops.
            properties.putValue("search_results_position", position + 1);
            properties.putValue("is_item_offer_available",
                    AnalyticsEventsLogger.cleanChokeMode(temp.getIs_offer_available()));
            properties.putValue("vendor_hub", temp.getVendor_hub());
            // "location" is passed to the common user properties helper, and whatever it returns
            // is merged into the same map.
            properties.putAll(AnalyticsEventsLogger.getCommonUserProperties(mContext, "location"));
            // Merged last, so its category entry replaces any category key added before it.
            properties.putAll(buildCommonProperties());
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
        AnalyticsEventsLogger.pushTrack(mContext, "user searched", properties);
    }

    /**
     * Unlike onBackPress and the other exit events, this one does not replace the query with a
     * placeholder; a null or empty query is simply dropped by Propertiess.
     */
    public void onUserTypingFinish(
            String vendorTypeId,
            int resultCount,
            String query,
            String searchTypeResult
    ) {
        Properties properties = new Propertiess();
        try {
            AnalyticsEventsLogger.VendorCategory vendorCategory = AnalyticsEventsLogger.getVendorCategory(vendorTypeId);
            properties.putValue("label", "scrolled on search results");
            properties.putValue("search_vertical", vendorCategory.getVertical());
            properties.putValue("search_category", vendorCategory.getCategory());
            properties.putValue("search_query", query);
            properties.putValue("search_type", "item search");
            properties.putValue("search_type_result", searchTypeResult);
            properties.putValue("search_number_of_items", resultCount);
            properties.putAll(AnalyticsEventsLogger.getCommonUserProperties(mContext, "location"));
            properties.putAll(buildCommonProperties());
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
        AnalyticsEventsLogger.pushTrack(mContext, "user searched", properties);
    }

    public void onBackPress(
            String vendorTypeId, int resultCount,
            String query,
            String searchTypeResult
    ) {
        Properties properties = new Propertiess();
        try {
            AnalyticsEventsLogger.VendorCategory vendorCategory = AnalyticsEventsLogger.getVendorCategory(vendorTypeId);
            // A null or empty query becomes "no search query", so back presses carry a query key
            // even before the user types. For example, "" is sent as "no search query" and "a" is
            // kept.
            String _query = query != null && query.length() >= 1 ?
                    query : "no search query";
            properties.putValue("label", "clicked back on search results");
            properties.putValue("search_number_of_items", resultCount);
            properties.putValue("search_vertical", vendorCategory.getVertical());
            properties.putValue("search_category", vendorCategory.getCategory());
            properties.putValue("search_query", _query);
            properties.putValue("search_type", "item search");
            properties.putValue("search_type_result", searchTypeResult);
            properties.putAll(AnalyticsEventsLogger.getCommonUserProperties(mContext, "location"));
            properties.putAll(buildCommonProperties());
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
        AnalyticsEventsLogger.pushTrack(mContext, "user searched", properties);
    }
    /**
     * Same shape as onBackPress, but the count is fixed at 0 and there is no count parameter.
     */
    public void onNullResult(
            String vendorTypeId,
            String query,
            String searchTypeResult
    ) {
        Properties properties = new Propertiess();
        try {
            AnalyticsEventsLogger.VendorCategory vendorCategory = AnalyticsEventsLogger.getVendorCategory(vendorTypeId);
            String _query = query != null && query.length() >= 1 ?
                    query : "no search query";
            properties.putValue("label", "no results found");
            properties.putValue("search_number_of_items", 0);
            properties.putValue("search_vertical", vendorCategory.getVertical());
            properties.putValue("search_category", vendorCategory.getCategory());
            properties.putValue("search_query", _query);
            properties.putValue("search_type", "item search");
            properties.putValue("search_type_result", searchTypeResult);
            properties.putAll(AnalyticsEventsLogger.getCommonUserProperties(mContext, "location"));
            properties.putAll(buildCommonProperties());
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
        AnalyticsEventsLogger.pushTrack(mContext, "user searched", properties);
    }

    /**
     * Labelled as no interaction, it carries resultCount and follows the placeholder query rule of
     * onBackPress.
     */
    public void onAppGoesToBackground(
            String vendorTypeId, int resultCount,
            String query,
            String searchTypeResult
    ) {
        Properties properties = new Propertiess();
        try {
            AnalyticsEventsLogger.VendorCategory vendorCategory = AnalyticsEventsLogger.getVendorCategory(vendorTypeId);
            String _query = query != null && query.length() >= 1 ?
                    query : "no search query";
            properties.putValue("label", "no interaction on search results");
            properties.putValue("search_number_of_items", resultCount);
            properties.putValue("search_vertical", vendorCategory.getVertical());
            properties.putValue("search_category", vendorCategory.getCategory());
            properties.putValue("search_query", _query);
            properties.putValue("search_type", "item search");
            properties.putValue("search_type_result", searchTypeResult);
            properties.putAll(AnalyticsEventsLogger.getCommonUserProperties(mContext, "location"));
            properties.putAll(buildCommonProperties());
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
        AnalyticsEventsLogger.pushTrack(mContext, "user searched", properties);
    }

    /**
     * Holds the item search category in a plain Properties, so the map always has that one key.
     */
    @NonNull
    Properties buildCommonProperties() {
        Properties props = new Properties();
        props.putValue("category", "item search actions");
        return props;
    }
}
