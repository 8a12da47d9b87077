/*
 * Read-only view of cart state (contributor, vendor type, total as text, multi-cart and address
 * flags) plus one setter for the push-screen flag.
 */
package com.daltenor.scootsy.analytics.interfaces;

import com.daltenor.scootsy.RestContributors.AddCartContributor.AddCartContributor;

public interface CartAnalyticsContract {
    AddCartContributor getAddCartContributor();
    boolean getIsPod();
    String getVendorTypeId();
    String getGrandTotalAmount();
    boolean getIsMultiCart();
    void setIsPushScreen(boolean isPush);
    boolean getIsAddressNotSelected();
}
