/*
 * Wraps the data key inside main_content; getData returns the Gson-filled field, or null if
 * absent.
 */
package com.daltenor.scootsy.RestContributors.UpdateAppContributor;

import com.google.gson.annotations.SerializedName;

public class Main_Content {

    @SerializedName("data")
    public Data data;

    public Data getData() {
        return data;
    }
}
