/*
 * Parsed reply for a book listing: Gson fills header, response and main_content, and also reads a
 * top-level data array into a list of Data records.
 */
package com.daltenor.scootsy.RestContributors.BookListingContributor;

import com.daltenor.scootsy.RestContributors.Header;
import com.daltenor.scootsy.RestContributors.Response;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class BookListingContrbutor {
    @SerializedName("header")
    private Header header;
    @SerializedName("response")
    private Response response;
    @SerializedName("main_content")
    private Main_Content main_content;

    /**
     * Mapped from the top-level data key, next to main_content rather than inside it;
     * getItemdata_count returns this same list.
     */
    @SerializedName("data")
    private ArrayList<Data> itemdata_count;

    public BookListingContrbutor() {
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

    public ArrayList<Data> getItemdata_count() {
        return itemdata_count;
    }
}
