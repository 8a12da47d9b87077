/*
 * Gson target for a response envelope with the JSON keys response, header and main_content. The
 * getters only hand back the parsed objects, and any key missing from the JSON leaves its field
 * null.
 */
package com.daltenor.scootsy.RestContributors.BookMayLike;

import com.daltenor.scootsy.RestContributors.Header;
import com.daltenor.scootsy.RestContributors.Response;
import com.google.gson.annotations.SerializedName;

public class BookLikeContributor {

	@SerializedName("response")
	private Response response;

	@SerializedName("header")
	private Header header;

	@SerializedName("main_content")
	private Main_Content main_content;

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
