/*
 * Top-level Gson model of a subscription order list response: header and response metadata plus
 * main_content, whose item holds the rows. Reach the rows through
 * getMain_content().getItem().getData(); any step may be null.
 */
package com.daltenor.scootsy.RestContributors.SubscriptionContributor;

import com.daltenor.scootsy.RestContributors.Header;
import com.daltenor.scootsy.RestContributors.Response;
import com.google.gson.annotations.SerializedName;

public class SubscriptionOrderContributor
{
    @SerializedName("header")
    private Header header;

    @SerializedName("main_content")
    SubscriptionOrderMainContent main_content;

    @SerializedName("response")
    private Response response;


    public Response getResponse() {
        return response;
    }

    public Header getHeader() {
        return header;
    }

    public SubscriptionOrderMainContent getMain_content()
    {
        return main_content;
    }
}
