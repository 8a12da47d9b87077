/*
 * A top-level wrapper that Gson fills from an SOS response, holding its "response", "header" and
 * "main_content" objects, each read through a getter.
 */
package com.daltenor.scootsy.RestContributors.SOSConrtributor;

import com.daltenor.scootsy.RestContributors.Header;
import com.daltenor.scootsy.RestContributors.Response;
import com.google.gson.annotations.SerializedName;

public class SOSContributor {
    @SerializedName("response")
    private Response response;

    public Response getResponse() {
        return response;
    }

    public Header getHeader() {
        return header;
    }

    public Main_Content getMain_content() {
        return main_content;
    }

    @SerializedName("header")
    private Header header;

    /**
     * Unlike the other two fields this one is package-private, but Gson still fills it from
     * "main_content".
     */
    @SerializedName("main_content")
    Main_Content main_content;


}
