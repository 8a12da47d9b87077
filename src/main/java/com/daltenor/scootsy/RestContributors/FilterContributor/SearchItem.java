/*
 * Contents of the list object: totalrecords and item_count as strings, plus the data array of
 * SearchListData rows.
 */
package com.daltenor.scootsy.RestContributors.FilterContributor;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SearchItem {

	/**
	 * Both counts are strings, so they must be parsed before being compared numerically.
	 */
	@SerializedName("totalrecords")
	String totalrecords;

	public String getTotalrecords() {
		return totalrecords;
	}

	@SerializedName("data")
	private ArrayList<SearchListData> data;

	public String getItem_count() {
		return item_count;
	}

	@SerializedName("item_count")
	String item_count;

	public ArrayList<SearchListData> getData() {
		return data;
	}
}
