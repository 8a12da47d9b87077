package com.daltenor.scootsy.RestContributors.UserDeviceTokenContributor;

import com.google.gson.annotations.SerializedName;

/**
 * The "response" block of the add-device-token reply. Its code is a number (200 on success).
 */
public class UserDeviceTokenResponce {

    @SerializedName("code")
    private int code;

    public UserDeviceTokenResponce() {
    }

    public int getCode() {
        return code;
    }
}
