/*
 * Top-level Gson model of a restaurant reply, pairing the shared response and header blocks with
 * main_content. Banners, the alert and the item page are reached through main_content, and each is
 * null if its key is absent.
 */
package com.daltenor.scootsy.RestContributors.RestarurantContributor;

import com.daltenor.scootsy.RestContributors.Header;
import com.daltenor.scootsy.RestContributors.Response;
import com.google.gson.annotations.SerializedName;

public class RestaurantInnerContributor {
    @SerializedName("response")
    private Response response;

    @SerializedName("header")
    private Header header;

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
