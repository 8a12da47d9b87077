package com.daltenor.scootsy.mobikwik.interfaces;

import android.net.Uri;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;

import com.daltenor.scootsy.RestContributors.DeliveryTimingContributor.DeliveryTimingContributor;
import com.daltenor.scootsy.Utils.Constants;
import com.daltenor.scootsy.analytics.PaymentOptionsAnalytics;
import com.daltenor.scootsy.foodstore_strategy_pattern.interfaces.CartApiCaller;
import com.daltenor.scootsy.mobikwik.retrofit_pojo.paytm_modes_response.PaytmModesResponse;
import com.citrus.sdk.CitrusClient;

import java.util.HashMap;

/**
 * Callbacks that the hosting activity implements so the payment fragments and behaviors can reach
 * shared order data, progress and dialog UI, and gateway clients. WalletFragment keeps the
 * activity as this type in onAttach, but only when the activity implements it.
 */
public interface OnFragmentInteractionListener {
    Toolbar getToolbar();
    
    void scrollToY(int y);
    
    /**
     * MobikwikNetBankingBehavior passes this to Integer.parseInt, so the value has to be a whole
     * number such as "250"; "250.50" throws NumberFormatException there.
     */
    String getGrandTotalAmount();
    
    void showSnackBar(String message);
    
    void showProgressTop();
    
    void showProgress();
    
    void hideProgressTop();
    
    void hideProgress();
    
    String getIsPod();
    
    String getPincode();
    
    String getAddressID();
    
    void generateIOrderID(boolean isMulti, boolean isPod, @Nullable Constants.CType cTypeEnum);
    
    String getShipArea();
    
    String getShipAddress();
    
    String getGiftMessage();
    
    String getRecipientName();
    
    boolean getIsMulti();
    
    PaymentOptionsAnalytics getPaymentOptionsAnalytics();
    
    String getType();
    
    void onReceiveUserApproval(boolean approved);
    
    void onClick(int position);
    
    void showDialog(DeliveryTimingContributor deliveryTimingContributor, String controlValue);
    
    void setLowSuccessRateVisibility(int visibility, String msg);
    
    void onFragmentInteraction(Uri uri);
    
    PaytmModesResponse getPaytmResponse();
    
    void showAlertDialog(String message);
    
    void setOrderId(String orderId);
    
    /**
     * Both net-banking behaviors read this as the order id sent to the gateway.
     */
    String getOrderId();
    
    HashMap<String, String> getPaytmInitTxnParams();
    
    void setPaytmCoupon(String coupon);
    
    /**
     * PaytmNetBankingBehavior sends this value as its txnToken request parameter.
     */
    String getPaytmCoupon();
    
    String getMobikwikCoupon();
    
    void setMobikwikCoupon(String coupon);
    
    CitrusClient getCitrusClient();
    
    CartApiCaller getRouter();
    
    /**
     * The net-banking behaviors show and dismiss the loading with the same tag, "LOADING_TAG_2",
     * so the two calls are paired by tag value.
     */
    void showTransactionLoading(String tag);
    
    void dismissTransactionLoading(String tag);
    
    void showResult(String title, String output);
    
    void showTransactionSuccessDialog(String message);
    
    void showTransactionFailureErrorDialog();
}
