/*
 * Wraps main_content and exposes its data key as this package's Data.
 */
package com.daltenor.scootsy.RestContributors.ItemFavoriteContributor;

import com.google.gson.annotations.SerializedName;

public class Main_Content {

    @SerializedName("data")
    Data data;

    public Data getData() {
        return data;
    }
}
