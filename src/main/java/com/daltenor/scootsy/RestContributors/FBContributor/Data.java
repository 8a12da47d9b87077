/*
 * Flat Gson model holding a status code and message, a user id with email and mobile verification
 * codes, user profile fields, and promo code results. Every value is a string except
 * is_promo_code_applicable and charlie_bhai, which are ints.
 */
package com.daltenor.scootsy.RestContributors.FBContributor;

import com.google.gson.annotations.SerializedName;

public class Data {

	@SerializedName("code")
	private String code;

	@SerializedName("message")
	private String message;

	/**
	 * The JSON key starts with a capital U, so a lowercase user_id key would leave this field
	 * null.
	 */
	@SerializedName("User_id")
	private String User_id;

	@SerializedName("email_verification_code")
	private String email_verification_code;

	@SerializedName("mobile_verification_code")
	private String mobile_verification_code;

	public String getMobile_no() {
		return mobile_no;
	}

	/**
	 * mobile_no is a separate key from user_mobile_no below, and each field is filled from its own
	 * key.
	 */
	@SerializedName("mobile_no")
	private String mobile_no;


	@SerializedName("uname")
	private String uname;

	@SerializedName("user_first_name")
	private String user_first_name;

	@SerializedName("user_last_name")
	private String user_last_name;

	@SerializedName("user_email")
	private String user_email;

	@SerializedName("user_mobile_no")
	private String user_mobile_no;

	/**
	 * Dates such as dob and anniversary stay as raw strings, and no format is checked here.
	 */
	@SerializedName("user_dob")
	private String user_dob;

	@SerializedName("user_anniversary")
	private String user_anniversary;

	public String getUser_gender() {
		return user_gender;
	}

	@SerializedName("user_gender")
	private String user_gender;

	public String getUser_profile_pic() {
		return user_profile_pic;
	}

	@SerializedName("user_profile_pic")
	private String user_profile_pic;


	public String getUname() {
		return uname;
	}

	public String getUser_first_name() {
		return user_first_name;
	}

	public String getUser_last_name() {
		return user_last_name;
	}

	public String getUser_email() {
		return user_email;
	}

	public String getUser_mobile_no() {
		return user_mobile_no;
	}

	public String getUser_dob() {
		return user_dob;
	}

	public String getUser_anniversary() {
		return user_anniversary;
	}


	public String getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public String getUser_id() {
		return User_id;
	}

	public String getEmail_verification_code() {
		return email_verification_code;
	}

	public String getMobile_verification_code() {
		return mobile_verification_code;
	}

	//promo code data in response

	String promo_code_name;
	/**
	 * These promo fields lack SerializedName, so Gson reads them from keys spelled like the field
	 * names. is_promo_code_applicable and charlie_bhai default to 0 when their keys are absent.
	 */
	String promo_code_message;
	int is_promo_code_applicable;

	public int getCharlie_bhai() {
		return charlie_bhai;
	}

	int charlie_bhai;

	public String getOffer_applied_msg() {
		return offer_applied_msg;
	}

	/**
	 * Like the promo fields, offer_applied_msg binds by its field name and is null when absent.
	 */
	String offer_applied_msg;

	public String getPromo_code_name() {
		return promo_code_name;
	}

	public String getPromo_code_message() {
		return promo_code_message;
	}

	public int getIs_promo_code_applicable() {
		return is_promo_code_applicable;
	}

}
