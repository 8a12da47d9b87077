/*
 * Holds the "data" object of main_content, the hop from the reply root to Data.
 */
package com.daltenor.scootsy.RestContributors.ItemsDetailContributor;

import com.google.gson.annotations.SerializedName;

public class Main_Content {
    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }

}
