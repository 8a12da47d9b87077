/*
 * Sends cart-screen analytics events through AnalyticsEventsLogger, building each event's
 * Properties from the cart data and flags exposed by a CartAnalyticsContract. The contract object
 * is also cast to the Activity and Context that the logger needs, so it must be an Activity or
 * each cast throws ClassCastException. Coupon events merge three property sets in a fixed order:
 * the event's own values, then buildCouponProperties, then buildScreenProperties, so a later set
 * replaces an earlier value under the same key. Click events add buildVendorProperties instead,
 * and identify sends user traits straight to Segment.
 */
package com.daltenor.scootsy.analytics;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;

import com.daltenor.scootsy.RestContributors.AddCartContributor.CartSessionValue;
import com.daltenor.scootsy.RestContributors.AddCartContributor.Data;
import com.daltenor.scootsy.RestContributors.AddCartContributor.Item_List;
import com.daltenor.scootsy.Utils.AnalyticsEventsLogger;
import com.daltenor.scootsy.Utils.Constants;
import com.daltenor.scootsy.Utils.ScoostyUtils;
import com.daltenor.scootsy.analytics.interfaces.CartAnalyticsContract;
import com.segment.analytics.Analytics;
import com.segment.analytics.Properties;
import com.segment.analytics.Traits;

import java.util.ArrayList;

public class CartAnalytics {
    /**
     * Single source of cart data and screen flags for every event, and also the Activity or
     * Context handed to the logger.
     */
    private final CartAnalyticsContract contract;

    public CartAnalytics(CartAnalyticsContract contract) {
        this.contract = contract;
    }

    /**
     * Pushes only when isPush is true, and cartcount is forwarded into the cart properties. The
     * flag is cleared through the contract only after the push succeeds, so if building or sending
     * throws, the exception is printed and the flag stays set.
     */
    public void pushScreen(boolean isPush, int cartcount, String screenName) {
        if (isPush) {
            try {
                Properties screenProperties = buildScreenProperties(cartcount, contract);
                AnalyticsEventsLogger.pushScreen((Activity) contract, screenName, screenProperties, "", "");
                contract.setIsPushScreen(false);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * attempts is recorded as count_of_attempt. All coupon events build screen properties with a
     * cart count of 0, and any failure, including the Activity cast, is printed and the event is
     * dropped.
     */
    public void pushCouponEntered(String couponCode, int attempts) {
        try {
            Properties pr = new Properties();
            pr.putValue("coupon_id", couponCode);
            pr.putAll(buildCouponProperties(attempts));
            pr.putAll(buildScreenProperties(0, contract));
            AnalyticsEventsLogger.pushTrack((Activity) contract, "Coupon Entered", pr);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void pushCouponApplied(String couponCode, String vendorId, String discountString) {
        try {
            Properties pr = new Properties();
            pr.putValue("coupon_id", couponCode).putValue("discount", discountString);
            // -1 makes buildCouponProperties leave out count_of_attempt; the denied and removed
            // events pass the same value.
            pr.putAll(buildCouponProperties(-1));
            pr.putAll(buildScreenProperties(0, contract));
            AnalyticsEventsLogger.pushTrack((Activity) contract, "Coupon Applied", pr);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void pushCouponDenied(String couponCode, String vendorId, String reason) {
        try {
            Properties pr = new Properties();
            pr.putValue("coupon_id", couponCode).putValue("reason", reason);
            pr.putAll(buildCouponProperties(-1));
            pr.putAll(buildScreenProperties(0, contract));
            AnalyticsEventsLogger.pushTrack((Activity) contract, "Coupon Denied", pr);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void pushCouponRemoved(String couponCode, String vendorId, String reason, String discount) {
        try {
            Properties pr = new Properties();
            pr.putValue("coupon_id", couponCode).putValue("reason", reason).putValue("discount", discount);
            pr.putAll(buildCouponProperties(-1));
            pr.putAll(buildScreenProperties(0, contract));
            AnalyticsEventsLogger.pushTrack((Activity) contract, "Coupon Removed", pr);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the coupon events, the click events below have no outer try block, so a failed cast
     * or lookup propagates to the calling code.
     */
    public void deliveryInfoClick(String vendorId) {
        Properties pr = new Properties();
        pr.putValue("category", "cart actions").putValue("label", vendorId);
        AnalyticsEventsLogger.pushTrack((Activity) contract, "clicked on delivery info", pr);
    }

    public void slotSelectionClick() {
        Properties properties = new Properties();
        properties.putValue("category", "cart actions");
        AnalyticsEventsLogger.pushTrack((Activity) contract, "clicked on slot selection", properties);
    }

    public void specialInstructionsAdded(String specialInst, String vendorId, String vendorName) {
        Properties pr = new Properties();
        pr.putValue("category", "cart actions").putValue("label", specialInst);
        pr.putValue("vendor name", vendorName);
        pr.putAll(buildVendorProperties(vendorId));
        AnalyticsEventsLogger.pushTrack((Activity) contract, "added special instructions", pr);
    }

    public void sendAsGiftClick(String vendorId, String vendorName) {
        Properties properties = new Properties();
        properties.putValue("category", "cart actions");
        properties.putValue("vendor name", vendorName);
        properties.putAll(buildVendorProperties(vendorId));
        AnalyticsEventsLogger.pushTrack((Activity) contract, "clicked on send as gift", properties);
    }

    public void clickEnterCoupon(String vendorId, String offerValue) {
        Properties properties = new Properties();
        properties.putValue("category", "cart actions");
        properties.putValue("label", offerValue);
        // "value" carries the contract's grand total amount, as in the clear-cart and back-on-cart
        // events.
        properties.putValue("value", contract.getGrandTotalAmount());
        properties.putAll(buildVendorProperties(vendorId));
        AnalyticsEventsLogger.pushTrack((Activity) contract, "clicked to enter coupon code", properties);
    }

    public void clickClearCart(String vendorId, String vendorName) {
        Properties properties = new Properties();
        properties.putValue("category", "cart actions");
        properties.putValue("label", vendorName);
        properties.putValue("value", contract.getGrandTotalAmount());
        // The hub name is added only to the clear-cart event.
        properties.putValue("user_hub_name", ScoostyUtils.getUserHub((Activity) contract));
        properties.putAll(buildVendorProperties(vendorId));
        AnalyticsEventsLogger.pushTrack((Activity) contract, "clicked on clear cart", properties);
    }

    public void clickBackCart(String vendorId, String vendorName) {
        Properties properties = new Properties();
        properties.putValue("category", "cart actions");
        properties.putValue("label", vendorName);
        properties.putValue("value", contract.getGrandTotalAmount());
        properties.putAll(buildVendorProperties(vendorId));
        AnalyticsEventsLogger.pushTrack((Activity) contract, "clicked back on cart", properties);
    }

    public void selectedScootsyOffer(String title) {
        Properties pr = new Properties();
        pr.putValue("category", "cart actions").putValue("label", title);
        AnalyticsEventsLogger.pushTrack((Activity) contract, "selected scootsy offer", pr);
    }

    public void clickToolTip(String vendorId) {
        Properties pr = new Properties();
        pr.putValue("category", "cart actions").putValue("label", vendorId);
        AnalyticsEventsLogger.pushTrack((Activity) contract, "clicked on tool tip", pr);
    }

    /**
     * Fields are added in order until a lookup fails, for example on null content or an empty
     * cart_session_value list. The exception is printed and the event is still pushed with
     * whatever was added, which is at least the category. Only the first vendor session and its
     * first item are reported.
     */
    public void clickOrderNow() {
        Properties pr = new Properties();
        pr.putValue("category", "cart actions");
        try {
            Data data = contract.getAddCartContributor().getMain_content().getData();
            ArrayList<CartSessionValue> cartSessionValues = data.getCart_session_value();
            pr.putValue("label", cartSessionValues.get(0).getVendor_name());

            ArrayList<Item_List> list = cartSessionValues.get(0).getItem_list();
            // An empty item list leaves item_id and item_name out without failing the rest of the
            // event.
            if (list.size() > 0) {
                pr.putValue("item_id", list.get(0).getItem_id());
                pr.putValue("item_name", list.get(0).getItem_name());
            }
            // A non-numeric grand_total_items such as an empty string makes parseInt throw, so the
            // count stays 0 and the remaining fields are still added. "3" gives 3.
            int grandTotalItems = 0;
            try {
                grandTotalItems = Integer.parseInt(data.getGrand_total_items());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            pr.putValue("number_of_items", grandTotalItems);
            pr.putValue("value", contract.getGrandTotalAmount());
            pr.putAll(buildVendorProperties(cartSessionValues.get(0).getVendor_id()));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        AnalyticsEventsLogger.pushTrack((Activity) contract, "clicked on order now", pr);
    }

    /**
     * label is lowercased, or "" when null. childposition selects which vendor session is
     * reported. An out-of-range position throws at the vendor-name lookup, the error is printed,
     * and the event goes out with only category, label and value.
     */
    public void selectTimeSlot(String label, int childposition) {
        Properties pr = new Properties();
        pr.putValue("category", "slot selection actions");
        pr.putValue("label", label != null ? label.toLowerCase() : "");
        try {
            Data data = contract.getAddCartContributor().getMain_content().getData();
            ArrayList<CartSessionValue> cartSessionValues = data.getCart_session_value();
            int grandTotalItems = 0;
            try {
                grandTotalItems = Integer.parseInt(data.getGrand_total_items());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // Here "value" is the parsed item count, not the grand total amount used by the click
            // events.
            pr.putValue("value", grandTotalItems);
            pr.putValue("vendor name", cartSessionValues.get(childposition).getVendor_name());
            pr.putAll(buildVendorProperties(cartSessionValues.get(childposition).getVendor_id()));

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        AnalyticsEventsLogger.pushTrack((Activity) contract, "selected a time slot", pr);
    }

    public void timeSlotCancel() {
        Properties properties = new Properties();
        properties.putValue("category", "slot selection actions");
        AnalyticsEventsLogger.pushTrack((Activity) contract, "clicked on cancel", properties);
    }

    /**
     * Sends the user id, the device id and the rain-mode visibility, normalised by cleanChokeMode,
     * as Segment traits through Analytics.with(...).identify.
     */
    public void identify() {
        Traits traits = new Traits();
        traits.put("user_id", ScoostyUtils.getUserID((Activity) contract));
        traits.put("device_id", ScoostyUtils.getDeviceID((Activity) contract));
        traits.put("user_during_choke", AnalyticsEventsLogger.cleanChokeMode(ScoostyUtils.getRainModeVisibility((Activity) contract)));
        Analytics.with((Activity) contract).identify(traits);
    }

    /**
     * Reads the payable amount and the extra-fee fields from the contract's cart response and
     * appends the common user properties. An attempts value of -1 omits count_of_attempt; any
     * other value, including 0, is recorded. If a lookup fails, the properties collected so far
     * are returned, so callers never get null.
     */
    @NonNull
    Properties buildCouponProperties(int attempts) {
        Properties pr = new Properties();
        try {
            Data data = contract.getAddCartContributor().getMain_content().getData();
            pr.putValue("cart_amount_payable", data.getGrand_total_amount());

            if (attempts != -1) {
                pr.putValue("count_of_attempt", attempts);
            }

            pr.putValue("cart_extra_fee_name", data.getCart_extra_fee_name());
            pr.putValue("cart_extra_fee_status", data.getCart_extra_fee_status());
            pr.putAll(AnalyticsEventsLogger.getCommonUserProperties((Context) contract, "location"));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return pr;
    }

    /**
     * The vendor category comes from the POD module's vendor type id when the contract reports
     * POD, and otherwise from the contract's own vendor type id. It is then combined with the cart
     * properties and the address flag. The parameter shadows the field, and every caller passes
     * the field itself. Nothing is caught here, so errors reach the caller's try block.
     * cart_address_added is the inverse of getIsAddressNotSelected, normalised by
     * cleanNotificationStatus.
     */
    @NonNull
    Properties buildScreenProperties(int cartcount, CartAnalyticsContract contract) {
        Properties properties = new Properties();
        String vendor_type_id;
        AnalyticsEventsLogger.VendorCategory vendorCategory;
        if (contract.getIsPod()) {
            vendor_type_id = Constants.Module.POD.getVendorTypeID();
            vendorCategory = AnalyticsEventsLogger.getVendorCategory(vendor_type_id);
        } else {
            vendorCategory = AnalyticsEventsLogger.getVendorCategory(contract.getVendorTypeId());
        }
        properties.putAll(AnalyticsEventsLogger.buildCartProperties((Activity) contract, cartcount, contract.getAddCartContributor(), true));
        properties.putValue("cart_address_added", AnalyticsEventsLogger.cleanNotificationStatus(!contract.getIsAddressNotSelected())).
                putValue("vertical", vendorCategory.getVertical()).
                putValue("category", vendorCategory.getCategory());
        return properties;
    }

    /**
     * Makes the same POD-or-contract choice of vendor category as buildScreenProperties.
     * vendor_type_id is always read from the contract, while vendor_type_name follows that choice.
     * The category lookup runs outside the try block, so its exceptions reach the caller. Only
     * failures while filling the map are printed, and the partial properties are returned.
     */
    Properties buildVendorProperties(String vendorId) {
        String vendor_type_id;
        AnalyticsEventsLogger.VendorCategory vendorCategory;
        if (contract.getIsPod()) {
            vendor_type_id = Constants.Module.POD.getVendorTypeID();
            vendorCategory = AnalyticsEventsLogger.getVendorCategory(vendor_type_id);
        } else {
            vendorCategory = AnalyticsEventsLogger.getVendorCategory(contract.getVendorTypeId());
        }
        Properties properties = new Properties();
        try {
            properties.putValue("vendor ID", vendorId);
            properties.putValue("vendor_type_id", contract.getVendorTypeId());
            properties.putValue("vendor_type_name", vendorCategory.getVendor_type_name());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return properties;
    }
}
