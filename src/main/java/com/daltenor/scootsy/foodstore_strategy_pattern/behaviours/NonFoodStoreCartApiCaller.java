/*
 * Carries out the CartApiCaller operations for cart type "2" by wrapping REST calls and local
 * quantity storage. Each network method fills its request with the same user, device, session and
 * location fields from ScoostyUtils and passes the caller's Retrofit callback through unchanged.
 * The shorter multiCart overload forwards to the longer one. The quantity getters, setters and
 * clear methods delegate to ScoostyUtils. clearCartFromServer sends a "delete_cart" request and
 * clears the local cart only after the server reports success.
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
import retrofit.RetrofitError;
import retrofit.client.Response;

public class NonFoodStoreCartApiCaller implements CartApiCaller {

    /**
     * The shared client is fetched once per instance and used by every network call in this class.
     */
    private final ScootsyRestClient mScootsyRestClient;

    public NonFoodStoreCartApiCaller(){

        mScootsyRestClient = ScootsyRestClient.getInstance();
    }

    @Override
    public String getCartType(){
        return "2";
    }

    /**
     * Forwards to the full overload with empty strings for instruction, giftFromUserName,
     * giftToUserName and giftCustomMsg.
     */
    @Override
    public void multiCart(Activity context,
                          String apiType,
                          String dealId,
                          int dealquantity,
                          String itemId,
                          String vendorId,
                          String serviceCategoryId,
                          String storeId,
                          boolean isGift,
                          String merchantNotes,
                          String deliveryAddress,
                          String mobileNo,
                          String storeName,
                          Callback<AddCartContributor> callback) {

        multiCart(context, apiType, dealId, dealquantity, itemId, vendorId, serviceCategoryId, storeId, isGift, merchantNotes, deliveryAddress, mobileNo, storeName, "", "", "", "", callback);
    }

    @Override
    public void multiCart(Activity context,
                          String apiType,
                          String dealId,
                          int dealquantity,
                          String itemId,
                          String vendorId,
                          String serviceCategoryId,
                          String storeId,
                          boolean isGift,
                          String merchantNotes,
                          String deliveryAddress,
                          String mobileNo,
                          String storeName,
                          String instruction,
                          String giftFromUserName,
                          String giftToUserName,
                          String giftCustomMsg,
                          Callback<AddCartContributor> callback){

        // The flag is "1" only when apiType equals "get" in any letter case: "GET" gives "1",
        // while "add" or "delete_cart" gives "".
        String isGetFlagVal = "";
        if(apiType.equalsIgnoreCase("get")){
            isGetFlagVal = "1";
        }

        // Service arguments are positional, so their order must match the service method. The
        // quantity is sent as text (3 becomes "3") and isGift as "1" or "0". Latitude, longitude
        // and address id are read through the application context from FacebookSdk rather than the
        // passed activity.
        mScootsyRestClient.getService().multiCart(apiType,
                dealId,
                ScoostyUtils.getUserID(context),
                ScoostyUtils.getDeviceID(context),
                itemId,
                vendorId,
                dealquantity + "",
                serviceCategoryId,
                "",
                storeId,
                "android",
                ScoostyUtils.getOSVersion(),
                "",
                ScoostyUtils.getDeviceModal(),
                ScoostyUtils.getISPname(context),
                "",
                ScoostyUtils.getLocationAdd(context),
                ScoostyUtils.getUserCountry(context),
                ScoostyUtils.getSession(context),
                ScoostyUtils.getDeviceToken(context),
                isGift ? "1" : "0",
                mobileNo,
                merchantNotes,
                deliveryAddress,
                ScoostyUtils.getLatitude(FacebookSdk.getApplicationContext()),
                ScoostyUtils.getLongitude(FacebookSdk.getApplicationContext()),
                ScoostyUtils.getUserAddressId(FacebookSdk.getApplicationContext()),
                isGetFlagVal,
                storeName,
                callback);
    }

    @Override
    public void showCart(Activity context,
                         boolean isGift,
                         String merchantNotes,
                         String deliveryAddress,
                         String mobileNo,
                         String instruction,
                         Callback<AddCartContributor> callback){

        // A fixed read of the cart: apiType "get" with flag "1", the same values multiCart
        // produces for "get". The service category is the FOODDETAILS vendor type id, and
        // instruction is placed where multiCart passes storeName.
        mScootsyRestClient.getService().multiCart("get",
                "",
                ScoostyUtils.getUserID(context),
                ScoostyUtils.getDeviceID(context),
                "",
                "",
                "",
                Constants.Module.FOODDETAILS.getVendorTypeID(),
                "",
                "",
                "android",
                ScoostyUtils.getOSVersion(),
                "",
                ScoostyUtils.getDeviceModal(),
                ScoostyUtils.getISPname(context),
                "",
                ScoostyUtils.getLocationAdd(context),
                ScoostyUtils.getUserCountry(context),
                ScoostyUtils.getSession(context),
                ScoostyUtils.getDeviceToken(context),
                isGift ? "1" : "0",
                mobileNo,
                merchantNotes,
                deliveryAddress,
                ScoostyUtils.getLatitude(FacebookSdk
                        .getApplicationContext()),
                ScoostyUtils.getLongitude(FacebookSdk
                        .getApplicationContext()),
                ScoostyUtils.getUserAddressId(FacebookSdk
                        .getApplicationContext()),
                "1",
                instruction,
                callback);
    }

    @Override
    public void validateMultiOrder(Activity context, String promo_code, String isWallet, Callback<DeliveryTimingContributor> callback){

        // The promo code and wallet flag are sent exactly as given, followed by the common device
        // and session fields.
        mScootsyRestClient.getService().validateMultiOrder(promo_code,
                isWallet,
                ScoostyUtils.getUserID(context),
                ScoostyUtils.getDeviceID(context),
                "android",
                ScoostyUtils.getOSVersion(),
                "",
                ScoostyUtils.getDeviceModal(),
                ScoostyUtils.getISPname(context),
                "",
                ScoostyUtils.getLocationAdd(context),
                ScoostyUtils.getUserCountry(context),
                ScoostyUtils.getSession(context),
                ScoostyUtils.getDeviceToken(context),
                callback);
    }

    @Override
    public void setMultiCartAddress(Activity context,
                                    String address_line1,
                                    String address_line2,
                                    String city,
                                    String state,
                                    Callback<DeliveryTimingContributor> callback,
                                    String apiType) {

        // apiType comes first here, and the device id follows the platform string. The argument
        // order differs from multiCart, so it must be kept in step with this service method's own
        // parameter list.
        mScootsyRestClient.getService().setMultiCartAddress(apiType,
                ScoostyUtils.getUserID(context),
                address_line1,
                address_line2,
                city,
                state,
                "android", ScoostyUtils.getDeviceID(context),
                ScoostyUtils.getOSVersion(),
                "", ScoostyUtils.getDeviceModal(),
                ScoostyUtils.getISPname(context),
                "",
                ScoostyUtils.getLocationAdd(context),
                ScoostyUtils.getUserCountry(context),
                ScoostyUtils.getSession(context),
                ScoostyUtils.getDeviceToken(context),
                callback);
    }

    /**
     * The pre-order and regular variants call separate ScoostyUtils methods, so quantities of the
     * two kinds are stored under separate keys and do not overwrite each other.
     */
    @Override
    public void putPreOrderSKUQuantity(Activity context, String key, String value) {
        ScoostyUtils.putPreOrderSKUQuantity(context, key, value);
    }

    @Override
    public void putSKUQuantity(Activity context, String key, String value) {
        ScoostyUtils.putSKUQuantity(context, key, value);
    }

    @Override
    public void putPreOrderItemQuantity(Activity context, String key, String value) {
        ScoostyUtils.putPreOrderItemQuantity(context, key, value);
    }

    @Override
    public void putItemQuantity(Activity context, String key, String value) {
        ScoostyUtils.putItemQuantity(context, key, value);
    }

    /**
     * Looks up a stored quantity by the given key and returns whatever ScoostyUtils holds for it.
     */
    @Override
    public String getPreOrderItemQuantity(Activity context, String itemdeliveryTime) {
        return ScoostyUtils.getPreOrderItemQuantity(context, itemdeliveryTime);
    }

    @Override
    public String getItemQuantity(Activity context, String itemdeliveryTime) {
        return ScoostyUtils.getItemQuantity(context, itemdeliveryTime);
    }

    @Override
    public String getPreOrderSKUQuantity(Activity context, String skuId) {
        return ScoostyUtils.getPreOrderSKUQuantity(context, skuId);
    }

    @Override
    public String getSKUQuantity(Activity context, String skuID) {
        return ScoostyUtils.getSKUQuantity(context, skuID);
    }

    /**
     * Clears only the pre-order quantities; the regular cart is left as it is.
     */
    @Override
    public void clearPreOrderCart(Activity context) {

        ScoostyUtils.clearPreOrderCart(context);
    }

    @Override
    public void clearCart(Activity context) {
        ScoostyUtils.clearCart(context);
    }

    @Override
    public void deleteSharedPrefrence(Activity context, String sharedPreference, String itemId) {
        // The item is removed under the fixed key name "SCOOTSY_ITEM_ID" together with the given
        // item id.
        ScoostyUtils.deleteSharedPrefrience(context, sharedPreference, "SCOOTSY_ITEM_ID", itemId);
    }

    @Override
    public void clearCartFromServer(final Activity context, String tempVariable, final Callback<AddCartContributor> callback) {

        // Sends a "delete_cart" request with quantity 0 and empty ids. tempVariable fills the
        // serviceCategoryId slot, and the gift flag is off.
        multiCart(context,
                "delete_cart",
                "",
                0,
                "",
                "",
                tempVariable,
                "",
                false,
                "",
                "",
                "",
                "",
                new Callback<AddCartContributor>() {
                    @Override
                    public void success(AddCartContributor addCartContributor, Response response) {

                        // The local cart is emptied before the caller's success runs, so the
                        // caller already sees an empty cart. On failure the local cart is not
                        // touched.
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
