package com.daltenor.scootsy.factory_pattern;

import com.daltenor.scootsy.Utils.Constants;
import com.daltenor.scootsy.foodstore_strategy_pattern.behaviours.FoodHallCartApiCaller;
import com.daltenor.scootsy.foodstore_strategy_pattern.behaviours.FoodStoreCartApiCaller;
import com.daltenor.scootsy.foodstore_strategy_pattern.behaviours.NonFoodStoreCartApiCaller;
import com.daltenor.scootsy.foodstore_strategy_pattern.behaviours.SOSCartApiCaller;
import com.daltenor.scootsy.foodstore_strategy_pattern.behaviours.SingleCartApiCaller;
import com.daltenor.scootsy.foodstore_strategy_pattern.interfaces.CartApiCaller;

/**
 * Builds a new caller on every call. It holds no shared instances.
 */
public class CartApiCallerFactory {

    /**
     * Method to get cart behaviour based on the vendor type ID.
     * .....If it is fast food, then FoodStoreCartApiCaller
     * .....If it is food hall, then FoodHallCartApiCaller
     * .....If it is only sos, then POD based behaviour ( SOSCartApiCaller )
     * .....If it is restaurant, sweets and bakes or pod, then SingleCartApiCaller
     * .....For all other modules .....NonFoodStoreCartApiCaller
     */

    public static CartApiCaller getCartApiCaller(String vendorTypeId) {
        // The first match wins. FOODDETAILS and FOODHALL compare case-sensitively, while the rest
        // ignore case. A null or unknown vendorTypeId falls through to NonFoodStoreCartApiCaller.
        if (vendorTypeId != null && vendorTypeId.equals(Constants.Module.FOODDETAILS.getVendorTypeID()))       // for fast food
            return new FoodStoreCartApiCaller(vendorTypeId);
        else if (vendorTypeId != null && vendorTypeId.equals(Constants.Module.FOODHALL.getVendorTypeID()))      // for multi store group
            return new FoodHallCartApiCaller(vendorTypeId);
        else if (vendorTypeId != null && vendorTypeId.equalsIgnoreCase(Constants.Module.SOS.getVendorTypeID())) // for sos
            return new SOSCartApiCaller();
        else if (vendorTypeId != null && (vendorTypeId.equalsIgnoreCase(Constants.Module.RESTAURANT.getVendorTypeID()) || vendorTypeId.equalsIgnoreCase(Constants.Module.SWEETANDBAKES.getVendorTypeID()) || vendorTypeId.equalsIgnoreCase(Constants.Module.POD.getVendorTypeID())))
            return new SingleCartApiCaller();                                                                                  // for restaurants, sweets and bakeries, pod
        else
            return new NonFoodStoreCartApiCaller();
    }

}
