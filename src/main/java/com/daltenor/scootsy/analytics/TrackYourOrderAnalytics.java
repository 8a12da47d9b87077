/*
 * Tracks three actions on the order-tracking screen: calling the rider, resetting the map zoom and
 * tapping the rider image. Each copies the map from buildCommonProperties, which fills vendor,
 * label and value fields from the arguments and a category lookup, then sends it under its own
 * event name.
 */
package com.daltenor.scootsy.analytics;

import android.content.Context;
import android.support.annotation.NonNull;

import com.daltenor.scootsy.Utils.AnalyticsEventsLogger;
import com.segment.analytics.Properties;

public class TrackYourOrderAnalytics
{
    private final Context mContext;

    public TrackYourOrderAnalytics(Context context)
    {
        this.mContext = context;
    }

    public void clickCallRider(
        String vendorTypeID, String vendorID,
        String label, String value)
    {
        Properties properties = new Properties();
        // Copied into a new map, so the event carries the same keys as the built one.
        properties.putAll(buildCommonProperties(vendorTypeID, vendorID, label, value));

        AnalyticsEventsLogger.pushTrack(
            mContext,
            "clicked on call rider",
            properties
        );
    }

    public void clickResetZoom(
        String vendorTypeID, String vendorID,
        String label, String value)
    {
        Properties properties = new Properties();
        properties.putAll(buildCommonProperties(vendorTypeID, vendorID, label, value));

        AnalyticsEventsLogger.pushTrack(
            mContext,
            "clicked on reset zooming",
            properties
        );
    }

    public void clickRiderImage(
        String vendorTypeID, String vendorID,
        String label, String value)
    {
        Properties properties = new Properties();
        properties.putAll(buildCommonProperties(vendorTypeID, vendorID, label, value));

        AnalyticsEventsLogger.pushTrack(
            mContext,
            "clicked on rider image",
            properties
        );
    }

    /**
     * Any exception from the lookup or while filling the fields is printed and skipped, keeping
     * whatever keys were already set; if getVendorCategory throws, for example, only the category
     * is sent.
     */
    @NonNull
    Properties buildCommonProperties(
        String vendorTypeID, String vendorID,
        String label, String value)
    {
        Properties properties = new Properties();

        try
        {
            AnalyticsEventsLogger.VendorCategory vendorCategory = AnalyticsEventsLogger.getVendorCategory(vendorTypeID);

            properties.putValue("vendor ID", vendorID);
            properties.putValue("vendor_type_id", vendorTypeID);
            properties.putValue("vendor_type_name", vendorCategory.getVendor_type_name());
            properties.putValue("label", label);
            properties.putValue("value", value);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // Outside the try, so every event has the category even when the vendor fields failed.
        properties.putValue("category", "track your order actions");
        return properties;
    }
}
