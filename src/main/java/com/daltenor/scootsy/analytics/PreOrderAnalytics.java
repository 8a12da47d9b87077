/*
 * Tracks pre order choices: picking or cancelling a pre order for a vendor, and cancelling or
 * confirming from the cart. The vendor variants add the vendor id, type id and type name, while
 * the cart variants send only their category. Every method pushes through AnalyticsEventsLogger
 * with the stored context.
 */
package com.daltenor.scootsy.analytics;

import android.content.Context;

import com.daltenor.scootsy.Utils.AnalyticsEventsLogger;
import com.segment.analytics.Properties;

public class PreOrderAnalytics {
    private final Context mContext;

    public PreOrderAnalytics(Context mContext) {
        this.mContext = mContext;
    }

    public void clickPreOrder(String label, String vendorTypeID, String vendorID) {
        Properties properties = new Properties();
        properties.putValue("label", label);
        properties.putValue("category", "pre order actions");
        try {
            // Resolved before the vendor keys are set, so if the lookup throws none of the three
            // is added. Label and category are already in place, and the event is still sent.
            AnalyticsEventsLogger.VendorCategory vendorCategory =
                    AnalyticsEventsLogger.getVendorCategory(vendorTypeID);
            properties.putValue("vendor ID", vendorID);
            properties.putValue("vendor_type_id", vendorTypeID);
            properties.putValue("vendor_type_name",vendorCategory.getVendor_type_name());
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        AnalyticsEventsLogger.pushTrack(mContext, "clicked on pre order", properties);
    }
    /**
     * Takes the same arguments as clickPreOrder and follows the same steps, differing only in the
     * event name it sends.
     */
    public void clickCancel(String label, String vendorTypeID, String vendorID) {
        Properties properties = new Properties();
        properties.putValue("label", label);
        properties.putValue("category", "pre order actions");
        try {
            AnalyticsEventsLogger.VendorCategory vendorCategory =
                    AnalyticsEventsLogger.getVendorCategory(vendorTypeID);
            properties.putValue("vendor ID", vendorID);
            properties.putValue("vendor_type_id", vendorTypeID);
            properties.putValue("vendor_type_name", vendorCategory.getVendor_type_name());
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        // Shares the event name "clicked on cancel" with clickCartPreOrderCancel; only the
        // category tells the two apart.
        AnalyticsEventsLogger.pushTrack(mContext, "clicked on cancel", properties);
    }
    public void clickCartPreOrderCancel() {
        Properties properties = new Properties();
        properties.putValue("category", "cart pre order actions");
        AnalyticsEventsLogger.pushTrack(mContext, "clicked on cancel", properties);
    }
    /**
     * Sends only the cart pre order category, with no label or vendor data.
     */
    public void clickCartPreOrderConfirm() {
        Properties properties = new Properties();
        properties.putValue("category", "cart pre order actions");
        AnalyticsEventsLogger.pushTrack(mContext, "clicked on confirm", properties);
    }
}
