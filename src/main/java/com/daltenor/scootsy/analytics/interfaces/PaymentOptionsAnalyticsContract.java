/*
 * Exposes payment-screen state: total, vendor type and POD flag as strings, a multi flag, and the
 * cart session list.
 */
package com.daltenor.scootsy.analytics.interfaces;

import com.daltenor.scootsy.RestContributors.AddCartContributor.CartSessionValue;

import java.util.ArrayList;

public interface PaymentOptionsAnalyticsContract {
    String getGrandTotalAmount();
    String getVendorTypeId();
    String getIsPod();
    boolean getIsMulti();
    ArrayList<CartSessionValue> getCartSessionList();
}
