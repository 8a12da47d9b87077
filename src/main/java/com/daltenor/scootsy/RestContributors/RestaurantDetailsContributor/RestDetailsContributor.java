/*
 * Top-level envelope of a restaurant details reply: Gson fills the header, response and
 * main_content objects from the matching JSON keys, and callers read them through the getters.
 */
package com.daltenor.scootsy.RestContributors.RestaurantDetailsContributor;

import com.daltenor.scootsy.RestContributors.Header;
import com.daltenor.scootsy.RestContributors.Response;
import com.google.gson.annotations.SerializedName;

public class RestDetailsContributor {
    @SerializedName("header")
    private Header header;

    public Response getResponse() {
        return response;
    }

    public Header getHeader() {
        return header;
    }

    @SerializedName("response")
    private Response response;

    public Main_Content getMain_content() {
        return main_content;
    }

    @SerializedName("main_content")
    Main_Content main_content;
}
