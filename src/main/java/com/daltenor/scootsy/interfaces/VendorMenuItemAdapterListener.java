package com.daltenor.scootsy.interfaces;

import com.daltenor.scootsy.RestContributors.AddCartContributor.AddCartContributor;

/**
 * The screen that hosts a vendor's menu list: it keeps the cart answer and shows the cart bar.
 */
public interface VendorMenuItemAdapterListener {
    void performCartClick();

    void setCartContributor(AddCartContributor addCartContributor);

    AddCartContributor getCartContributor();

    void setCartVisibility(int visibility);

    void setCartItemCount(String count);

    void setMinOrderMessageVisibility(int visibility);

    void setTotalAmount(String totalAmount);

    void refreshAdapter();
}
