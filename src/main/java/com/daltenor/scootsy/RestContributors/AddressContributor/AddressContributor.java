/*
 * Gson maps a reply's header, response and main_content JSON keys onto these fields; there are no
 * setters, so callers only read what parsing filled in.
 */
package com.daltenor.scootsy.RestContributors.AddressContributor;

import com.daltenor.scootsy.RestContributors.Header;
import com.daltenor.scootsy.RestContributors.Response;
import com.google.gson.annotations.SerializedName;

public class AddressContributor {

    @SerializedName("header")
    private Header header;
    @SerializedName("response")
    private Response response;
    @SerializedName("main_content")
    Main_Content main_content;


    public AddressContributor() {
    }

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
