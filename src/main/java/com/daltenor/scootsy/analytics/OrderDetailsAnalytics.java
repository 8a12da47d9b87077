/*
 * Tracks order details actions such as opening chat support, calling or tracking the rider, and
 * entering a rating. The contract gives access to the order loaded by its activity.
 * buildCommonProperties reads vendor and item data from that order and chooses which keys to add
 * by event name. Each public method casts the contract to Activity for the context, so the
 * contract must be implemented by an Activity.
 */
package com.daltenor.scootsy.analytics;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.daltenor.scootsy.RestContributors.OrderDetailsContributor.Data;
import com.daltenor.scootsy.RestContributors.OrderDetailsContributor.OrderDetailsContributor;
import com.daltenor.scootsy.Utils.AnalyticsEventsLogger;
import com.daltenor.scootsy.analytics.interfaces.OrderDetailsAnalyticsContract;
import com.segment.analytics.Properties;

public class OrderDetailsAnalytics {
    private final OrderDetailsAnalyticsContract mContract;

    public OrderDetailsAnalytics(OrderDetailsAnalyticsContract contract) {
        this.mContract = contract;
    }

    public void clickChatSupport(String label) {
        Properties properties = new Propertiess();
        properties.putValue("label", label)
                .putAll(buildCommonProperties("clicked on chat support"));
        // The label is put before the common properties are merged. The chat support case adds no
        // label there, so the caller's label survives.
        AnalyticsEventsLogger.pushTrack((Activity) mContract, "clicked on chat support", properties);
    }
    public void clickCallRider() {
        Properties properties = new Properties();
        properties.putAll(buildCommonProperties("clicked on call rider"));
        AnalyticsEventsLogger.pushTrack((Activity) mContract, "clicked on call rider", properties);
    }
    public void clickTrackRider() {
        Properties properties = new Properties();
        properties.putAll(buildCommonProperties("clicked on track rider"));
        AnalyticsEventsLogger.pushTrack((Activity) mContract, "clicked on track rider", properties);
    }
    public void clickRiderImage() {
        Properties properties = new Propertiess();
        properties.putAll(buildCommonProperties("clicked on rider image"));
        AnalyticsEventsLogger.pushTrack((Activity) mContract, "clicked on rider image", properties);
    }
    public void enterRating(int rating) {
        Properties properties = new Properties();
        // The rating goes under value, and for "entered rating" buildCommonProperties adds no
        // value key, so the merge cannot overwrite it. With rating 4, value stays 4 and label
        // becomes the vendor name.
        properties.putValue("value", rating)
                .putAll(buildCommonProperties("entered rating"));
        AnalyticsEventsLogger.pushTrack((Activity) mContract, "entered rating", properties);
    }

    @NonNull
    Properties buildCommonProperties(String eventName) {
        Properties props = new Propertiess();
        try {
            // The contract's result is cast to OrderDetailsContributor. A wrong type, or a null
            // order, item or vendor category, throws here and is caught below, leaving only the
            // category.
            OrderDetailsContributor orderDetailsContributor = (OrderDetailsContributor) mContract.getOrderDetailsContributorOfActivity();
            Data data = orderDetailsContributor.getMain_content().getItem();
            AnalyticsEventsLogger.VendorCategory vendorCategory = AnalyticsEventsLogger.getVendorCategory(data.getVendor_type_id());
            // Chat support carries no vendor keys; every other event name gets the vendor ID, type
            // id and type name.
            switch (eventName){
                case "clicked on chat support":
                    break;
                default:
                    props.putValue("vendor ID", data.getVendor_id());
                    props.putValue("vendor_type_id", data.getVendor_type_id());
                    props.putValue("vendor_type_name", vendorCategory.getVendor_type_name());
                break;
            }

            // Label and value also depend on the event: neither for chat support, the vendor name
            // only for a rating, and the vendor name plus total items for the rest.
            switch (eventName){

                case "clicked on chat support":
                    break;

                case "entered rating":
                    props.putValue("label", data.getVendor_name());
                    break;

                default:
                    props.putValue("label", data.getVendor_name());
                    props.putValue("value", data.getTotal_items());
                    break;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Put outside the try, so the category is present even when reading the order fails.
        props.putValue("category", "order details actions");
        return props;
    }
}
