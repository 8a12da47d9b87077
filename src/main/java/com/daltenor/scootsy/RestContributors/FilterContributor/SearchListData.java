/*
 * One search row with a name and a type. Gson binds the fields directly, so the lowercase getters
 * gettype and getname play no part in parsing.
 */
package com.daltenor.scootsy.RestContributors.FilterContributor;

import com.google.gson.annotations.SerializedName;

public class SearchListData {

	@SerializedName("name")
	String name;

	@SerializedName("type")
	String type;

	public String gettype() {
		return type;
	}

	public String getname() {
		return name;
	}
}
