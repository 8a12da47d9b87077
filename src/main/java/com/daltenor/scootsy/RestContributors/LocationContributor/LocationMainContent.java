/*
 * Maps the "list" key of main_content onto a LocationItem, the step between the reply root and the
 * location rows.
 */
package com.daltenor.scootsy.RestContributors.LocationContributor;

import com.google.gson.annotations.SerializedName;

public class LocationMainContent {
    @SerializedName("list")
    LocationItem item;

    public LocationItem getItem() {
        return item;
    }
}
