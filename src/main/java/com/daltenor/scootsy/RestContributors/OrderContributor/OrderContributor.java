/*
 * Gson root for an order-list reply, holding the shared response and header envelopes and a
 * main_content object; the orders sit at getMain_content().getItem().getData(), and any level is
 * null when its key is missing.
 */
package com.daltenor.scootsy.RestContributors.OrderContributor;

import com.daltenor.scootsy.RestContributors.Header;
import com.daltenor.scootsy.RestContributors.Response;
import com.google.gson.annotations.SerializedName;

public class OrderContributor {
    @SerializedName("response")
    private Response response;
    @SerializedName("header")
    private Header header;
    @SerializedName("main_content")
    OrderMainContent main_content;

    public Response getResponse() {
        return response;
    }

    public Header getHeader() {
        return header;
    }

    public OrderMainContent getMain_content() {
        return main_content;
    }

}
