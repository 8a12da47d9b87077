/*
 * One overlay group: like the block group it carries id, name, by_line, item_ids and Details
 * items, plus a bg_img string.
 */
package com.daltenor.scootsy.RestContributors.BookContributor;

import com.daltenor.scootsy.RestContributors.RestaurantDetailsContributor.Details;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Group_Content_OVERLAY {

    @SerializedName("id")
    private String id;
    @SerializedName("name")
    private String name;
    @SerializedName("by_line")
    private String by_line;
    @SerializedName("bg_img")
    private String bg_img;
    /**
     * Kept as one raw string alongside items; the class does not derive either one from the other.
     */
    @SerializedName("item_ids")
    private String item_ids;
    @SerializedName("items")
    private ArrayList<Details> items;


    public Group_Content_OVERLAY() {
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

    public String getBg_img() {
        return bg_img;
    }
}
