/*
 * Root object of a parsed home reply: main_content fans out to the banner Item, a LocationList and
 * Data, with response and header beside it.
 */
package com.daltenor.scootsy.RestContributors.HomeBannerContributor;

import com.daltenor.scootsy.RestContributors.Header;
import com.daltenor.scootsy.RestContributors.Response;
import com.google.gson.annotations.SerializedName;

public class HomeBannerContributor {

    @SerializedName("response")
    private Response response;
    @SerializedName("header")
    private Header header;

    /**
     * The field is package-private but still set by Gson; it is null if main_content is absent.
     */
    @SerializedName("main_content")
    Main_Content main_content;



    public Response getResponse(){
        return response;
    }
    public Header getHeader(){
        return header;
    }

    public Main_Content getMain_content() {
        return main_content;
    }
}
