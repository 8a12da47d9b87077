/*
 * Groups Details items under one category id and name, as Gson maps them from a category group
 * entry.
 */
package com.daltenor.scootsy.RestContributors.BookContributor;

import com.daltenor.scootsy.RestContributors.RestaurantDetailsContributor.Details;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Group_Content_CATEGORY {


    @SerializedName("category_id")
    private String category_id;
    @SerializedName("category_name")
    private String category_name;
    /**
     * Package-private and handed out as the same list by getItems, so changes a caller makes are
     * seen by this object too.
     */
    @SerializedName("items")
    ArrayList<Details> items;

    public Group_Content_CATEGORY() {
    }

    public String getCategory_id() {
        return category_id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public ArrayList<Details> getItems() {
        return items;
    }
}
