/*
 * Gson model of one page of vendor items: main_content holds an error block, the vendors with
 * their items, and the call for the next page.
 */
package com.daltenor.scootsy.RestContributors.foodstore_categories_item_details_contributor;

import com.daltenor.scootsy.RestContributors.foodstore_categories_contributor.ErrorMessage;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Reply of a food-store category's item page. An empty or missing next_page_call means the last
 * page.
 */
public class FoodStoreCategoriesItemDetailsContributor {

    @SerializedName("main_content")
    private MainContent mainContent;

    public MainContent getMainContent() {
        return mainContent;
    }

    public static class MainContent {

        /**
         * The key must stay "errror_message", exactly as the reply names it; the field is null
         * when the reply has no error block.
         */
        @SerializedName("errror_message")
        private ErrorMessage errror_message;
        @SerializedName("data")
        private ArrayList<Data> data;
        @SerializedName("next_page_call")
        private String nextPageCall;

        public ErrorMessage getErrror_message() {
            return errror_message;
        }

        /**
         * Null when the key is absent, so check it before iterating.
         */
        public ArrayList<Data> getData() {
            return data;
        }

        public String getNextPageCall() {
            return nextPageCall;
        }
    }
}
