/*
 * Holds the list object of main_content: an item_count kept as a String, and the LocationLisData
 * entries under data.
 */
package com.daltenor.scootsy.RestContributors.HomeBannerContributor;

import com.daltenor.scootsy.RestContributors.LocationContributor.LocationLisData;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class LocationList {

    @SerializedName("item_count")
    String item_count;

    /**
     * Returns the count as sent, not data.size(); nothing here keeps the two equal.
     */
    public String getItem_count() {
        return item_count;
    }

    public ArrayList<LocationLisData> getData() {
        return data;
    }

    @SerializedName("data")
    ArrayList<LocationLisData> data;

}
