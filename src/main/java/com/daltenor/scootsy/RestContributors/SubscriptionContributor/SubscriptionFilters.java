/*
 * Gson fills four lists of FilterNameValue from "vendor_type", "price", "time" and "order_status".
 * All four share the same element type, so one piece of display code can handle any of them. Each
 * getter returns null when its key is absent.
 */
package com.daltenor.scootsy.RestContributors.SubscriptionContributor;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Filter choices sent with an order list: each entry has a label (name) and the value sent
 * back when it is chosen.
 */
public class SubscriptionFilters {

    @SerializedName("vendor_type")
    private ArrayList<FilterNameValue> vendor_type;
    @SerializedName("price")
    private ArrayList<FilterNameValue> price;
    @SerializedName("time")
    private ArrayList<FilterNameValue> time;
    @SerializedName("order_status")
    private ArrayList<FilterNameValue> order_status;

    public ArrayList<FilterNameValue> getVendor_type() {
        return vendor_type;
    }

    public ArrayList<FilterNameValue> getPrice() {
        return price;
    }

    public ArrayList<FilterNameValue> getTime() {
        return time;
    }

    public ArrayList<FilterNameValue> getOrder_status() {
        return order_status;
    }

    /**
     * A single filter option: name is what is shown, and value is the text sent back when the
     * option is chosen.
     */
    public static class FilterNameValue {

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
