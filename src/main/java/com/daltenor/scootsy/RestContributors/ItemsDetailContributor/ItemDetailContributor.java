/*
 * Root Gson model of an item-detail reply. It holds the shared response and header objects beside
 * main_content, which leads through Main_Content and Data to the item payload. Each field stays
 * null when its key is absent.
 */
package com.daltenor.scootsy.RestContributors.ItemsDetailContributor;

import com.daltenor.scootsy.RestContributors.Header;
import com.daltenor.scootsy.RestContributors.Response;
import com.google.gson.annotations.SerializedName;

public class ItemDetailContributor {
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
    Main_Content main_content;



    public Main_Content getMain_content() {
        return main_content;
    }


}
