/*
 * Declares the cart operations a store strategy has to supply: add-to-cart requests, setting the
 * cart address, validating an order, showing and clearing the cart, and reading and writing
 * quantities. Calls that reach the server take an Activity and hand their answer to a retrofit
 * Callback instead of returning it. Quantities travel as strings, with separate normal and
 * pre-order sets.
 */
package com.daltenor.scootsy.foodstore_strategy_pattern.interfaces;

import android.app.Activity;

import com.daltenor.scootsy.RestContributors.AddCartContributor.AddCartContributor;
import com.daltenor.scootsy.RestContributors.DeliveryTimingContributor.DeliveryTimingContributor;

import retrofit.Callback;

/**
 * Interface Used to call cart Details fetch Methods. This interface has definitions of few
 * Methods used in this dynamic SOS architecture.
 */
public interface CartApiCaller {

    /**
     * Fullest add-to-cart form: beyond the SKU, quantity, vendor and address, it carries the item
     * id, the per-km rates named Reg and Prime, and pickup charges.
     */
    void multiCart(Activity activity, final String skuId, final String categoryIds, final int quantity, String itemId,
                   final String vendorId, final String vendorPrice, final String vendorName, final boolean isPreOrder,
                   String boxId, String place, final String addressType,
                   final String perKmRateReg, final String perKmRatePrime, String cartSession, final String pickupCharges,
                   final String cartType,
                   Callback<AddCartContributor> addCartContributorCallback);

    /**
     * Shorter overload without those four values; boxId comes before isPreOrder here but after it
     * above, so arguments must be placed with care.
     */
    void multiCart(Activity activity, final String skuId, final String categoryIds, final int quantity, String vendorId,
                   final String vendorPrice, final String vendorName, String boxId, final boolean isPreOrder, String place,
                   final String addressType, String cartSession,
                   final String cartType,
                   Callback<AddCartContributor> addCartContributorCallback);

    /**
     * The answer for a location and cart type arrives as a DeliveryTimingContributor, not an
     * AddCartContributor.
     */
    void setMultiCartAddress(Activity activity, String latitude, String longitude, String placeID, String cartType,
                             Callback<DeliveryTimingContributor> deliveryTimingContributorCallback,
                             String addressType);

    void validateMultiOrder(Activity activity, String key, String value,
                            Callback<DeliveryTimingContributor> deliveryTimingContributorCallback);

    void showCart(Activity activity, final boolean isPreOrder, final String latitude, final String longitude,
                  String key,
                  final String value,
                  final Callback<AddCartContributor> addCartContributorCallback);

    void clearCartFromServer(Activity activity, String placeId, Callback<AddCartContributor> addCartContributorCallback);

    void clearCart(Activity activity);

    void clearPreOrderCart(Activity activity);

    void deleteSharedPrefrence(Activity activity, String skuId, String categoryIds);

    /**
     * SKU quantities are keyed by item id and item quantities by category id, and each get has a
     * put with the same key and cart kind.
     */
    String getSKUQuantity(Activity activity, String itemId);

    String getPreOrderSKUQuantity(Activity activity, String itemId);

    String getItemQuantity(Activity activity, String categoryId);

    String getPreOrderItemQuantity(Activity activity, String categoryId);

    void putSKUQuantity(Activity activity, String itemId, String quntity);

    void putPreOrderSKUQuantity(Activity activity, String itemId, String quntity);

    void putItemQuantity(Activity activity, String categoryId, String quntity);

    void putPreOrderItemQuantity(Activity activity, String categoryId, String quntity);

    String getCartType();

}
