/*
 * Gson target for the "data" object. It holds a "code" string and a "list" object, which is parsed
 * into the Details type from the restaurant-details package.
 */
package com.daltenor.scootsy.RestContributors.ItemsDetailContributor;

import com.daltenor.scootsy.RestContributors.RestaurantDetailsContributor.Details;
import com.google.gson.annotations.SerializedName;

public class Data {
    @SerializedName("code")
    private String code;
    @SerializedName("list")
    private  Details list;

    public String getCode() {
        return code;
    }

    public Details getList() {
        return list;
    }
}
