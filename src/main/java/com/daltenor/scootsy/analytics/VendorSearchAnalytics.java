/*
 * Sends Segment track events for the vendor search screen: one plain filter-click event, and six
 * methods that all push the event name "user searched" and are told apart by their label. Those
 * six build a map of search details, resolve a vendor type id into a vertical and category through
 * AnalyticsEventsLogger.getVendorCategory, then merge in the common user properties for "location"
 * and, last, the category "vendor search actions". Their work runs inside a try block whose
 * exceptions go to Crashlytics, after which the event is pushed anyway with whatever keys were set
 * before the failure.
 */
package com.daltenor.scootsy.analytics;

import android.content.Context;
import android.support.annotation.NonNull;

import com.daltenor.scootsy.RestContributors.RestarurantContributor.ListData;
import com.daltenor.scootsy.Utils.AnalyticsEventsLogger;
import com.crashlytics.android.Crashlytics;
import com.segment.analytics.Properties;

public class VendorSearchAnalytics {
    /**
     * Passed both to the common user property lookup and to every pushTrack call.
     */
    private final Context mContext;

    public VendorSearchAnalytics(Context context) {
        this.mContext = context;
    }

    /**
     * action category: vendor search actions
     * event: clicked on filter
     */
    public void filterClick() {
        // Carries only the category key.
        AnalyticsEventsLogger.pushTrack(mContext,
                "clicked on filter",
                buildCommonProperties());
    }

    /**
     * action category: vendor search actions
     * event label : clicked on search results
     */

    public void selectSearchResult(ListData mListData, int position, int num_vendor_search_results,
                                   String search_query, String search_type_result) {

        // Created outside the try block so it can still be pushed after a caught exception.
        Properties properties = new Properties();

        try {

            // A null mListData makes this first call throw, so the event is then pushed with no
            // properties at all.
            AnalyticsEventsLogger.VendorCategory mVendorCategory = AnalyticsEventsLogger.getVendorCategory(mListData.getVendor_type_id());

            properties.putValue("label", "clicked on search results");
            properties.putValue("vendor_id", mListData.getVendor_id());
            properties.putValue("vendor_name", mListData.getVendor_name());

            properties.putValue("search_number_of_vendors", num_vendor_search_results);
            // Converts the zero-based position to one-based: the first result, at position 0, is
            // reported as 1.
            properties.putValue("search_results_position", position + 1);
            properties.putValue("vendor_sla", mListData.getOrder_min_time());
            properties.putValue("vendor_type_id", mListData.getVendor_type_id());

            properties.putValue("vendor_distance_from_user", mListData.getDistance_from_vendor_to_user());
            properties.putValue("vendor_cuisine_name", mListData.getCuisines_names());
            // The offer flag is passed through cleanChokeMode before it is stored.
            properties.putValue("is_vendor_offer_available", AnalyticsEventsLogger.cleanChokeMode(mListData.getIs_offer_available()));
            properties.putValue("search_vertical", mVendorCategory.getVertical());
            properties.putValue("search_category", mVendorCategory.getCategory());
            properties.putValue("search_query", search_query);

            // search_type is fixed for every event in this class; the caller's search_type_result
            // carries the part that varies.
            properties.putValue("search_type", "vendor search");
            properties.putValue("search_type_result", search_type_result);
            properties.putValue("vendor_hub", mListData.getVendor_hub());

            // The common user properties go in after the event-specific keys, and
            // buildCommonProperties goes last so its category key replaces any category key merged
            // earlier. If any earlier line throws, neither of these merges happens.
            properties.putAll(AnalyticsEventsLogger.getCommonUserProperties(mContext, "location"));
            properties.putAll(buildCommonProperties());

        } catch (Exception e) {
            Crashlytics.logException(e);
        }

        AnalyticsEventsLogger.pushTrack(mContext,
                "user searched",
                properties);
    }

    /**
     * action category: vendor search actions
     * event label: scrolled on search results
     */
    public void onUserTypingFinish(String vendorTypeId, int num_vendor_search_results,
                                   String search_query, String search_type_result) {

        Properties properties = new Properties();

        try {

            AnalyticsEventsLogger.VendorCategory mVendorCategory = AnalyticsEventsLogger.getVendorCategory(vendorTypeId);

            properties.putValue("label", "scrolled on search results");
            properties.putValue("search_number_of_vendors", num_vendor_search_results);
            properties.putValue("search_vertical", mVendorCategory.getVertical());
            properties.putValue("search_category", mVendorCategory.getCategory());
            // Unlike the other search events, this one sends the query as given, with no
            // substitute for null or empty text.
            properties.putValue("search_query", search_query);

            properties.putValue("search_type", "vendor search");
            properties.putValue("search_type_result", search_type_result);

            properties.putAll(AnalyticsEventsLogger.getCommonUserProperties(mContext, "location"));
            properties.putAll(buildCommonProperties());
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
        AnalyticsEventsLogger.pushTrack(mContext,
                "user searched",
                properties);
    }

    /**
     * action category: vendor search actions
     * event label:  clicked back on search results
     */
    public void onBackPress(String vendorTypeId, int num_vendor_search_results,
                            String search_query, String search_type_result) {

        Properties properties = new Properties();

        try {

            AnalyticsEventsLogger.VendorCategory mVendorCategory = AnalyticsEventsLogger.getVendorCategory(vendorTypeId);

            // An absent query is replaced before sending, so null or "" becomes "no search query";
            // a query of only spaces has a length above zero and is kept.
            if (search_query == null || search_query.length() < 1) {
                search_query = "no search query";
            }

            properties.putValue("label", "clicked back on search results");
            properties.putValue("search_number_of_vendors", num_vendor_search_results);
            properties.putValue("search_vertical", mVendorCategory.getVertical());
            properties.putValue("search_category", mVendorCategory.getCategory());
            properties.putValue("search_query", search_query);

            properties.putValue("search_type", "vendor search");
            properties.putValue("search_type_result", search_type_result);

            properties.putAll(AnalyticsEventsLogger.getCommonUserProperties(mContext, "location"));
            properties.putAll(buildCommonProperties());
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
        AnalyticsEventsLogger.pushTrack(mContext,
                "user searched",
                properties);
    }


    /**
     * action category: vendor search actions
     * event label: no results found
     */
    public void onNullResult(String vendorTypeId, String search_query, String search_type_result) {

        Properties properties = new Properties();

        try {

            AnalyticsEventsLogger.VendorCategory mVendorCategory = AnalyticsEventsLogger.getVendorCategory(vendorTypeId);

            if (search_query == null || search_query.length() < 1) {
                search_query = "no search query";
            }

            properties.putValue("label", "no results found");
            // The count is hard-coded to 0 here instead of being taken from a parameter.
            properties.putValue("search_number_of_vendors", 0);
            properties.putValue("search_vertical", mVendorCategory.getVertical());
            properties.putValue("search_category", mVendorCategory.getCategory());
            properties.putValue("search_query", search_query);

            properties.putValue("search_type", "vendor search");
            properties.putValue("search_type_result", search_type_result);

            properties.putAll(AnalyticsEventsLogger.getCommonUserProperties(mContext, "location"));
            properties.putAll(buildCommonProperties());

        } catch (Exception e) {
            Crashlytics.logException(e);
        }

        AnalyticsEventsLogger.pushTrack(mContext,
                "user searched",
                properties);
    }

    /**
     * action category: vendor search actions
     * event label: did you mean
     */
    public void clickDidYouMean(String vendorTypeId, int num_vendor_search_results,
                                String search_query, String search_type_result, String search_alternate_selected) {

        Properties properties = new Properties();

        try {
            AnalyticsEventsLogger.VendorCategory mVendorCategory = AnalyticsEventsLogger.getVendorCategory(vendorTypeId);

            if (search_query == null || search_query.length() < 1) {
                search_query = "no search query";
            }

            properties.putValue("label", "did you mean");
            properties.putValue("search_number_of_vendors", num_vendor_search_results);
            properties.putValue("search_vertical", mVendorCategory.getVertical());
            properties.putValue("search_category", mVendorCategory.getCategory());
            properties.putValue("search_query", search_query);

            properties.putValue("search_type", "vendor search");
            properties.putValue("search_type_result", search_type_result);
            // The only search event that also records which alternative the user picked.
            properties.putValue("search_alternate_selected", search_alternate_selected);

            properties.putAll(AnalyticsEventsLogger.getCommonUserProperties(mContext, "location"));
            properties.putAll(buildCommonProperties());

        } catch (Exception e) {
            Crashlytics.logException(e);
        }

        AnalyticsEventsLogger.pushTrack(mContext,
                "user searched",
                properties);
    }

    /**
     * action category: vendor search actions
     * event label: no interaction on search results
     */
    public void onAppGoesToBackground(String vendorTypeId, int num_vendor_search_results,
                                      String search_query, String search_type_result) {

        // Builds the same keys as onBackPress, including the empty-query substitute; only the
        // label differs.
        Properties properties = new Properties();

        try {

            AnalyticsEventsLogger.VendorCategory mVendorCategory = AnalyticsEventsLogger.getVendorCategory(vendorTypeId);
            if (search_query == null || search_query.length() < 1) {
                search_query = "no search query";
            }

            properties.putValue("label", "no interaction on search results");
            properties.putValue("search_number_of_vendors", num_vendor_search_results);
            properties.putValue("search_vertical", mVendorCategory.getVertical());
            properties.putValue("search_category", mVendorCategory.getCategory());
            properties.putValue("search_query", search_query);

            properties.putValue("search_type", "vendor search");
            properties.putValue("search_type_result", search_type_result);

            properties.putAll(AnalyticsEventsLogger.getCommonUserProperties(mContext, "location"));
            properties.putAll(buildCommonProperties());

        } catch (Exception e) {
            Crashlytics.logException(e);
        }

        AnalyticsEventsLogger.pushTrack(mContext,
                "user searched",
                properties);
    }


    /**
     * Returns a new map on each call; merged last into every event.
     */
    @NonNull
    Properties buildCommonProperties() {
        return new Properties()
                .putValue("category", "vendor search actions");
    }

}
