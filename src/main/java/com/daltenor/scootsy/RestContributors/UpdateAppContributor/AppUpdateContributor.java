/*
 * Gson fills the three fields from the JSON keys header, response and main_content by reflection,
 * so there are no setters. The update payload is reached through getMain_content and then
 * Main_Content.getData, and either step can be null when its key is absent.
 */
package com.daltenor.scootsy.RestContributors.UpdateAppContributor;

import com.daltenor.scootsy.RestContributors.Header;
import com.daltenor.scootsy.RestContributors.Response;
import com.google.gson.annotations.SerializedName;

public class AppUpdateContributor {

    @SerializedName("header")
    private Header header;
    @SerializedName("response")
    private Response response;
    @SerializedName("main_content")
    Main_Content main_content;

    public Response getResponse() {
        return response;
    }

     public Header getHeader() {
        return header;
    }

    public Main_Content getMain_content() {
        return main_content;
    }

}
