/*
 * Sends a "selected option from hamburger menu" event whose label is the chosen option and whose
 * category is "hamburger menu actions".
 */
package com.daltenor.scootsy.analytics;

import android.content.Context;
import android.support.annotation.NonNull;

import com.daltenor.scootsy.Utils.AnalyticsEventsLogger;
import com.segment.analytics.Properties;

public class HamburgerMenuAnalytics {
	private final Context mContext;
	
	public HamburgerMenuAnalytics(Context context) {
		this.mContext = context;
	}
	
	public void selectOption(String option) {
		Properties pr = new Properties();
		pr.putValue("label", option);
		pr.putAll(buildCommonProperties());
		AnalyticsEventsLogger.pushTrack(mContext, "selected option from hamburger menu", pr);
	}
	
	/**
	 * Returns a new map on each call, and it is merged into the event after the label.
	 */
	@NonNull
	Properties buildCommonProperties() {
		Properties pr = new Properties();
		pr.putValue("category", "hamburger menu actions");
		return pr;
	}
}
