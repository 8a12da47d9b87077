/*
 * Top-level Gson model of a search response: header and response metadata plus main_content.
 * Callers reach results through getMain_content().getItem().getData(), and each step is null when
 * its key is missing.
 */
package com.daltenor.scootsy.RestContributors.SerchContributor;

import com.daltenor.scootsy.RestContributors.Header;
import com.daltenor.scootsy.RestContributors.Response;
import com.google.gson.annotations.SerializedName;

public class SearchContributor
{
	@SerializedName("header")
	private Header header;

	@SerializedName("main_content")
	Main_Content main_content;

	@SerializedName("response")
	private Response response;

    public Main_Content getMain_content() {
        return main_content;
    }

    public Response getResponse() {
        return response;
    }

    public Header getHeader() {
        return header;
    }
}
