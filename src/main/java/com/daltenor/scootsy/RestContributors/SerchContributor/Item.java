/*
 * Holds one page of search results, the list of Data entries plus the result type and counts, each
 * read by Gson from the JSON key named on its field.
 */
package com.daltenor.scootsy.RestContributors.SerchContributor;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Item 
{
	/**
	 * Starts as an empty list, so a response with no data key yields an empty list rather than
	 * null.
	 */
	@SerializedName("data")
    ArrayList<Data> data = new ArrayList<Data>();

    String search_result_type;
    @SerializedName("totalrecords")
    String totalrecords;
    @SerializedName("item_count")
    String item_count;

    public String getSearch_result_type() {
        return search_result_type;
    }
    public String getTotalrecords() {
        return totalrecords;
    }
    public String getItem_count() {
        return item_count;
    }

    public ArrayList<Data> getData() {
        return data;
    }
}
