/*
 * Gson model of a pre-order delivery timing reply. The top object holds the shared response and
 * header blocks plus a main_content block, whose data object is reached through
 * getMain_content().getData(). Any key missing from the JSON leaves its field null.
 */
package com.daltenor.scootsy.RestContributors.PreOrderDeliveryTimingContributor;

import com.daltenor.scootsy.RestContributors.Header;
import com.daltenor.scootsy.RestContributors.Response;
import com.google.gson.annotations.SerializedName;

public class PreOrderDeliveryTimingContributor {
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

    public class Main_Content{
      PreOrderData data;

        public PreOrderData getData() {
            return data;
        }
    }
}
