/*
 * Sends Segment track events for user actions on a vendor's details screen, plus one identify call
 * that attaches user traits. A single lazily created instance is shared, and its constructor
 * copies the context from GoogleLytics into a static field that every method then uses. Each event
 * method takes the category "vendor details actions" from buildCommonProperties, either starting
 * from it or merging it in, adds event-specific keys and pushes a named track event through
 * AnalyticsEventsLogger.pushTrack. viewCartClick alone unpacks a cart response object to derive
 * item, vendor and total values.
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
import com.daltenor.scootsy.Utils.ScoostyUtils;
import com.segment.analytics.Analytics;
import com.segment.analytics.Properties;
import com.segment.analytics.Traits;

import java.util.ArrayList;

public class VendorDetailsAnalytics {

    /**
     * Set lazily by getVendorDetailsAnalytics and never reset, so every caller after the first
     * gets the same object.
     */
    private static VendorDetailsAnalytics mVendorDetailsAnalytics;
    /**
     * Static and written only in the private constructor, so it keeps whatever
     * GoogleLytics.getContext() returned when the single instance was first built.
     */
    private static Context mContext;

    private VendorDetailsAnalytics() {
        mContext = GoogleLytics.getContext();
    }

    /**
     * Creates the instance on the first call, which is also when mContext is captured; later calls
     * return that same object.
     */
    public static VendorDetailsAnalytics getVendorDetailsAnalytics() {
        if (mVendorDetailsAnalytics == null)
            mVendorDetailsAnalytics = new VendorDetailsAnalytics();

        return mVendorDetailsAnalytics;
    }

    /**
     * Resolves vendor_type_id into a category so the event can carry its type name and vertical,
     * with the raw search query as the label.
     */
    public void itemSearchClick(String query, String vendor_id, String vendor_type_id, String listing_tab_name) {
        AnalyticsEventsLogger.VendorCategory mVendorCategory = AnalyticsEventsLogger.getVendorCategory(vendor_type_id);
        Properties mProperties = buildCommonProperties()
                .putValue("label", query)
                .putValue("vendor ID", vendor_id)
                .putValue("vendor_type_name", mVendorCategory.getVendor_type_name())
                .putValue("vertical", mVendorCategory.getVertical())
                .putValue("listing_tab_name", listing_tab_name);

        AnalyticsEventsLogger.pushTrack(mContext,
                "clicked on item search",
                mProperties);
    }


    /**
     * clicked on view cart
     * action_category = "vendor details actions"
     * event_label -- vendor name
     *
     * @param vendor_type_id
     * @param object         -- populate number_of_items, value
     */
    public void viewCartClick(String vendor_type_id, Object object) {

        // Resolved before the try block, so an exception from getVendorCategory is not caught here
        // and no event is pushed.
        AnalyticsEventsLogger.VendorCategory mVendorCategory = AnalyticsEventsLogger.getVendorCategory(vendor_type_id);

        // These defaults are what gets sent when object is not an AddCartContributor or when
        // reading it fails: zero counts and empty vendor strings.
        int num_items = 0, value = 0;
        String vendor_id = "", vendor_name = "";

        // Starts empty so the first cart item's id and name can be added before the common
        // properties are merged in further down.
        Properties mProperties = new Properties();

        try {
            // Any other object type, including null, skips the cart parsing and leaves the
            // defaults in place.
            if (object instanceof AddCartContributor) {

                AddCartContributor mAddCartContributor = (AddCartContributor) object;
                Data mData = mAddCartContributor.getMain_content().getData();
                ArrayList<CartSessionValue> mCartSessionValues = mData.getCart_session_value();

                // Only the first cart session supplies item and vendor details; if the session
                // list is empty, get(0) throws, the outer catch logs it, and the event is still
                // pushed with the defaults.
                ArrayList<Item_List> mItemLists = mCartSessionValues.get(0).getItem_list();
                // A first session with no items simply leaves item_id and item_name out of the
                // event.
                if (mItemLists.size() > 0) {
                    mProperties.putValue("item_id", mItemLists.get(0).getItem_id());
                    mProperties.putValue("item_name", mItemLists.get(0).getItem_name());
                }

                // Parses the item count first, then sums every session's amount; for example,
                // amounts "120" and "80" give value 200. A non-integer string throws, which resets
                // num_items to 0 but keeps any amounts already added, so "120" followed by "12.5"
                // leaves value at 120, and a bad item count leaves value at 0.
                try {
                    //Total Items
                    num_items = Integer.parseInt(mData.getGrand_total_items());

                    //Total Order Amount
                    for (int i = 0; i < mAddCartContributor.getMain_content().getData().getCart_session_value().size(); i++) {
                        value = value +
                                Integer.parseInt(mAddCartContributor.getMain_content().getData().getCart_session_value().get(i).getAmount());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    num_items = 0;
                }

                //Vendor Details
                vendor_id = mCartSessionValues.get(0).getVendor_id();
                // Vendor id and name are read after the inner try, so a parse failure in the
                // totals does not stop them being set.
                vendor_name = mCartSessionValues.get(0).getVendor_name();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Merges the category into a map that may already hold item_id and item_name; the putValue
        // calls that follow use different keys, so nothing is overwritten.
        mProperties.putAll(buildCommonProperties());
        mProperties.putValue("label", vendor_name)
                .putValue("vendor ID", vendor_id)
                .putValue("vendor_type_id", vendor_type_id)
                .putValue("vendor_type_name", mVendorCategory.getVendor_type_name())
                .putValue("number_of_items", num_items)
                .putValue("value", value);

        AnalyticsEventsLogger.pushTrack(mContext,
                "clicked on view cart",
                mProperties);
    }


    /**
     * favourited an item
     * action_category = "vendor details actions"
     * event_label -- item name
     *
     * @param vendor_id
     * @param vendor_name
     * @param item_id
     */
    public void favouriteItemClick(String vendor_id, String vendor_name, String item_id, String item_name) {
        // The item name is the label; the ids go under the spaced keys "vendor ID" and "item ID".
        Properties mProperties = buildCommonProperties()
                .putValue("label", item_name)
                .putValue("vendor ID", vendor_id)
                .putValue("vendor name", vendor_name)
                .putValue("item ID", item_id);

        AnalyticsEventsLogger.pushTrack(mContext,
                "favourited an item",
                mProperties);
    }


    /**
     * accessed favourite items
     * action_category = "vendor details actions"
     * event_label -- item_name
     */
    public void favouriteItemAccess(String vendor_id, String item_name) {
        Properties mProperties = buildCommonProperties()
                .putValue("label", item_name)
                .putValue("vendor ID", vendor_id);

        AnalyticsEventsLogger.pushTrack(mContext,
                "accessed favourite items",
                mProperties);
    }

    /**
     * clicked on back
     * action_category = "vendor details actions"
     * event_label -- item_name
     */
    public void backClick(String vendor_id, String item_name) {
        // Same payload shape as favouriteItemAccess; only the event name differs.
        Properties mProperties = buildCommonProperties()
                .putValue("label", item_name)
                .putValue("vendor ID", vendor_id);

        AnalyticsEventsLogger.pushTrack(mContext,
                "clicked on back",
                mProperties);
    }

    /**
     * Identifies the current user with user id, device id and choke mode.
     */
    public void identify() {
        // The traits are read from ScoostyUtils on each call, so every identify reflects the
        // current user, device and rain-mode setting; the rain-mode value passes through
        // cleanChokeMode before being stored as user_during_choke.
        Traits mTraits = new Traits();
        mTraits.put("user_id", ScoostyUtils.getUserID(mContext));
        mTraits.put("device_id", ScoostyUtils.getDeviceID(mContext));
        mTraits.put("user_during_choke",
                AnalyticsEventsLogger.cleanChokeMode(ScoostyUtils.getRainModeVisibility(mContext)));

        // Unlike the event methods, this calls the Segment client directly instead of going
        // through AnalyticsEventsLogger.
        Analytics.with(mContext).identify(mTraits);
    }


    /**
     * Returns a new Properties on every call, so callers can add keys to it without affecting
     * other events.
     */
    @NonNull
    Properties buildCommonProperties() {
        return new Properties()
                .putValue("category", "vendor details actions");
    }

}
