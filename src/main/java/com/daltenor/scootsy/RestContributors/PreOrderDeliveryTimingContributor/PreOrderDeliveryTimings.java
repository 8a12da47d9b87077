/*
 * Gson builds one pre-order day from "date", "display_text" and "data". Each entry in the day's
 * list becomes a PreOrderListingData slot. Every value stays text, and the getters return null for
 * missing keys.
 */
package com.daltenor.scootsy.RestContributors.PreOrderDeliveryTimingContributor;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One pre-order day: its date, tab label and slots. A slot whose status_id is "2" cannot be
 * chosen.
 */
public class PreOrderDeliveryTimings {

    @SerializedName("date")
    private String date;
    @SerializedName("display_text")
    private String display_text;
    @SerializedName("data")
    private ArrayList<PreOrderListingData> data;

    public String getDate() {
        return date;
    }

    public String getDisplay_text() {
        return display_text;
    }

    public ArrayList<PreOrderListingData> getData() {
        return data;
    }

    /**
     * One delivery slot within a day: text is its label, and value is what a caller gets back when
     * the slot is chosen.
     */
    public static class PreOrderListingData {

        @SerializedName("text")
        private String text;
        @SerializedName("value")
        private String value;
        @SerializedName("status_text")
        private String status_text;
        /**
         * Kept as a String, so a caller tests it against "2" with equals; the number 2 would never
         * match.
         */
        @SerializedName("status_id")
        private String status_id;

        public String getText() {
            return text;
        }

        public String getValue() {
            return value;
        }

        public String getStatus_text() {
            return status_text;
        }

        public String getStatus_id() {
            return status_id;
        }
    }
}
