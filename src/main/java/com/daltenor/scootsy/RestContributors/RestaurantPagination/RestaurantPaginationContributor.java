package com.daltenor.scootsy.RestContributors.RestaurantPagination;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of a vendor-menu page request; its main_content holds the page's items and the next page
 * call.
 */
public class RestaurantPaginationContributor {

    @SerializedName("main_content")
    private Main_content main_content;

    public Main_content getMain_content() {
        return main_content;
    }
}
