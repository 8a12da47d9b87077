package com.daltenor.scootsy.RestContributors.RestarurantContributor;

import com.google.gson.annotations.SerializedName;

/**
 * Alert shown over a vendor listing; the code is a number, and 200 means show the message.
 */
public class Alert_Message_Banner {

    @SerializedName("code")
    private int code;
    @SerializedName("message")
    private String message;

    public Alert_Message_Banner() {
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
