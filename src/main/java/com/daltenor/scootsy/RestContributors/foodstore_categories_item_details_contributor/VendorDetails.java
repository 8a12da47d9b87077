/*
 * Holds one vendor's listing data, every value as a String except the list of OpeningTime entries.
 * Most fields have a getter and a setter. The mode, offer and vendor_hub fields have getters only,
 * so code outside this package cannot assign them. is_featured is a public field that can also be
 * written directly.
 */
package com.daltenor.scootsy.RestContributors.foodstore_categories_item_details_contributor;

import com.daltenor.scootsy.RestContributors.RestarurantContributor.OpeningTime;

import java.util.ArrayList;

public class VendorDetails {

	private String vendor_id;

	private String vendor_name;

	private String vendor_type_id;

	/**
	 * vendor_hub_ids is a single String despite the plural name, and nothing here splits or parses
	 * it.
	 */
	private String vendor_hub_ids;

	private String vendor_type_name;

	private String vendor_app_image;

	private String cover_image;

	private String vendor_address;
	/**
	 * These two fields are package-private and have no setter, so only code in this package can
	 * assign name_of_mode and is_ops_mode_on.
	 */
	String name_of_mode;
	String is_ops_mode_on;
	/**
	 * Because it is public, is_featured can be read or written directly as well as through
	 * getIs_featured.
	 */
	public String is_featured;
	private String vendor_display_time;

	private String vendor_mid_night_chargers;

	private String vendor_locality_name;

	private String vendor_order_min_time;
	/**
	 * is_offer_available is text, not a boolean, so any check on it must compare string values.
	 */
	private String is_offer_available;
	private String offer_name;
	private String vendor_hub;
    /**
     * Starts as null, so getOpeningTime returns null rather than an empty list until
     * setOpeningTime is called.
     */
    private ArrayList<OpeningTime> openingTime = null;


	public String getName_of_mode() {
		return name_of_mode;
	}

	public String getIs_ops_mode_on() {
		return is_ops_mode_on;
	}

	public String getVendor_hub() {
		return vendor_hub;
	}

	public String getIs_offer_available() {
		return is_offer_available;
	}

	public String getOffer_name() {
		return offer_name;
	}

	public String getIs_featured() {
		return is_featured;
	}

	public String getVendor_id ()
	{
		return vendor_id;
	}

	public void setVendor_id (String vendor_id)
	{
		this.vendor_id = vendor_id;
	}

	public String getVendor_name ()
	{
		return vendor_name;
	}

	public void setVendor_name (String vendor_name)
	{
		this.vendor_name = vendor_name;
	}

	public String getVendor_type_id ()
	{
		return vendor_type_id;
	}

	public void setVendor_type_id (String vendor_type_id)
	{
		this.vendor_type_id = vendor_type_id;
	}

	public String getVendor_hub_ids ()
	{
		return vendor_hub_ids;
	}

	public void setVendor_hub_ids (String vendor_hub_ids)
	{
		this.vendor_hub_ids = vendor_hub_ids;
	}

	public String getVendor_type_name ()
	{
		return vendor_type_name;
	}

	public void setVendor_type_name (String vendor_type_name)
	{
		this.vendor_type_name = vendor_type_name;
	}

	public String getVendor_app_image ()
	{
		return vendor_app_image;
	}

	public void setVendor_app_image (String vendor_app_image)
	{
		this.vendor_app_image = vendor_app_image;
	}

	public String getCover_image ()
	{
		return cover_image;
	}

	public void setCover_image (String cover_image)
	{
		this.cover_image = cover_image;
	}

	public String getVendor_address ()
	{
		return vendor_address;
	}

	public void setVendor_address (String vendor_address)
	{
		this.vendor_address = vendor_address;
	}

	public String getVendor_display_time ()
	{
		return vendor_display_time;
	}

	public void setVendor_display_time (String vendor_display_time)
	{
		this.vendor_display_time = vendor_display_time;
	}

	public String getVendor_mid_night_chargers ()
	{
		return vendor_mid_night_chargers;
	}

	public void setVendor_mid_night_chargers (String vendor_mid_night_chargers)
	{
		this.vendor_mid_night_chargers = vendor_mid_night_chargers;
	}

	public String getVendor_locality_name ()
	{
		return vendor_locality_name;
	}

	public void setVendor_locality_name (String vendor_locality_name)
	{
		this.vendor_locality_name = vendor_locality_name;
	}

	public String getVendor_order_min_time ()
	{
		return vendor_order_min_time;
	}

	public void setVendor_order_min_time (String vendor_order_min_time)
	{
		this.vendor_order_min_time = vendor_order_min_time;
	}
	/**
	 * Returns the stored list itself, so changes the caller makes to it show up in this object.
	 */
	public ArrayList<OpeningTime> getOpeningTime() {
		return openingTime;
	}

	/**
	 * Stores the caller's list reference without copying it; passing null puts the field back to
	 * its initial state.
	 */
	public void setOpeningTime(ArrayList<OpeningTime> openingTime) {
		this.openingTime = openingTime;
	}

}
