/*
 * Envelope for search or filter results. main_content is parsed as SearchMainContent, whose list
 * key leads to a SearchItem and then to rows of name and type pairs.
 */
package com.daltenor.scootsy.RestContributors.FilterContributor;

import com.daltenor.scootsy.RestContributors.Header;
import com.daltenor.scootsy.RestContributors.Response;
import com.google.gson.annotations.SerializedName;

public class FilterContributor {
	@SerializedName("response")
	private Response response;

	@SerializedName("header")
	private Header header;

	@SerializedName("main_content")
	SearchMainContent main_content;

	public Response getResponse() {
		return response;
	}

	public Header getHeader() {
		return header;
	}

	public SearchMainContent getMain_content() {
		return main_content;
	}
}
