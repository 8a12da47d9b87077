/*
 * Carries out the cart operations for one vendor type. Cart changes go to the REST service, and
 * per-item and per-SKU quantities are kept in food-store-specific local storage through
 * ScoostyUtils. The short multiCart overload calls the long one, which sends the same device,
 * session and location parameters as showCart plus an update flag derived from the purpose.
 * clearCartFromServer sends a "delete_cart" request and clears the local cart only after the
 * server reports success, then passes the result on to the caller's callback.
 */
package com.daltenor.scootsy.foodstore_strategy_pattern.behaviours;

import android.app.Activity;

import com.daltenor.scootsy.RestContributors.AddCartContributor.AddCartContributor;
import com.daltenor.scootsy.RestContributors.DeliveryTimingContributor.DeliveryTimingContributor;
import com.daltenor.scootsy.Utils.ScoostyUtils;
import com.daltenor.scootsy.foodstore_strategy_pattern.interfaces.CartApiCaller;
import com.daltenor.scootsy.retrofitutils.ScootsyRestClient;
import com.facebook.FacebookSdk;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class FoodStoreCartApiCaller implements CartApiCaller {

    /**
     * The shared client singleton; every request in this class goes through its getService().
     */
    private final ScootsyRestClient mScootsyRestClient = ScootsyRestClient.getInstance();
    /**
     * Fixed at construction. showCart, validateMultiOrder and setMultiCartAddress send it with
     * their requests, while multiCart takes its vendor id from its own arguments.
     */
    private final String mVendorTypeId;

    public FoodStoreCartApiCaller(String vendorTypeId) {
        mVendorTypeId = vendorTypeId;
    }

    @Override
    public void multiCart(
            Activity context,
            String purpose,
            String item_id,
            int quantity,
            String sku_id,
            String vendor_id,
            String preorder_cart_id,
            String delivery_date,
            boolean platform,
            String order_note,
            String promocode,
            String payment_type,
            String timezone, Callback<AddCartContributor> callback) {

        // Delegates to the full overload, with the four extra text fields passed as empty strings.
        multiCart(context, purpose, item_id, quantity, sku_id, vendor_id, preorder_cart_id, delivery_date, platform,
                order_note, promocode, payment_type, timezone, "", "", "", "", callback);

    }

    @Override
    public void multiCart(
            Activity context,
            String purpose,
            String item_id,
            int quantity,
            String sku_id,
            String vendor_id,
            String preorder_cart_id,
            String delivery_date,
            boolean platform,
            String order_note,
            String promocode,
            String payment_type,
            String timezone,
            String single,
            String gift,
            String billing_data,
            String packaging_text,
            Callback<AddCartContributor> callback) {

        // The update flag depends on purpose, so purpose must be non-null or equalsIgnoreCase
        // throws.
        String update;

        // The match ignores case, so "get" or "GET" gives "1", while "add" or "delete_cart" gives
        // "0".
        if (purpose.equalsIgnoreCase("get")) {
            update = "1";
        } else {
            update = "0";
        }

        // The quantity goes out as text (3 becomes "3") and the platform flag as "1" or "0".
        // Latitude, longitude and address id are read through FacebookSdk's application context
        // rather than the passed Activity.
        mScootsyRestClient.getService().multiCartFoodstore(purpose, item_id,
                ScoostyUtils.getUserID(context), ScoostyUtils.getDeviceID(context), sku_id, vendor_id,
                quantity + "", preorder_cart_id, "", delivery_date,
                "android", ScoostyUtils.getOSVersion(), "", ScoostyUtils.getDeviceModal(),
                ScoostyUtils.getISPname(context), "",
                ScoostyUtils.getLocationAdd(context), ScoostyUtils.getUserCountry(context),
                ScoostyUtils.getSession(context), ScoostyUtils.getDeviceToken(context),
                (platform) ? "1" : "0", payment_type, order_note, promocode,
                ScoostyUtils.getLatitude(FacebookSdk.getApplicationContext()),
                ScoostyUtils.getLongitude(FacebookSdk.getApplicationContext()),
                ScoostyUtils.getUserAddressId(FacebookSdk.getApplicationContext()), update, timezone, callback);
    }

    @Override
    public void showCart(
            Activity context,
            boolean platform,
            String order_note,
            String promocode,
            String payment_type,
            String timeZoneId,
            Callback<AddCartContributor> callback) {
        // A "get" request with empty item, SKU, vendor and quantity fields. mVendorTypeId goes in
        // the position where multiCart sends preorder_cart_id, and update is fixed at "1", the
        // same value multiCart derives for "get".
        mScootsyRestClient.getService().multiCartFoodstore("get", "",
                ScoostyUtils.getUserID(context),
                ScoostyUtils.getDeviceID(context), "", "", "", mVendorTypeId, "", "",
                "android", ScoostyUtils.getOSVersion(), "", ScoostyUtils.getDeviceModal(),
                ScoostyUtils.getISPname(context), "", ScoostyUtils.getLocationAdd(context),
                ScoostyUtils.getUserCountry(context), ScoostyUtils.getSession(context),
                ScoostyUtils.getDeviceToken(context), (platform) ? "1" : "0", payment_type, order_note,
                promocode,
                ScoostyUtils.getLatitude(FacebookSdk.getApplicationContext()),
                ScoostyUtils.getLongitude(FacebookSdk.getApplicationContext()),
                ScoostyUtils.getUserAddressId(FacebookSdk.getApplicationContext()), "1", timeZoneId, callback);
    }

    @Override
    public void validateMultiOrder(Activity activity, final String timeZone, final String timeZoneId, Callback<DeliveryTimingContributor> deliveryTimingContributorCallback) {

        // Sends both timezone values with the vendor type and device/session parameters. The
        // delivery timing result goes straight to the given callback.
        mScootsyRestClient.getService().validateMultiOrderFoodStore(timeZone, timeZoneId,
                mVendorTypeId, ScoostyUtils.getUserID(activity), ScoostyUtils.getDeviceID(activity),
                "android", ScoostyUtils.getOSVersion(), "", ScoostyUtils.getDeviceModal(),
                ScoostyUtils.getISPname(activity), "", ScoostyUtils.getLocationAdd(activity),
                ScoostyUtils.getUserCountry(activity), ScoostyUtils.getSession(activity),
                ScoostyUtils.getDeviceToken(activity), deliveryTimingContributorCallback);

    }

    @Override
    public void setMultiCartAddress(Activity activity, String hno, String add, String lmark, String city, Callback<DeliveryTimingContributor> callback, String purpose) {

        // purpose is the last parameter of this method but the first argument of the service call.
        mScootsyRestClient.getService().setMultiCartAddressFoodStore(purpose, ScoostyUtils.getUserID(activity),
                hno, add, lmark, city, "android", ScoostyUtils.getDeviceID(activity),
                ScoostyUtils.getOSVersion(), "",
                ScoostyUtils.getDeviceModal(), ScoostyUtils.getISPname(activity), "",
                ScoostyUtils.getLocationAdd(activity), ScoostyUtils.getUserCountry(activity),
                ScoostyUtils.getSession(activity), ScoostyUtils.getDeviceToken(activity),
                mVendorTypeId, callback);

    }

    @Override
    public void putPreOrderSKUQuantity(Activity context, String sku_id, String qnty) {
        // Quantities are stored as strings in the food-store-specific store, kept apart from the
        // pre-order and regular SKU/item stores.
        ScoostyUtils.putPreOrderSKUQuantityFoodStore(context, sku_id, qnty);
    }

    @Override
    public void putSKUQuantity(Activity context, String sku_id, String qnty) {
        ScoostyUtils.putSKUQuantityFoodStore(context, sku_id, qnty);
    }

    @Override
    public void putPreOrderItemQuantity(Activity context, String item_id, String qnty) {
        ScoostyUtils.putPreOrderItemQuantityFoodStore(context, item_id, qnty);
    }

    @Override
    public void putItemQuantity(Activity context, String item_id, String qnty) {
        ScoostyUtils.putItemQuantityFoodStore(context, item_id, qnty);
    }

    @Override
    public String getPreOrderItemQuantity(Activity context, String item_id) {
        // Reads back what putPreOrderItemQuantity stored for this item id.
        return ScoostyUtils.getPreOrderItemQuantityFoodStore(context, item_id);
    }

    @Override
    public String getItemQuantity(Activity context, String item_id) {
        // Reads back what putItemQuantity stored for this item id.
        return ScoostyUtils.getItemQuantityFoodStore(context, item_id);
    }

    @Override
    public String getPreOrderSKUQuantity(Activity context, String sku_id) {
        return ScoostyUtils.getPreOrderSKUQuantityFoodStore(context, sku_id);
    }

    @Override
    public String getSKUQuantity(Activity context, String sku_id) {
        return ScoostyUtils.getSKUQuantityFoodStore(context, sku_id);
    }

    @Override
    public void clearPreOrderCart(Activity context) {
        ScoostyUtils.clearPreOrderCartFoodStore(context);
    }

    @Override
    public void clearCart(Activity context) {
        // The availability flag is reset together with the cart data, so anything checking
        // "food_store_cart_available" sees "0" after a clear.
        ScoostyUtils.clearFoodStoreCart(context);
        ScoostyUtils.putFoodStoreData(context, "food_store_cart_available", "0");
    }

    @Override
    public String getCartType() {
        return "8";
    }

    @Override
    public void deleteSharedPrefrence(Activity context, String key, String value) {
        // Removes the entry from the "food_store_multi_vendor_cart" store and, like clearCart,
        // marks the food store cart as unavailable.
        ScoostyUtils.deleteSharedPrefrience(context, key, "food_store_multi_vendor_cart", value);
        ScoostyUtils.putFoodStoreData(context, "food_store_cart_available", "0");
    }

    @Override
    public void clearCartFromServer(final Activity context, final String sku_id, final Callback<AddCartContributor> callback) {
        // sku_id is sent in the preorder_cart_id position, with quantity 0 and platform false.
        // Since the purpose is not "get", the update flag becomes "0".
        multiCart(context, "delete_cart", "", 0, "", "", sku_id, "", false, "", "", "", "", new Callback<AddCartContributor>() {
            @Override
            public void success(AddCartContributor addCartContributor, Response response) {
                // The local cart is cleared before the caller is notified, so the caller already
                // sees an empty local cart. On failure the local cart is left as it was.
                clearCart(context);
                callback.success(addCartContributor, response);
            }

            @Override
            public void failure(RetrofitError error) {
                callback.failure(error);
            }
        });
    }
}
