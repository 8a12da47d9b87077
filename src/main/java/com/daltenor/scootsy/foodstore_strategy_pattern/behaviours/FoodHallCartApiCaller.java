/*
 * Sends the food hall's cart reads and writes to food-hall-specific ScoostyUtils helpers,
 * overriding the base food store cart caller. Regular and pre-order quantities are kept apart,
 * each by item and by SKU, so a caller must use the matching get/put pair. clearCartFromServer
 * reuses the inherited multiCart request. It wipes the local cart only after the server confirms
 * the delete, then passes the result on to the caller's callback.
 */
package com.daltenor.scootsy.foodstore_strategy_pattern.behaviours;

import android.app.Activity;

import com.daltenor.scootsy.RestContributors.AddCartContributor.AddCartContributor;
import com.daltenor.scootsy.Utils.ScoostyUtils;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class FoodHallCartApiCaller extends FoodStoreCartApiCaller {

    /**
     * The vendor name is only handed to the superclass; this class reads no vendor name of its
     * own.
     */
    public FoodHallCartApiCaller(String mVendorName) {
        super(mVendorName);
    }

    @Override
    public void putPreOrderSKUQuantity(Activity activity, String itemId, String qty) {
        ScoostyUtils.putPreOrderSKUQuantityFoodHall(activity, itemId, qty);
    }

    @Override
    public void putSKUQuantity(Activity activity, String itemId, String qty) {
        ScoostyUtils.putSKUQuantityFoodHall(activity, itemId, qty);
    }

    @Override
    public void putPreOrderItemQuantity(Activity activity, String itemId, String qty) {
        ScoostyUtils.putPreOrderItemQuantityFoodHall(activity, itemId, qty);
    }

    @Override
    public void putItemQuantity(Activity activity, String itemId, String qty) {
        ScoostyUtils.putItemQuantityFoodHall(activity, itemId, qty);
    }

    @Override
    public String getPreOrderItemQuantity(Activity activity, String itemId) {
        return ScoostyUtils.getPreOrderItemQuantityFoodHall(activity, itemId);
    }

    @Override
    public String getItemQuantity(Activity activity, String itemId) {
        return ScoostyUtils.getItemQuantityFoodHall(activity, itemId);
    }

    @Override
    public String getPreOrderSKUQuantity(Activity activity, String itemId) {
        return ScoostyUtils.getPreOrderSKUQuantityFoodHall(activity, itemId);
    }

    @Override
    public String getSKUQuantity(Activity activity, String itemId) {
        return ScoostyUtils.getSKUQuantityFoodHall(activity, itemId);
    }

    @Override
    public void clearPreOrderCart(Activity activity) {
        ScoostyUtils.clearPreOrderCartFoodHall(activity);
    }

    /**
     * Both the cart contents and the separate food hall data are wiped, so a cleared cart leaves
     * no food hall vendor state behind.
     */
    @Override
    public void clearCart(Activity activity) {
        ScoostyUtils.clearFoodHallCart(activity);
        ScoostyUtils.clearFoodHallData(activity);
    }

    /**
     * The store name passed on is always "foodhall_multi_vendor_cart", so removing a key touches
     * only this cart's store. The food hall data is then cleared as well, as in clearCart.
     */
    @Override
    public void deleteSharedPrefrence(Activity activity, String key, String mVendorName) {
        ScoostyUtils.deleteSharedPrefrience(activity, key, "foodhall_multi_vendor_cart", mVendorName);
        ScoostyUtils.clearFoodHallData(activity);
    }

    @Override
    public String getCartType() {
        return "21";
    }

    /**
     * Sends a "delete_cart" action that carries only vendor_product_id. Every other multiCart
     * argument is empty, zero or false.
     */
    @Override
    public void clearCartFromServer(final Activity context, String vendor_product_id, final Callback<AddCartContributor> callback) {
        multiCart(context, "delete_cart",
                "",
                0, "", "", vendor_product_id, "", false,
                "", "",
                "", "", new Callback<AddCartContributor>() {
                    @Override
                    public void success(AddCartContributor addcartcontributor, Response response) {
                        // The local cart is cleared before the caller's success runs, so the
                        // caller already sees an empty cart. On failure the local cart is left as
                        // it was.
                        clearCart(context);
                        callback.success(addcartcontributor, response);
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        callback.failure(error);
                    }
                });
    }
}
