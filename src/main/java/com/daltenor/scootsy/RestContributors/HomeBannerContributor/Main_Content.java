/*
 * Wraps the home reply's main_content, whose item, list and data keys map to Item, LocationList
 * and Data; any key left out stays null.
 */
package com.daltenor.scootsy.RestContributors.HomeBannerContributor;

import com.google.gson.annotations.SerializedName;

public class Main_Content {

    @SerializedName("item")
    private Item item;

    @SerializedName("list")
    private LocationList list;

    @SerializedName("data")
    private Data data;

    public Item getItem() {
        return item;
    }

    public LocationList getList() {
        return list;
    }

    public Data getData() {
        return data;
    }
}
