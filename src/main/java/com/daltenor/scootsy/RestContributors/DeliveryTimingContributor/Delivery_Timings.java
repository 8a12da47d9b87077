/*
 * One delivery date entry holding its date, display text, an error string and a list of plain slot
 * strings under data.
 */
package com.daltenor.scootsy.RestContributors.DeliveryTimingContributor;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Delivery_Timings{

	@SerializedName("date")
	String date;

	@SerializedName("display_text")
	String display_text;

	@SerializedName("error")
	String error;

	@SerializedName("data")
	ArrayList<String> data;

	/**
	 * minDate and selectedDate carry no SerializedName and are the only fields with setters. They
	 * can be filled from keys with the same names or changed after parsing; otherwise they stay
	 * null.
	 */
	String minDate;

	public String getMinDate() {
		return minDate;
	}

	public void setMinDate(String minDate) {
		this.minDate = minDate;
	}

	public String getError() {
		return error;
	}

	public void setSelectedDate(String selectedDate) {
		this.selectedDate = selectedDate;
	}

	public String getSelectedDate() {
		return selectedDate;
	}

	String selectedDate;

	public String getDate() {
		return date;
	}

	public String getDisplay_text() {
		return display_text;
	}

	public ArrayList<String> getData() {
		return data;
	}
}
