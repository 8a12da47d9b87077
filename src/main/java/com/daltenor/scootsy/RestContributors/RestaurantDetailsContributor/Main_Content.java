/*
 * Top-level Gson holder pairing the vendor block with the item block of the details response.
 */
package com.daltenor.scootsy.RestContributors.RestaurantDetailsContributor;

import com.google.gson.annotations.SerializedName;

public class Main_Content {
    @SerializedName("vendor")
    private Vendor vendor;

    public Vendor getVendor() {
        return vendor;
    }

    public Item getItem() {
        return item;
    }

    @SerializedName("item")
    private Item item;
}
