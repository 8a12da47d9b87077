/*
 * Top-level Gson model of a subscription detail response: header and response metadata plus
 * main_content, whose data object is a SubscriptionDataDetail. Reach it through
 * getMain_content().getData(); either step is null when its key is absent.
 */
package com.daltenor.scootsy.RestContributors.SubscriptionContributor;

import com.daltenor.scootsy.RestContributors.Header;
import com.daltenor.scootsy.RestContributors.Response;
import com.google.gson.annotations.SerializedName;

public class SubscriptionDetailContributor
{
    @SerializedName("header")
    private Header header;

    @SerializedName("main_content")
    SubscriptionDetailMainContent main_content;

    @SerializedName("response")
    private Response response;


    public Response getResponse() {
        return response;
    }

    public Header getHeader() {
        return header;
    }

    public SubscriptionDetailMainContent getMain_content()
    {
        return main_content;
    }

}
