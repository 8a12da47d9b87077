/*
 * Tracks actions on the sub-category listing screen: item search, view cart, favouriting, opening
 * favourites and back. A lazily created single instance takes its context from GoogleLytics. Most
 * methods look up the vendor category from a vendor type ID and add vendor fields to the common
 * category map before pushTrack sends it. viewCartClick digs the first vendor, the first item, the
 * item count and the total amount out of a cart response, and falls back to empty strings and
 * zeros when any step fails.
 */
package com.daltenor.scootsy.analytics;

import android.content.Context;
import android.support.annotation.NonNull;

import com.daltenor.scootsy.RestContributors.AddCartContributor.AddCartContributor;
import com.daltenor.scootsy.RestContributors.AddCartContributor.CartSessionValue;
import com.daltenor.scootsy.RestContributors.AddCartContributor.Data;
import com.daltenor.scootsy.RestContributors.AddCartContributor.Item_List;
import com.daltenor.scootsy.Utils.AnalyticsEventsLogger;
import com.daltenor.scootsy.Utils.GoogleLytics;
import com.segment.analytics.Properties;

import java.util.ArrayList;

public class SubCategoryListingAnalytics
{
    /**
     * Static, so it is set by the private constructor and shared by every call made through the
     * single instance.
     */
    private static Context mContext;
    private static SubCategoryListingAnalytics subCategoryListingAnalytics = null;

    private SubCategoryListingAnalytics()
    {
        mContext = GoogleLytics.getContext();
    }

    /**
     * Creates the instance on the first call and returns that same one afterwards, so the context
     * used is the one GoogleLytics held at that first call.
     */
    public static SubCategoryListingAnalytics getSubCategoryListingAnalytics()
    {
        if(subCategoryListingAnalytics == null)
        {
            subCategoryListingAnalytics = new SubCategoryListingAnalytics();
        }

        return subCategoryListingAnalytics;
    }

    public void itemSearchClick(
        String vendorName, String vendorID,
        String vendorTypeID, String listingTabName)
    {
        String vendorTypeName, category;
        // The vendor type name and the vertical both come from the same category lookup keyed by
        // vendorTypeID.
        AnalyticsEventsLogger.VendorCategory vendorCategory = AnalyticsEventsLogger.getVendorCategory(vendorTypeID);
        vendorTypeName = vendorCategory.getVendor_type_name();
        category = vendorCategory.getVertical();

        Properties properties = buildCommonProperties()
            .putValue("label", vendorName)
            .putValue("vendor ID", vendorID)
            .putValue("vertical", category)
            .putValue("vendor_type_name", vendorTypeName)
            .putValue("listing_tab_name", listingTabName);

        AnalyticsEventsLogger.pushTrack(
            mContext,
            "clicked on item search",
            properties
        );
    }

    /**
     * cart is typed as Object, so any value can be passed; only an AddCartContributor yields
     * vendor, item, count and amount fields, and anything else sends the defaults.
     */
    public void viewCartClick(
        String vendorTypeID,
        Object cart)
    {
        AnalyticsEventsLogger.VendorCategory vendorCategory = AnalyticsEventsLogger.getVendorCategory(vendorTypeID);

        String vendorName = "";
        String vendorID = "";
        String category = vendorCategory.getVendor_type_name();
        int items = 0;
        // Holds the sum of every cart session's amount parsed as an int; for example, sessions
        // with amounts "120" and "80" give 200.
        int value = 0;
        Data data;

        Properties properties = new Properties();

        try
        {
            if(cart instanceof AddCartContributor)
            {
                AddCartContributor addCartContributor = (AddCartContributor) cart;

                data = addCartContributor.getMain_content().getData();

                ArrayList<CartSessionValue> cartSessionValueArrayList = data.getCart_session_value();
                // Only the first cart session supplies the item and vendor fields; an empty
                // session list throws here, and the outer catch leaves every default in place.
                ArrayList<Item_List> itemListArrays = cartSessionValueArrayList.get(0).getItem_list();

                if(itemListArrays.size() > 0)
                {
                    properties.putValue("item_id", itemListArrays.get(0).getItem_id());
                    properties.putValue("item_name", itemListArrays.get(0).getItem_name());
                }

                try
                {
                    // If the total-items string or any amount fails to parse, items is reset to 0,
                    // while value keeps the amounts summed before the failure.
                    items = Integer.parseInt(data.getGrand_total_items());

                    for(int i = 0; i < addCartContributor.getMain_content().getData().getCart_session_value().size(); i++)
                    {
                        CartSessionValue cartSessionValue = addCartContributor.getMain_content().getData().getCart_session_value().get(i);
                        value = value + Integer.parseInt(cartSessionValue.getAmount());
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    items = 0;
                }

                try
                {
                    // A separate try, so a failure reading the vendor keeps the count and value
                    // already worked out.
                    vendorID = cartSessionValueArrayList.get(0).getVendor_id();
                    vendorName = cartSessionValueArrayList.get(0).getVendor_name();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // The common category is merged after any item fields and before the vendor fields, and
        // the event is sent even when the cart could not be read.
        properties.putAll(buildCommonProperties());
        properties.putValue("label", vendorName)
            .putValue("vendor ID", vendorID)
            .putValue("vendor_type_id", vendorTypeID)
            .putValue("vendor_type_name", category)
            .putValue("number_of_items", items)
            .putValue("value", value);

        AnalyticsEventsLogger.pushTrack(
            mContext,
            "clicked on view cart",
            properties
        );
    }

    public void favouriteItemClick(
        String vendorID, String vendorName,
        String itemID, String action,
        String vendorTypeID)
    {
        AnalyticsEventsLogger.VendorCategory vendorCategory = AnalyticsEventsLogger.getVendorCategory(vendorTypeID);

        String category = vendorCategory.getVendor_type_name();

        Properties properties = buildCommonProperties()
            .putValue("label", action)
            .putValue("vendor_type_id", vendorTypeID)
            .putValue("vendor_type_name", category)
            .putValue("vendor ID", vendorID)
            .putValue("vendor name", vendorName)
            .putValue("item ID", itemID);

        AnalyticsEventsLogger.pushTrack(
            mContext,
            "favourited an item",
            properties
        );
    }

    public void favouriteItemAccess(
        String vendorID,
        String fromVendorListing,
        String vendorTypeID)
    {
        AnalyticsEventsLogger.VendorCategory vendorCategory = AnalyticsEventsLogger.getVendorCategory(vendorTypeID);

        String category = vendorCategory.getVendor_type_name();

        Properties properties = buildCommonProperties()
            .putValue("label", fromVendorListing)
            .putValue("vendor_type_id", vendorTypeID)
            .putValue("vendor_type_name", category)
            .putValue("vendor ID", vendorID);

        AnalyticsEventsLogger.pushTrack(
            mContext,
            "accessed favourite items",
            properties
        );
    }

    /**
     * Takes the vendor name and ID directly, with no category lookup.
     */
    public void backClick(String vendorName, String vendorID)
    {
        Properties properties = buildCommonProperties()
            .putValue("label", vendorName).putValue("vendor ID", vendorID);

        AnalyticsEventsLogger.pushTrack(
            mContext,
            "clicked on back",
            properties
        );
    }

    /**
     * A new map per call, so the chained putValue calls in each method change only their own
     * event.
     */
    @NonNull
    Properties buildCommonProperties()
    {
        Properties properties = new Properties();
        properties.putValue("category", "sub category listing actions");
        return properties;
    }
}
