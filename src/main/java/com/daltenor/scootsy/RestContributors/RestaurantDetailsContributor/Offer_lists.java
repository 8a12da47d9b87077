/*
 * One offer shown for a vendor or item: its name, brief text and type, all kept as raw strings
 * from JSON.
 */
package com.daltenor.scootsy.RestContributors.RestaurantDetailsContributor;

import com.google.gson.annotations.SerializedName;

public class Offer_lists {
    @SerializedName("offer_name")
    String offer_name;
    @SerializedName("brief")
    String brief;
    @SerializedName("offer_type")
    String offer_type;

    public String getOffer_name() {
        return offer_name;
    }

    public String getBrief() {
        return brief;
    }

    public String getOffer_type() {
        return offer_type;
    }
}
