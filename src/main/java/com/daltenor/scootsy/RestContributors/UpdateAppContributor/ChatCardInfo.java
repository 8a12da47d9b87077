/*
 * Gson fills three texts from "title", "sub_title" and "message". The camelCase field subTitle
 * gets its value only through its annotation.
 */
package com.daltenor.scootsy.RestContributors.UpdateAppContributor;

import com.google.gson.annotations.SerializedName;

/**
 * Texts of the home chat card ("chat_card_info").
 */
public class ChatCardInfo {

    @SerializedName("title")
    private String title;
    @SerializedName("sub_title")
    private String subTitle;
    @SerializedName("message")
    private String message;

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getMessage() {
        return message;
    }
}
