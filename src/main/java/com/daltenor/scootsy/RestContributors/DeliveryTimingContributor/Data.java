/*
 * Gson model of the delivery timing payload: a status code and messages, a list of
 * Delivery_Timings entries, cart totals, cart session values and mode card settings.
 */
package com.daltenor.scootsy.RestContributors.DeliveryTimingContributor;

import com.daltenor.scootsy.RestContributors.AddCartContributor.CartSessionValue;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Data{

	@SerializedName("code")
	String code;

	@SerializedName("message")
	String message;

	@SerializedName("new_message")
	String new_message;

	@SerializedName("delivery_timings")
	ArrayList<Delivery_Timings> delivery_timings;

	/**
	 * Both totals arrive as strings, so they must be parsed before any arithmetic or comparison.
	 */
	@SerializedName("grand_total_amount")
	String grand_total_amount;

	@SerializedName("grand_total_discounted_amount")
	String grand_total_discounted_amount;

	@SerializedName("cart_session_value")
	ArrayList<CartSessionValue> cart_session_value;

	/**
	 * This field and those below have no SerializedName, so Gson matches keys spelled exactly like
	 * the field names. An absent int key stays 0 and an absent string stays null, so a 0 here
	 * cannot be told apart from a missing key.
	 */
	int dynamic_timing_value;

	String is_ops_mode_on;
	int mode_card;
	String name_of_mode;
	String mode_card_image_1;
	String mode_card_image_2;

	public String getName_of_mode() {
		return name_of_mode;
	}

	public String getIs_ops_mode_on() {
		return is_ops_mode_on;
	}

	public int getMode_card() {
		return mode_card;
	}

	public String getMode_card_image_1() {
		return mode_card_image_1;
	}

	public String getMode_card_image_2() { return mode_card_image_2; }

	public String getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public ArrayList<Delivery_Timings> getDelivery_timings() {
		return delivery_timings;
	}

	public String getGrand_total_amount() {
		return grand_total_amount;
	}

	public ArrayList<CartSessionValue> getCart_session_value() {
		return cart_session_value;
	}

	public String getGrand_total_discounted_amount() {
		return grand_total_discounted_amount;
	}

	public String getNew_message() {
		return new_message;
	}

	public int getDynamic_timing_value() {
		return dynamic_timing_value;
	}
}
