/*
 * Root object of a parsed item-favourite reply; FavList is reached through main_content, then
 * data, then list, with response and header alongside.
 */
package com.daltenor.scootsy.RestContributors.ItemFavoriteContributor;

import com.daltenor.scootsy.RestContributors.Header;
import com.daltenor.scootsy.RestContributors.Response;
import com.google.gson.annotations.SerializedName;

public class FavoriteContributor {

    @SerializedName("response")
    private Response response;

    @SerializedName("header")
    private Header header;

    /**
     * Null when the reply has no main_content key, so check it before chaining getters.
     */
    @SerializedName("main_content")
    private Main_Content main_content;



    public Response getResponse(){
        return response;
    }
    public Header getHeader(){
        return header;
    }
    public Main_Content getMain_content(){
        return main_content;
    }
}
