/*
 * Root object of a parsed favourites reply: main_content leads to Data, and response and header
 * sit beside it.
 */
package com.daltenor.scootsy.RestContributors.GetFavouriteContributor;

import com.daltenor.scootsy.RestContributors.Header;
import com.daltenor.scootsy.RestContributors.Response;
import com.google.gson.annotations.SerializedName;

public class GetFavouriteContributor {

    @SerializedName("response")
    private Response response;

    @SerializedName("header")
    private Header header;



    public Response getResponse(){
        return response;
    }
    public Header getHeader(){
        return header;
    }

    /**
     * The field is package-private, yet Gson still sets it; it stays null if the reply has no
     * main_content key.
     */
    @SerializedName("main_content")
    Main_Content main_content;

    public Main_Content getMain_content() {
        return main_content;
    }
}
