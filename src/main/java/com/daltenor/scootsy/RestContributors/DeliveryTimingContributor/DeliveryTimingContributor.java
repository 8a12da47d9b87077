/*
 * Top-level Gson target for the delivery timing call. It pairs the shared response and header
 * objects with a main_content that holds one Data object rather than a list.
 */
package com.daltenor.scootsy.RestContributors.DeliveryTimingContributor;

import com.daltenor.scootsy.RestContributors.Header;
import com.daltenor.scootsy.RestContributors.Response;
import com.google.gson.annotations.SerializedName;

public class DeliveryTimingContributor {

	@SerializedName("response")
	private Response response;

	@SerializedName("header")
	private Header header;

	/**
	 * A non-static inner class, so each instance belongs to an enclosing
	 * DeliveryTimingContributor; its data field binds the JSON key data by name.
	 */
	public class Main_Content {
	   Data data;

		public Data getData() {
			return data;
		}
	}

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
