/*
 * Gson model of the main_content block of a restaurant reply, grouping banners, an alert message,
 * the paged item list and a data object. Each is null when its key is absent.
 */
package com.daltenor.scootsy.RestContributors.RestarurantContributor;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Main_Content {

    @SerializedName("banners")
    private ArrayList<Banners> banners;

    public ArrayList<Banners> getBanners() {
        return banners;
    }

    @SerializedName("alert_message")
    Alert_Message_Banner alert_message;

    public Alert_Message_Banner getAlert_message() {
        return alert_message;
    }

    @SerializedName("item")
    Item item;

    public Item getItem() {
        return item;
    }

    @SerializedName("data")
    Data data;

    public Data getData() {
        return data;
    }

}
