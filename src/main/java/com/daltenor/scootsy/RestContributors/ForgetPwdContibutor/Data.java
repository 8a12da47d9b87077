/*
 * Payload for the forgot password call: status code and message, user id, mobile code, a
 * serviceability flag, and a list of Result entries from the address package.
 */
package com.daltenor.scootsy.RestContributors.ForgetPwdContibutor;

import com.daltenor.scootsy.RestContributors.AddressContributor.Result;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Data {

	@SerializedName("code")
	private String code;

	@SerializedName("message")
	private String message;

	@SerializedName("user_id")
	private String user_id;

	@SerializedName("mobile_code")
	private String mobile_code;

	public String getIs_location_serviceable() {
		return is_location_serviceable;
	}

	/**
	 * is_location_serviceable and result have no SerializedName, so they bind to keys of the same
	 * names. The flag is a string, not a boolean, so callers must compare its text.
	 */
	String is_location_serviceable;

	private ArrayList<Result> result;

	public String getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public String getUser_id() {
		return user_id;
	}

	public String getMobile_code() {
		return mobile_code;
	}

	public ArrayList<Result> getResult() {
		return result;
	}
}
