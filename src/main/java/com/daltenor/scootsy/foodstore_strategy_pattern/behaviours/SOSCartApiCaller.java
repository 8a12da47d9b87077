/*
 * Carries out the cart operations for the SOS module. Server calls go through the shared rest
 * client's food store endpoints, filled with user, device, session and location values from
 * ScoostyUtils, while local quantity bookkeeping goes to the SOS-specific ScoostyUtils helpers.
 * The short multiCart passes empty strings for the four extra arguments and forwards to the long
 * form. Results come back only through the Retrofit callback the caller supplies.
 */
package com.daltenor.scootsy.foodstore_strategy_pattern.behaviours;

import android.app.Activity;

import com.daltenor.scootsy.RestContributors.AddCartContributor.AddCartContributor;
import com.daltenor.scootsy.RestContributors.DeliveryTimingContributor.DeliveryTimingContributor;
import com.daltenor.scootsy.Utils.Constants;
import com.daltenor.scootsy.Utils.ScoostyUtils;
import com.daltenor.scootsy.foodstore_strategy_pattern.interfaces.CartApiCaller;
import com.daltenor.scootsy.retrofitutils.ScootsyRestClient;
import com.facebook.FacebookSdk;

import retrofit.Callback;

public class SOSCartApiCaller implements CartApiCaller {

    /**
     * Taken once in the constructor from the shared singleton and reused for every call.
     */
    private final ScootsyRestClient mScootsyRestClient;

    public SOSCartApiCaller() {
        mScootsyRestClient = ScootsyRestClient.getInstance();
    }

    @Override
    public void multiCart(Activity activity, String flag, String itemId, int quantity, String priceId, String priceName, String priceMrp, String priceSalePrice,
                          boolean isBackground, String coupon_code, String special_instruction, String time, String session_key, Callback<AddCartContributor> callback) {
        // Forwards with empty sizeId, vendorId, vendorIds and PreOrderItems, so both overloads
        // reach the same request.
        multiCart(activity, flag, itemId, quantity, priceId, priceName, priceMrp, priceSalePrice, isBackground,
                coupon_code, special_instruction, time, session_key, "", "", "", "", callback);
    }

    @Override
    public void multiCart(Activity activity, String flag, String itemId, int quantity, String priceId, String priceName, String priceMrp, String priceSalePrice,
                          boolean isBackground, String coupon_code, String special_instruction, String time, String session_key,
                          String sizeId, String vendorId, String vendorIds, String PreOrderItems, Callback<AddCartContributor> callback) {
        String quantity1;
        // The comparison ignores case, so "GET" also sends "1" in the trailing quantity field.
        // Every other flag sends "0".
        if (flag.equalsIgnoreCase("get")) {
            quantity1 = "1";
        } else {
            quantity1 = "0";
        }
        // The int quantity is sent as text, so 3 becomes "3", and isBackground becomes "1" or "0".
        // Latitude, longitude and address id are read from the application context rather than the
        // activity.
        mScootsyRestClient.getService().multiCartFoodstore(
                flag, itemId, ScoostyUtils.getUserID(activity), ScoostyUtils.getDeviceID(activity), priceId, priceName,
                quantity + "", priceMrp, "", priceSalePrice, "android", ScoostyUtils.getOSVersion(), "", ScoostyUtils.getDeviceModal()
                , ScoostyUtils.getISPname(activity), "", ScoostyUtils.getLocationAdd(activity), ScoostyUtils.getUserCountry(activity),
                ScoostyUtils.getSession(activity), ScoostyUtils.getDeviceToken(activity),
                isBackground ? "1" : "0", time, coupon_code, special_instruction, ScoostyUtils.getLatitude(FacebookSdk.getApplicationContext()), ScoostyUtils.getLongitude(FacebookSdk.getApplicationContext()),
                ScoostyUtils.getUserAddressId(FacebookSdk.getApplicationContext()), quantity1, session_key, callback);
    }

    @Override
    public void showCart(Activity activity, boolean isBackground, String coupon_code, String special_instruction, String time, String session_key, Callback<AddCartContributor> callback) {
        // A "get" request on the same endpoint with an empty item. It puts the SOS vendor type id
        // where multiCart puts priceMrp and always sends "1" in the trailing quantity field.
        mScootsyRestClient.getService().multiCartFoodstore(
                "get", "", ScoostyUtils.getUserID(activity), ScoostyUtils.getDeviceID(activity), "", "",
                "", Constants.Module.SOS.getVendorTypeID(), "", "", "android", ScoostyUtils.getOSVersion(), "", ScoostyUtils.getDeviceModal()
                , ScoostyUtils.getISPname(activity), "", ScoostyUtils.getLocationAdd(activity), ScoostyUtils.getUserCountry(activity),
                ScoostyUtils.getSession(activity), ScoostyUtils.getDeviceToken(activity),
                isBackground ? "1" : "0", time, coupon_code, special_instruction, ScoostyUtils.getLatitude(FacebookSdk.getApplicationContext()), ScoostyUtils.getLongitude(FacebookSdk.getApplicationContext()),
                ScoostyUtils.getUserAddressId(FacebookSdk.getApplicationContext()), "1", session_key, callback);
    }

    @Override
    public void validateMultiOrder(Activity activity, String address_id, String special_note, Callback<DeliveryTimingContributor> deliveryTimingContributorCallback) {
        // Validation is scoped to the SOS vendor type id, so only this module's cart is checked.
        mScootsyRestClient.getService().validateMultiOrderFoodStore(address_id, special_note, Constants.Module.SOS.getVendorTypeID(), ScoostyUtils.getUserID(activity),
                ScoostyUtils.getDeviceID(activity), "android", ScoostyUtils.getOSVersion(), "", ScoostyUtils.getDeviceModal()
                , ScoostyUtils.getISPname(activity), "", ScoostyUtils.getLocationAdd(activity), ScoostyUtils.getUserCountry(activity),
                ScoostyUtils.getSession(activity), ScoostyUtils.getDeviceToken(activity), deliveryTimingContributorCallback);
    }

    @Override
    public void setMultiCartAddress(Activity activity, String addressId, String contactName, String contactNumber, String address, Callback<DeliveryTimingContributor> callback, String flag) {
        // The flag, although it is the last parameter here, goes first in the service call, and
        // the SOS vendor type id goes last.
        mScootsyRestClient.getService().setMultiCartAddressFoodStore(flag, ScoostyUtils.getUserID(activity), addressId, contactName,
                contactNumber, address, "android", ScoostyUtils.getDeviceID(activity), ScoostyUtils.getOSVersion(), "",
                ScoostyUtils.getDeviceModal(), ScoostyUtils.getISPname(activity), "", ScoostyUtils.getLocationAdd(activity),
                ScoostyUtils.getUserCountry(activity), ScoostyUtils.getSession(activity), ScoostyUtils.getDeviceToken(activity), Constants.Module.SOS.getVendorTypeID(), callback);

    }

    @Override
    public void putPreOrderSKUQuantity(Activity activity, String itemId, String quantity) {
        // Quantities are stored locally through the SOS helpers, apart from the single cart's
        // store.
        ScoostyUtils.putPreOrderSKUQuantitySOS(activity, itemId, quantity);
    }

    @Override
    public void putSKUQuantity(Activity activity, String itemId, String quantity) {
        ScoostyUtils.putSKUQuantitySOS(activity, itemId, quantity);
    }

    @Override
    public void putPreOrderItemQuantity(Activity activity, String itemId, String quantity) {
        ScoostyUtils.putPreOrderItemQuantitySOS(activity, itemId, quantity);
    }

    @Override
    public void putItemQuantity(Activity activity, String itemId, String quantity) {
        ScoostyUtils.putItemQuantitySOS(activity, itemId, quantity);
    }

    @Override
    public String getPreOrderItemQuantity(Activity activity, String itemId) {
        return ScoostyUtils.getPreOrderItemQuantitySOS(activity, itemId);
    }

    @Override
    public String getItemQuantity(Activity activity, String itemId) {
        return ScoostyUtils.getItemQuantitySOS(activity, itemId);
    }

    @Override
    public String getPreOrderSKUQuantity(Activity activity, String itemId) {
        return ScoostyUtils.getPreOrderSKUQuantitySOS(activity, itemId);
    }

    @Override
    public String getSKUQuantity(Activity activity, String itemId) {
        return ScoostyUtils.getSKUQuantitySOS(activity, itemId);
    }

    @Override
    public void clearPreOrderCart(Activity activity) {
        ScoostyUtils.clearPreOrderCartSOS(activity);
    }

    @Override
    public void clearCart(Activity activity) {
        ScoostyUtils.clearSOSCart(activity);
    }

    @Override
    public void deleteSharedPrefrence(Activity activity, String userAddress_key, String userAddress_template) {
        // Removes the address entries from the store named "sos_single_vendor_cart".
        ScoostyUtils.deleteSharedPrefrience(activity, userAddress_key, "sos_single_vendor_cart", userAddress_template);
    }

    @Override
    public void clearCartFromServer(Activity activity, String cartType, Callback<AddCartContributor> callback) {
    }

    @Override
    public String getCartType() {
        // Cart type code for this implementation. SingleCartApiCaller reports "1".
        return "11";
    }
}
