/*
 * Tracks payment option actions (going back, adding a card and choosing a payment mode) and
 * identifies the user. The contract supplies the totals, cart and vendor data. It is cast to
 * Activity for every call into AnalyticsEventsLogger, ScoostyUtils and Segment, so it must be an
 * Activity.
 */
package com.daltenor.scootsy.analytics;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.daltenor.scootsy.RestContributors.AddCartContributor.CartSessionValue;
import com.daltenor.scootsy.Utils.AnalyticsEventsLogger;
import com.daltenor.scootsy.Utils.Constants;
import com.daltenor.scootsy.Utils.ScoostyUtils;
import com.daltenor.scootsy.analytics.interfaces.PaymentOptionsAnalyticsContract;
import com.segment.analytics.Analytics;
import com.segment.analytics.Properties;
import com.segment.analytics.Traits;

import java.util.ArrayList;

public class PaymentOptionsAnalytics {
    private final PaymentOptionsAnalyticsContract mContract;

    public PaymentOptionsAnalytics(PaymentOptionsAnalyticsContract contract) {
        this.mContract = contract;
    }

    public void clickBack() {
        Properties properties = new Properties();
        properties.putAll(buildCommonProperties());
        AnalyticsEventsLogger.pushTrack((Activity) mContract ,"clicked back on payment options", properties);
    }

    public void addCard() {
        Properties properties = new Properties();
        properties.putAll(buildCommonProperties());
        AnalyticsEventsLogger.pushTrack((Activity) mContract ,"added a new card", properties);
    }

    public void selectPaymentMode(String label) {
        Properties properties = new Properties();
        properties.putValue("label", label);
        // The grand total from the contract is sent as value, alongside the chosen mode as the
        // label.
        properties.putValue("value", mContract.getGrandTotalAmount());
        properties.putAll(buildCommonProperties());

        AnalyticsEventsLogger.VendorCategory vendorCategory;

        // When getIsPod returns "1", the category comes from the POD module's vendor type id;
        // otherwise it comes from the contract's vendor type id. This check sits before the try,
        // so getIsPod must not return null.
        if ( mContract.getIsPod().equals("1") )
            vendorCategory = AnalyticsEventsLogger.getVendorCategory(Constants.Module.POD.getVendorTypeID());
        else
            vendorCategory = AnalyticsEventsLogger.getVendorCategory(mContract.getVendorTypeId());

        try {
            ArrayList<CartSessionValue> cartItemsArrayList  = mContract.getCartSessionList();
            // Vendor keys are added only for carts that are not multi-vendor, taken from the first
            // cart entry. An empty cart list throws, which is caught, and the event is sent
            // without them.
            if ( ! mContract.getIsMulti() ){
                properties.putValue("vendor name", cartItemsArrayList.get(0).getVendor_name());
                properties.putValue("vendor ID", cartItemsArrayList.get(0).getVendor_id());
                // The type id sent is always the contract's own, even when the category was taken
                // from the POD module.
                properties.putValue("vendor_type_id", mContract.getVendorTypeId());
                properties.putValue("vendor_type_name", vendorCategory.getVendor_type_name());
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        AnalyticsEventsLogger.pushTrack((Activity) mContract ,"selected payment mode", properties);
    }

    public void identify(){
        Traits traits = new Traits();
        traits.put("user_id", ScoostyUtils.getUserID((Activity) mContract));
        traits.put("device_id", ScoostyUtils.getDeviceID((Activity) mContract));
        traits.put("user_during_choke",
                AnalyticsEventsLogger.cleanChokeMode(ScoostyUtils.getRainModeVisibility((Activity) mContract)));
        Analytics.with((Activity) mContract).identify(traits);
    }

    @NonNull
    Properties buildCommonProperties(){
        Properties props = new Properties();
        props.putValue("category", "payment options actions");
        return props;
    }

}
