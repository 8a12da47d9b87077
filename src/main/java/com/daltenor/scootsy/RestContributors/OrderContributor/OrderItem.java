/*
 * Holds one set of order results: record and item counts as strings, the list of OrderListData
 * rows, an active-order flag and a SubscriptionFilters object taken from the subscription package.
 */
package com.daltenor.scootsy.RestContributors.OrderContributor;

import com.daltenor.scootsy.RestContributors.SubscriptionContributor.SubscriptionFilters;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class OrderItem {

    @SerializedName("totalrecords")
    String totalrecords;
    @SerializedName("item_count")
    String item_count;
    @SerializedName("data")
    private ArrayList<OrderListData> data;
    String is_active_order_present;
    @SerializedName("filters")
    private SubscriptionFilters filters;

    public String getIs_active_order_present() {
        return is_active_order_present;
    }

    public SubscriptionFilters getFilters() {
        return filters;
    }

    public String getTotalrecords() {
        return totalrecords;
    }

    public String getItem_count() {
        return item_count;
    }

    /**
     * Returns the list Gson built, not a copy, or null when the reply has no data key.
     */
    public ArrayList<OrderListData> getData() {
        return data;
    }

}
