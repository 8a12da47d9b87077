/*
 * One named group of item Details from the response; it is Serializable, and it is not part of
 * Item's Parcel form.
 */
package com.daltenor.scootsy.RestContributors.RestaurantDetailsContributor;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ItemData implements Serializable {

    @SerializedName("name")
    private String name;

    public String getName() {
        return name;
    }

    public ArrayList<Details> getDetails() {
        return details;
    }

    @SerializedName("details")
    private ArrayList<Details> details;

}
