/*
 * Top-level parsed reply for the book screen; Gson fills header, response and main_content, and
 * main_content carries the banners, categories and grouped item lists.
 */
package com.daltenor.scootsy.RestContributors.BookContributor;

import com.daltenor.scootsy.RestContributors.Header;
import com.daltenor.scootsy.RestContributors.Response;
import com.google.gson.annotations.SerializedName;

public class BookContributor {

    @SerializedName("header")
    private Header header;
    @SerializedName("response")
    private Response response;
    @SerializedName("main_content")
    private Main_Content main_content;


    public BookContributor() {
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
