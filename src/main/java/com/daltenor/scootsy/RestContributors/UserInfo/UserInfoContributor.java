/*
 * Gson model of the whole user-info reply, with its "header", "response" and "main_content" keys
 * mapped to matching fields. The shared Header and Response types sit beside a nested Main_Content
 * that carries the request's code, id, message and data. There are only getters, so every value
 * comes from deserialization.
 */
package com.daltenor.scootsy.RestContributors.UserInfo;

import com.daltenor.scootsy.RestContributors.Header;
import com.daltenor.scootsy.RestContributors.Response;
import com.google.gson.annotations.SerializedName;

public class UserInfoContributor {


    @SerializedName("header")
    private Header header;
    @SerializedName("response")
    private Response response;
    @SerializedName("main_content")
    private Main_Content main_content;

    public Response getResponse() {
        return response;
    }

    public Header getHeader() {
        return header;
    }

    public Main_Content getMain_content() {
        return main_content;
    }

    /**
     * Models the "main_content" object. As a non-static inner class, each instance belongs to an
     * enclosing UserInfoContributor.
     */
    public class Main_Content {


        @SerializedName("code")
        private String code;
        @SerializedName("id")
        private String id;
        @SerializedName("message")
        private String message;
        /**
         * Unlike the other fields, this one is package-private, so code in this package can read
         * it directly as well as through getData.
         */
        @SerializedName("data")
        Data data;
        public Data getData() {
            return data;
        }

        public String getCode() {
            return code;
        }

        public String getId() {
            return id;
        }

        public String getMessage() {
            return message;
        }

    }
}
