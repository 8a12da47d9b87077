/*
 * Gson fills one subscription from flat text fields plus the "item_subscription_data" list. The
 * nested ItemSubscriptionData type holds each chosen option as a name/value pair. Every field
 * stays text, including price and status, and each getter returns null for a missing key.
 */
package com.daltenor.scootsy.RestContributors.SubscriptionContributor;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One subscription in the subscription list, with its chosen options as name/value pairs.
 */
public class SubscriptionOrderListData {

    @SerializedName("id")
    private String id;
    @SerializedName("item_id")
    private String item_id;
    @SerializedName("item_name")
    private String item_name;
    @SerializedName("item_image")
    private String item_image;
    /**
     * The price is text as received, so a caller that does arithmetic with it must parse it and
     * handle null or malformed values.
     */
    @SerializedName("item_price")
    private String item_price;
    /**
     * Status is a String, so a caller compares it with equals against the text the server sends.
     */
    @SerializedName("status")
    private String status;
    @SerializedName("vendor_name")
    private String vendor_name;
    /**
     * Stays null rather than empty when the key is absent, so a caller must check for null before
     * looping over it.
     */
    @SerializedName("item_subscription_data")
    private ArrayList<ItemSubscriptionData> item_subscription_data;

    public String getId() {
        return id;
    }

    public String getItem_id() {
        return item_id;
    }

    public String getItem_name() {
        return item_name;
    }

    public String getItem_image() {
        return item_image;
    }

    public String getItem_price() {
        return item_price;
    }

    public String getStatus() {
        return status;
    }

    public String getVendor_name() {
        return vendor_name;
    }

    public ArrayList<ItemSubscriptionData> getItem_subscription_data() {
        return item_subscription_data;
    }

    /**
     * One chosen option of the subscription, holding the label in name and the selected choice in
     * value.
     */
    public static class ItemSubscriptionData {

        @SerializedName("name")
        private String name;
        @SerializedName("value")
        private String value;

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }
    }
}
