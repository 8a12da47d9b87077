package com.daltenor.scootsy.RestContributors.foodstore_categories_contributor;

import com.google.gson.annotations.SerializedName;

/**
 * Error block ("errror_message") of the food-store category replies; code "400" carries the
 * message to show instead of a list.
 */
public class ErrorMessage {

    @SerializedName("code")
    private String code;
    @SerializedName("message")
    private String message;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
