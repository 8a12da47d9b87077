/*
 * Wraps the setter reply's "data" object; Gson fills it, and nothing here can change it.
 */
package com.daltenor.scootsy.RestContributors.UserInfoSetter;

import com.google.gson.annotations.SerializedName;

public class Main_Content {

    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }

}
