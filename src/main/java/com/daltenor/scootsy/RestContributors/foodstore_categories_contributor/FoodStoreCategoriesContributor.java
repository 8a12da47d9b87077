/*
 * Top-level Gson model of the food-store categories reply. It maps "header", "response" and
 * "main_content", whose Data holds the category lists, and also an error message object. Values
 * are readable only through getters.
 */
package com.daltenor.scootsy.RestContributors.foodstore_categories_contributor;

import com.daltenor.scootsy.RestContributors.Header;
import com.daltenor.scootsy.RestContributors.Response;
import com.google.gson.annotations.SerializedName;

public class FoodStoreCategoriesContributor {


    @SerializedName("header")
    private Header header;
    @SerializedName("response")
    private Response response;
    /**
     * Package-private, unlike the other fields; it is read through getMain_content.
     */
    @SerializedName("main_content")
    MainContent mainContent;
    /**
     * Without an annotation, Gson looks for the key spelled exactly "errror_message".
     */
    private ErrorMessage errror_message;

    public Response getResponse() {
        return response;
    }

    public Header getHeader() {
        return header;
    }

    public MainContent getMain_content() {
        return mainContent;
    }


    public ErrorMessage getErrror_message() {
        return errror_message;
    }
}
