/*
 * Envelope for this package's responses: the shared response and header, plus a main_content whose
 * Data mixes user details with promo code results.
 */
package com.daltenor.scootsy.RestContributors.FBContributor;

import com.daltenor.scootsy.RestContributors.Header;
import com.daltenor.scootsy.RestContributors.Response;
import com.google.gson.annotations.SerializedName;

public class FBContributor {

	@SerializedName("response")
	private Response response;

	@SerializedName("header")
	private Header header;

	/**
	 * Package-private, unlike its sibling fields, but Gson still fills it by reflection.
	 */
	@SerializedName("main_content")
	Main_Content main_content;

	public Response getResponse() {
		return response;
	}

	public Header getHeader() {
		return header;
	}

	public Main_Content getMain_content() {
		return main_content;
	}
}
