/*
 * Listing result holding totalrecords and item_count as text, the Details entries from data, and a
 * message.
 */
package com.daltenor.scootsy.RestContributors.BookListingContributor;

import com.daltenor.scootsy.RestContributors.RestaurantDetailsContributor.Details;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Item {
    @SerializedName( "totalrecords")
    private String totalrecords;
    @SerializedName("item_count")
    private String item_count;
    @SerializedName( "data")
    private ArrayList<Details> data;
    @SerializedName( "message")
    private String message;


    public Item() {
    }

    public String getMessage() {
        return message;
    }

    /**
     * The only setter, so message can be replaced after parsing while the other fields keep what
     * Gson read.
     */
    public void setMessage(String message) {
        this.message = message;
    }

    public ArrayList<Details> getData() {
        return data;
    }

    public String getTotalrecords() {
        return totalrecords;
    }

    public String getItem_count() {
        return item_count;
    }
}
