package com.daltenor.scootsy.activities;

import com.daltenor.scootsy.Utils.Constants;
import com.daltenor.scootsy.Utils.ScoostyUtils;

/**
 * Pre-order menu opened from a banner: the menu that getPreOrderDetails answers, shown like a
 * food-store menu with every page and cart call in pre-order mode.
 */
public class ActivityPreorder extends FoodDetailsActivity {

    /** A restaurant's or sweets store's pre-order goes in the single-vendor cart, as on its item page. */
    @Override
    protected boolean isMultiCart() {
        return !Constants.Module.RESTAURANT.getVendorTypeID().equals(vendor_type_id) && !Constants.Module.SWEETANDBAKES.getVendorTypeID().equals(vendor_type_id);
    }

    /** Its minimum order is then the food one, as in that cart. */
    @Override
    protected int getMinOrder() {
        return isMultiCart() ? super.getMinOrder() : ScoostyUtils.getMinOrderForFoodCategory(this);
    }

    @Override
    protected void loadMenu() {
        isPreOrder = true;
        client.getService().getPreOrderDetails("", ScoostyUtils.getUserID(this), "", "",
                "android", ScoostyUtils.getOSVersion(), "", ScoostyUtils.getDeviceModal(),
                ScoostyUtils.getISPname(this), "", ScoostyUtils.getLocationAdd(this),
                ScoostyUtils.getUserCountry(this), ScoostyUtils.getSession(this),
                ScoostyUtils.getDeviceToken(this), ScoostyUtils.getDeviceID(this), menuCallback());
    }
}
