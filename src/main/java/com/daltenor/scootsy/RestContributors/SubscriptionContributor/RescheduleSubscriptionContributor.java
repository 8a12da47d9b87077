/*
 * Maps a response with header, response and main_content keys, where main_content carries the
 * code, message and option lists modelled by SubscriptionRescheduleMainContent; each getter
 * returns null when its key is missing.
 */
package com.daltenor.scootsy.RestContributors.SubscriptionContributor;

import com.daltenor.scootsy.RestContributors.Header;
import com.daltenor.scootsy.RestContributors.Response;
import com.google.gson.annotations.SerializedName;

public class RescheduleSubscriptionContributor
{
    @SerializedName("header")
    private Header header;

    @SerializedName("main_content")
    SubscriptionRescheduleMainContent main_content;

    @SerializedName("response")
    private Response response;


    public Response getResponse() {
        return response;
    }

    public Header getHeader() {
        return header;
    }

    public SubscriptionRescheduleMainContent getMain_content()
    {
        return main_content;
    }

}
