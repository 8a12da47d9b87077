/*
 * Sends the "dismiss customisation" and "add customisation" events through AnalyticsEventsLogger,
 * each carrying only the shared "customise item actions" category.
 */
package com.daltenor.scootsy.analytics;

import android.content.Context;
import android.support.annotation.NonNull;

import com.daltenor.scootsy.Utils.AnalyticsEventsLogger;
import com.segment.analytics.Properties;

public class CustomiseItemAnalytics {
	
	private final Context mContext;
	
	public CustomiseItemAnalytics(Context context) {
		this.mContext = context;
	}
	
	public void dismissCustomisation() {
		Properties pr = new Properties();
		pr.putAll(buildCommonProperties());
		AnalyticsEventsLogger.pushTrack(mContext, "dismiss customisation", pr);
	}
	
	public void addCustomisation() {
		Properties pr = new Properties();
		pr.putAll(buildCommonProperties());
		AnalyticsEventsLogger.pushTrack(mContext, "add customisation", pr);
	}
	
	/**
	 * Returns a new map on each call, so an event can add to it without affecting other events.
	 */
	@NonNull
	Properties buildCommonProperties() {
		Properties pr = new Properties();
		pr.putValue("category", "customise item actions");
		return pr;
	}
}
