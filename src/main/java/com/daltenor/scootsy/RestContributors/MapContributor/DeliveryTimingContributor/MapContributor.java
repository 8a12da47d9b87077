/*
 * Top-level Gson shape of the delivery-timing reply: response and header envelopes plus
 * main_content, whose data member holds the Data record. Reach it as getMain_content().getData(),
 * checking each step for null when a key is absent.
 */
package com.daltenor.scootsy.RestContributors.MapContributor.DeliveryTimingContributor;

import com.daltenor.scootsy.RestContributors.Header;
import com.daltenor.scootsy.RestContributors.Response;
import com.google.gson.annotations.SerializedName;

public class MapContributor {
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

    public class Main_Content {

        Data data;

        public Data getData() {
            return data;
        }
    }
}
