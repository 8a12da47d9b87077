/*
 * Unwraps main_content to the single Data object under its data key; the field is null when the
 * key is absent.
 */
package com.daltenor.scootsy.RestContributors.FBContributor;

import com.google.gson.annotations.SerializedName;

public class Main_Content {

	@SerializedName("data")
	private Data data;

	public Data getData() {
		return data;
	}
}
