/*
 * Wraps the list stored under the JSON key "data"; getData returns that list itself, or null if it
 * was never set.
 */
package com.daltenor.scootsy.RestContributors.ratingfeedback;

import com.daltenor.scootsy.RestContributors.GetFavouriteContributor.Data;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Main_Content {
    @SerializedName("data")
    private ArrayList<Data> data;


    public ArrayList<Data> getData() {
        return data;
    }
}
