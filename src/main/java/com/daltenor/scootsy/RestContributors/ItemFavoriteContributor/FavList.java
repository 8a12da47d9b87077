/*
 * Wraps the fav_items value, which is kept as one String as sent rather than parsed into a list.
 */
package com.daltenor.scootsy.RestContributors.ItemFavoriteContributor;

import com.google.gson.annotations.SerializedName;

public class FavList {

    @SerializedName("fav_items")
    String fav_items;

    public String getFav_items() {
        return fav_items;
    }
}
