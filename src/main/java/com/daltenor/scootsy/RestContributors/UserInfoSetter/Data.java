/*
 * Gson model of the "data" object inside the setter reply's main_content, exposing its "code" and
 * "id" strings read-only.
 */
package com.daltenor.scootsy.RestContributors.UserInfoSetter;

import com.google.gson.annotations.SerializedName;

public class Data {

    @SerializedName("code")
    private String code;
    @SerializedName("id")
    private String id;

    public String getCode() {
        return code;
    }

    public String getId() {
        return id;
    }

}
