package com.daltenor.scootsy.RestContributors.UserDeviceTokenContributor;

import com.google.gson.annotations.SerializedName;

/**
 * The "data" block of the add-device-token reply. Its code is a number (200 once the token is
 * stored).
 */
public class UserDeviceTokenData {

    @SerializedName("code")
    private int code;

    public UserDeviceTokenData() {
    }

    public int getCode() {
        return code;
    }
}
