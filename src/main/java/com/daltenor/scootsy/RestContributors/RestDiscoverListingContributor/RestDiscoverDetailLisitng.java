/*
 * Top-level Gson model of a discover listing reply: the shared response and header blocks beside
 * main_content. The entries are reached via getMain_content().getItem().getData().
 */
package com.daltenor.scootsy.RestContributors.RestDiscoverListingContributor;

import com.daltenor.scootsy.RestContributors.Header;
import com.daltenor.scootsy.RestContributors.Response;
import com.google.gson.annotations.SerializedName;

public class RestDiscoverDetailLisitng{
    @SerializedName("main_content")
    private Main_content main_content;

    @SerializedName("response")
    private Response response;

    @SerializedName("header")
    private Header header;

    public Main_content getMain_content() {
        return main_content;
    }

    public Response getResponse() {
        return response;
    }

    public Header getHeader() {
        return header;
    }
}
