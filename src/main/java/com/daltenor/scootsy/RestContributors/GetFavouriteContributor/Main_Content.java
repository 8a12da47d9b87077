/*
 * Wraps main_content, whose single data key becomes Data, or null when it is missing.
 */
package com.daltenor.scootsy.RestContributors.GetFavouriteContributor;

import com.google.gson.annotations.SerializedName;

public class Main_Content {

    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }
}
