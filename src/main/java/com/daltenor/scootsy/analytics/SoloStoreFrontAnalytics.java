/*
 * Tracks taps on the single-store front screen. Each event starts from buildCommonProperties,
 * which sets the category, and some methods add a label before pushTrack sends it with the held
 * context.
 */
package com.daltenor.scootsy.analytics;

import android.content.Context;
import android.support.annotation.NonNull;

import com.daltenor.scootsy.Utils.AnalyticsEventsLogger;
import com.daltenor.scootsy.Utils.Constants;
import com.segment.analytics.Properties;

public class SoloStoreFrontAnalytics
{
    private final Context mContext;

    public SoloStoreFrontAnalytics(Context context)
    {
        this.mContext = context;
    }

    public void hamburgerMenuClick()
    {
        // No extra keys: the common map is sent as it is.
        AnalyticsEventsLogger.pushTrack(
            mContext,
            "clicked on hamburger menu",
            buildCommonProperties()
        );
    }

    public void addressBarClick()
    {
        Properties properties = buildCommonProperties();
        // The label comes from AnalyticsEventsLogger and depends only on the context passed in,
        // not on any argument.
        properties.putValue(
            "label",
            AnalyticsEventsLogger.getLocationServiceableLabel(mContext)
        );
        AnalyticsEventsLogger.pushTrack(
            mContext,
            "clicked on address bar",
            properties
        );
    }

    public void subCategoryIconClick(String subCategoryID, String subCategoryName)
    {
        AnalyticsEventsLogger.getVendorCategory(Constants.Module.POD.getVendorTypeID());
        Properties properties = buildCommonProperties();
        // The visible name goes in as the label and the ID under its own key, so both reach the
        // event.
        properties.putValue("label", subCategoryName)
            .putValue("sub_category_id", subCategoryID);
        AnalyticsEventsLogger.pushTrack(
            mContext,
            "clicked on sub category icon",
            properties
        );
    }

    public void itemSearchClick()
    {
        Properties properties = buildCommonProperties();
        AnalyticsEventsLogger.pushTrack(
            mContext,
            "clicked on item search",
            properties
        );
    }

    /**
     * Returns a new map on each call, which lets each method add keys without affecting the
     * others.
     */
    @NonNull
    Properties buildCommonProperties()
    {
        Properties properties = new Properties();
        properties.putValue("category", "solo storefront actions");
        return properties;
    }
}
