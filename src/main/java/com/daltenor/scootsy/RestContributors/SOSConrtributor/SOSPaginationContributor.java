/*
 * Models the reply to a follow-up page request for SOS listings. Gson fills response, header and a
 * main_content block. Within that block, Data carries a code and a message, and Item holds the
 * page's Details list and its counts. Inside this file the name Item means the nested class, which
 * shadows the package-level Item.
 */
package com.daltenor.scootsy.RestContributors.SOSConrtributor;

import com.daltenor.scootsy.RestContributors.Header;
import com.daltenor.scootsy.RestContributors.Response;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SOSPaginationContributor {
    @SerializedName("main_content")
    private MainContent mainContent;
    @SerializedName("response")
    private Response response;

    @SerializedName("header")
    private Header header;


    public class Data {
        @SerializedName("code")
        private String code;
        @SerializedName("message")
        private String message;

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }
    }

    public class Item {
        @SerializedName("data")
        private ArrayList<Details> details;

        /**
         * This field is filled from the key "totalrecords", and getTotatlrecords returns it as the
         * raw string.
         */
        @SerializedName("totalrecords")
        private String totatlrecords;
        @SerializedName("item_count")
        private String item_count;

        public String getTotatlrecords() {
            return totatlrecords;
        }

        public String getItem_count() {
            return item_count;
        }

        public ArrayList<Details> getDetails() {
            return details;
        }

    }

    /**
     * MainContent's fields are package-private and have no setters, so only Gson assigns them,
     * from the "data" and "item" keys.
     */
    public class MainContent {
        public Data getData() {
            return data;
        }

        public Item getItem() {
            return item;
        }

        @SerializedName("data")
        Data data;
        @SerializedName("item")
        Item item;
    }

    public Header getHeader() {
        return header;
    }

    public MainContent getMainContent() {
        return mainContent;
    }

    public Response getResponse() {
        return response;
    }

}
