/*
 * Holds the list Gson reads from the JSON key data; the getter returns that same list, not a copy.
 */
package com.daltenor.scootsy.RestContributors.RestaurantDiscoverContributor;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Item {


    public ArrayList<Data> getData() {
        return data;
    }

    @SerializedName("data")
    private ArrayList<Data> data;
}
