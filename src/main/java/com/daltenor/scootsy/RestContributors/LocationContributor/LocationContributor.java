/*
 * Root Gson model of a location reply. It holds response and header objects plus main_content,
 * which leads through LocationMainContent and LocationItem to the list of location rows. Absent
 * keys leave fields null.
 */
package com.daltenor.scootsy.RestContributors.LocationContributor;

import com.daltenor.scootsy.RestContributors.Header;
import com.daltenor.scootsy.RestContributors.Response;
import com.google.gson.annotations.SerializedName;

public class LocationContributor {

    @SerializedName("response")
    private Response response;
    @SerializedName("header")
    private Header header;

    public Response getResponse() {
        return response;
    }

    public Header getHeader() {
        return header;
    }


    @SerializedName("main_content")
    LocationMainContent main_content;



    public LocationMainContent getMain_content() {
        return main_content;
    }


}
