/*
 * Gson fills the package-private data field from the data key, and getData returns it, or null
 * when the key is missing.
 */
package com.daltenor.scootsy.RestContributors.UserDeviceTokenContributor;

import com.google.gson.annotations.SerializedName;

public class UserDeviceTokenMainContent {

    @SerializedName("data")
    UserDeviceTokenData data;

    public UserDeviceTokenData getData() {
        return data;
    }
}
