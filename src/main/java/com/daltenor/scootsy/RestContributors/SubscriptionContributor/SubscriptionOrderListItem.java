/*
 * Holds one page of subscription order rows with their filters and counts. Unlike the search Item,
 * data starts null, so a response without a data key gives null rather than an empty list.
 * totalrecords and item_count are Strings.
 */
package com.daltenor.scootsy.RestContributors.SubscriptionContributor;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SubscriptionOrderListItem
{
    @SerializedName("data")
    private ArrayList<SubscriptionOrderListData> data;
    @SerializedName("filters")
    private SubscriptionFilters filters;
    @SerializedName("totalrecords")
    String totalrecords;
    @SerializedName("item_count")
    String item_count;

    public SubscriptionFilters getFilters() {
        return filters;
    }

    public String getTotalrecords() {
        return totalrecords;
    }

    public String getItem_count() {
        return item_count;
    }

    public ArrayList<SubscriptionOrderListData> getData()
    {
        return data;
    }
}
