/*
 * Gson model with one string field read from the JSON key "code"; null when absent.
 */
package com.daltenor.scootsy.RestContributors.UserInfo;

import com.google.gson.annotations.SerializedName;

public class Data {

    @SerializedName("code")
    private String code;

    public Data() {
    }

    public String getCode() {
        return code;
    }
}
