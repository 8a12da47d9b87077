/*
 * Top-level rating-feedback reply with Gson key names header, main_content and response, each
 * exposed through a getter only. Here Response is the RestContributors class, not the wallet one.
 */
package com.daltenor.scootsy.RestContributors.ratingfeedback;

import com.daltenor.scootsy.RestContributors.Header;
import com.daltenor.scootsy.RestContributors.Response;
import com.google.gson.annotations.SerializedName;

public class RatingFeedbackContributor {

    @SerializedName("header")
    private Header header;

    /**
     * Unlike the fields next to it, main_content is package-private rather than private.
     */
    @SerializedName("main_content")
    Main_Content main_content;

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
}
