/*
 * The "list" object of a location reply: item_count as text and the "data" array of
 * LocationLisData rows. item_count is not checked against the array's size.
 */
package com.daltenor.scootsy.RestContributors.LocationContributor;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class LocationItem {
    @SerializedName("item_count")
    String item_count;

    @SerializedName("data")
    private ArrayList<LocationLisData> data;

    public String getItem_count() {
        return item_count;
    }

    public ArrayList<LocationLisData> getData() {
        return data;
    }
}
