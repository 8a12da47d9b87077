/*
 * One block group of items: an id, a name, a by_line and the items themselves as Details entries
 * from the restaurant details package.
 */
package com.daltenor.scootsy.RestContributors.BookContributor;

import com.daltenor.scootsy.RestContributors.RestaurantDetailsContributor.Details;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Group_Content_BLOCK {


    @SerializedName("id")
    private String id;
    @SerializedName("name")
    private String name;
    @SerializedName("by_line")
    private String by_line;
    /**
     * A single string, not a list; nothing here splits it or checks it against items.
     */
    @SerializedName("item_ids")
    private String item_ids;
    @SerializedName("items")
    private ArrayList<Details> items;


    public Group_Content_BLOCK() {
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getBy_line() {
        return by_line;
    }

    public String getItem_ids() {
        return item_ids;
    }

    public ArrayList<Details> getItems() {
        return items;
    }
}
