/*
 * Gson model of the item block of a restaurant reply: a page of ListData entries plus paging and
 * search metadata. next_page_call and message also have setters, so code can replace them after
 * the parse. Counts such as totalrecords stay strings.
 */
package com.daltenor.scootsy.RestContributors.RestarurantContributor;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Item {
    @SerializedName("data")
    private ArrayList<ListData> data;
    @SerializedName("next_page_call")
    String next_page_call;

    public String getNext_page_call() {
        return next_page_call;
    }

    public void setNext_page_call(String next_page_call) {
        this.next_page_call = next_page_call;
    }

    /**
     * didyoumean and search_result_type carry no annotation, so under Gson's default naming their
     * JSON keys are spelled exactly like the fields.
     */
    String didyoumean;
    @SerializedName("message")
    String message;
    @SerializedName("totalrecords")
    String totalrecords;
    @SerializedName("item_count")
    String item_count;
    @SerializedName("hub_qery")
    String hub_qery;
    String search_result_type;

    public String getDidyoumean() {
        return didyoumean;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getTotalrecords() {
        return totalrecords;
    }

    public String getItem_count() {
        return item_count;
    }

    public String getHub_qery() {
        return hub_qery;
    }

    public String getSearch_result_type() {
        return search_result_type;
    }

    public ArrayList<ListData> getData() {
        return data;
    }
}
