/*
 * Envelope for the forgot password call: the shared response and header, plus a main_content whose
 * data key is parsed into this package's Data.
 */
package com.daltenor.scootsy.RestContributors.ForgetPwdContibutor;

import com.daltenor.scootsy.RestContributors.Header;
import com.daltenor.scootsy.RestContributors.Response;
import com.google.gson.annotations.SerializedName;

public class ForgotPasswordContributor {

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

	/**
	 * Declared here as a non-static inner class rather than in its own file. Its private data
	 * field is reached only through getData and stays null when the key is missing.
	 */
	public class Main_Content {

		@SerializedName("data")
		private Data data;

		public Data getData() {
			return data;
		}
	}
}
