/*
 * Carries out the cart operations for the single cart. Adding to and reading the cart both go
 * through the rest client's addCart endpoint, and showCart is a "get" request through the same
 * path. Only item quantities and clearing use local storage, through ScoostyUtils' single-cart
 * helpers. The address, validation, pre-order and SKU methods either have empty bodies or return
 * null, so callers of those get no callback and null reads.
 */
package com.daltenor.scootsy.foodstore_strategy_pattern.behaviours;

import android.app.Activity;

import com.daltenor.scootsy.RestContributors.AddCartContributor.AddCartContributor;
import com.daltenor.scootsy.RestContributors.DeliveryTimingContributor.DeliveryTimingContributor;
import com.daltenor.scootsy.Utils.ScoostyUtils;
import com.daltenor.scootsy.foodstore_strategy_pattern.interfaces.CartApiCaller;
import com.daltenor.scootsy.retrofitutils.ScootsyRestClient;

import retrofit.Callback;

public class SingleCartApiCaller implements CartApiCaller {

    /**
     * Taken once from the shared singleton in the constructor.
     */
    private final ScootsyRestClient mScootsyRestClient;

    public SingleCartApiCaller() {
        mScootsyRestClient = ScootsyRestClient.getInstance();
    }

    @Override
    public void multiCart(Activity activity, String flag, String itemId, int item_quantity, String priceId, String priceName, String priceMrp, String priceSalePrice, boolean isBackground, String coupon_code, String special_instruction, String time, String session_key, Callback<AddCartContributor> callback) {
        // Forwards with empty vendorId, vendorIds, productOrderSource and readyToGoDate.
        multiCart(activity, flag, itemId, item_quantity, priceId, priceName, priceMrp, priceSalePrice, isBackground, coupon_code, special_instruction, time, session_key, "", "", "", "", callback);
    }

    @Override
    public void multiCart(Activity activity, String flag, String itemId, int item_quantity, String priceId, String priceName, String variantId, String priceMrp,
                          boolean isBackground, String coupon_code, String special_instruction, String time, String session_key, String vendorId, String vendorIds,
                          String productOrderSource, String readyToGoDate, Callback<AddCartContributor> callback) {
        // "get" sends "1" in the trailing quantity field. Every other flag sends an empty string,
        // unlike the SOS cart, which sends "0".
        String quantity = "";
        if (flag.equalsIgnoreCase("get")) {
            quantity = "1";
        }
        // The argument named variantId follows the item quantity, then readyToGoDate, vendorId,
        // productOrderSource and vendorIds, in an order that differs from how they are declared.
        // Location values here come from the activity.
        mScootsyRestClient.getService().addCart(flag, itemId, ScoostyUtils.getUserID(activity), ScoostyUtils.getDeviceID(activity), priceId, priceName,
                "" + item_quantity, variantId, readyToGoDate, vendorId, productOrderSource, vendorIds, "", "android", ScoostyUtils.getOSVersion(), "",
                ScoostyUtils.getDeviceModal(), ScoostyUtils.getISPname(activity), "", ScoostyUtils.getLocationAdd(activity), ScoostyUtils.getUserCountry(activity),
                ScoostyUtils.getSession(activity), ScoostyUtils.getDeviceToken(activity),
                time, coupon_code, special_instruction, ScoostyUtils.getLatitude(activity), ScoostyUtils.getLongitude(activity),
                ScoostyUtils.getUserAddressId(activity), quantity, "", callback);
    }

    @Override
    public void showCart(Activity activity, boolean isBackground, String coupon_code, String special_instruction, String time, String session_key, Callback<AddCartContributor> callback) {
        // Always sends a "get" with an empty item, quantity 0 and background false, whatever
        // isBackground the caller passed.
        multiCart(activity, "get", "", 0, "", "", "", "", false, coupon_code, special_instruction, time, session_key, callback);
    }

    @Override
    public void setMultiCartAddress(Activity activity, String addressId, String contactName, String contactNumber, String address, Callback<DeliveryTimingContributor> callback, String flag) {
    }

    @Override
    public void validateMultiOrder(Activity activity, String address_id, String special_note, Callback<DeliveryTimingContributor> deliveryTimingContributorCallback) {
    }

    @Override
    public void putPreOrderSKUQuantity(Activity activity, String itemId, String quantity) {
    }

    @Override
    public void putSKUQuantity(Activity activity, String itemId, String quantity) {
    }

    @Override
    public void putPreOrderItemQuantity(Activity activity, String itemId, String quantity) {
    }

    @Override
    public void putItemQuantity(Activity activity, String itemId, String quantity) {
        // Writes to the single-cart quantity store that getItemQuantity reads back.
        ScoostyUtils.putItemQuantitySingle(activity, itemId, quantity);
    }

    @Override
    public String getPreOrderItemQuantity(Activity activity, String itemId) {
        return null;
    }

    @Override
    public String getItemQuantity(Activity activity, String itemId) {
        return ScoostyUtils.getItemQuantitySingle(activity, itemId);
    }

    @Override
    public String getPreOrderSKUQuantity(Activity activity, String itemId) {
        return null;
    }

    @Override
    public String getSKUQuantity(Activity activity, String itemId) {
        return null;
    }

    @Override
    public void clearPreOrderCart(Activity activity) {
    }

    @Override
    public void clearCart(Activity activity) {
        // Clears the cart quantities first, then the stored single vendor data, so no vendor stays
        // attached to an empty cart.
        ScoostyUtils.clearCartSingle(activity);
        ScoostyUtils.clearSingleVendorData(activity);
    }

    @Override
    public void deleteSharedPrefrence(Activity activity, String userAddress_key, String userAddress_template) {
        // Removes the address entries from the store named "SINGLE_CART".
        ScoostyUtils.deleteSharedPrefrience(activity, userAddress_key, "SINGLE_CART", userAddress_template);
    }

    @Override
    public void clearCartFromServer(Activity activity, String cartType, Callback<AddCartContributor> callback) {
    }

    @Override
    public String getCartType() {
        // Cart type code for this implementation. SOSCartApiCaller reports "11".
        return "1";
    }
}
