/*
 * Sends storefront click events through AnalyticsEventsLogger, each starting from a fresh map that
 * carries the "foodhall storefront actions" category. Most events add a label, and the address-bar
 * label is derived from location state.
 */
package com.daltenor.scootsy.analytics;

import android.content.Context;
import android.support.annotation.NonNull;

import com.daltenor.scootsy.Utils.AnalyticsEventsLogger;
import com.daltenor.scootsy.Utils.ScoostyUtils;
import com.segment.analytics.Properties;

public class FoodHallStoreFrontAnalytics {
	private final Context mContext;
	
	public FoodHallStoreFrontAnalytics(Context context) {
		this.mContext = context;
	}
	
	public void hamburgerMenuClick() {
		AnalyticsEventsLogger.pushTrack(mContext, "clicked on hamburger menu", buildCommonProperties());
	}
	
	public void opsModeMessageClick() {
		AnalyticsEventsLogger.pushTrack(mContext, "clicked on ops mode messaging", buildCommonProperties());
	}
	
	public void addressBarClick() {
		Properties pr = buildCommonProperties();
		String subName = "";
		try {
			// The label is "location services off" when location is disabled, "location
			// serviceable" when the serviceable flag equals "Y" in any case, and "location
			// non-serviceable" otherwise. If a check throws, the label is sent as an empty string.
			if (!ScoostyUtils.isLocationEnabled(mContext)) subName = "location services off";
			else if (ScoostyUtils.getLocationServiceable(mContext).equalsIgnoreCase("Y"))
				subName = "location serviceable";
			else subName = "location non-serviceable";
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		pr.putValue("label", subName);
		AnalyticsEventsLogger.pushTrack(mContext, "clicked on address bar", pr);
	}
	
	public void subCategoryIconClick(String id, String name, String vendorId) {
		Properties pr = buildCommonProperties();
		pr.putValue("label", name).putValue("sub_category_id", id).putValue("vendor ID", vendorId);
		AnalyticsEventsLogger.pushTrack(mContext, "clicked on sub category icon", pr);
	}
	
	public void itemSearchClick(String ops_mode, String vendorId) {
		// putValue returns the same map, so the label and vendor ID are chained onto the common
		// properties.
		Properties pr = buildCommonProperties().putValue("label", ops_mode).putValue("vendor ID", vendorId);
		AnalyticsEventsLogger.pushTrack(mContext, "clicked on item search", pr);
	}
	
	@NonNull
	Properties buildCommonProperties() {
		Properties pr = new Properties();
		pr.putValue("category", "foodhall storefront actions");
		return pr;
	}
}
