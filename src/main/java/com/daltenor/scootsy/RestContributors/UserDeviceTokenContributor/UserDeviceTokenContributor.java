/*
 * Envelope with the same header/response/main_content shape as the app update one, but with its
 * own response and main-content types. Gson fills the private fields by reflection, so no setters
 * are needed.
 */
package com.daltenor.scootsy.RestContributors.UserDeviceTokenContributor;

import com.daltenor.scootsy.RestContributors.Header;
import com.google.gson.annotations.SerializedName;

public class UserDeviceTokenContributor {

    @SerializedName("header")
    private Header header;
    @SerializedName("response")
    private UserDeviceTokenResponce response;
    @SerializedName("main_content")
    private UserDeviceTokenMainContent main_content;

    public UserDeviceTokenResponce getResponse() {
        return response;
    }

     public Header getHeader() {
        return header;
    }

    public UserDeviceTokenMainContent getMain_content() {
        return main_content;
    }

}
