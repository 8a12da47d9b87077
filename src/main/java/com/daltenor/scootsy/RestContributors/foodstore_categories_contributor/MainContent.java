/*
 * Gson model of a category reply's main content; getData returns the "data" list, or null when
 * that key is absent.
 */
package com.daltenor.scootsy.RestContributors.foodstore_categories_contributor;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MainContent {

    @SerializedName("data")
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }
}
