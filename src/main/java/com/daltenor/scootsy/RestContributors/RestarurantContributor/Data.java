package com.daltenor.scootsy.RestContributors.RestarurantContributor;

import com.google.gson.annotations.SerializedName;

/**
 * The "data" block of a restaurant reply; code "400" means the favourites list is empty.
 */
public class Data {

    @SerializedName("code")
    private String code;

    public Data() {
    }

    public String getCode() {
        return code;
    }
}
