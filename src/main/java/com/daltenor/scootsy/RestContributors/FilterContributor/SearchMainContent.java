/*
 * The JSON key list maps to the field item, which is read as a SearchItem.
 */
package com.daltenor.scootsy.RestContributors.FilterContributor;

import com.google.gson.annotations.SerializedName;

public class SearchMainContent {

	@SerializedName("list")
	SearchItem item;

	public SearchItem getItem() {
		return item;
	}
}
