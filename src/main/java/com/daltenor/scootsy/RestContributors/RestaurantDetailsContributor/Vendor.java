/*
 * Wraps the single data object that Gson reads from the JSON key data.
 */
package com.daltenor.scootsy.RestContributors.RestaurantDetailsContributor;

import com.google.gson.annotations.SerializedName;

public class Vendor {

    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }
}
