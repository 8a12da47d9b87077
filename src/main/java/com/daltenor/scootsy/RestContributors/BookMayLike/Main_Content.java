/*
 * Parses the data array under main_content into a list of Data items, a type reused from the book
 * listing package. A missing array leaves the list null.
 */
package com.daltenor.scootsy.RestContributors.BookMayLike;

import com.daltenor.scootsy.RestContributors.BookListingContributor.Data;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Main_Content{

	@SerializedName("data")
	ArrayList<Data> data;

	public ArrayList<Data> getData() {
		return data;
	}
}
