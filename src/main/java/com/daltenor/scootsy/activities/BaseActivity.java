package com.daltenor.scootsy.activities;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

import com.daltenor.scootsy.Utils.ScoostyUtils;
import com.daltenor.scootsy.factory_pattern.CartApiCallerFactory;
import com.daltenor.scootsy.foodstore_strategy_pattern.behaviours.SOSCartApiCaller;
import com.daltenor.scootsy.foodstore_strategy_pattern.behaviours.SingleCartApiCaller;
import com.daltenor.scootsy.foodstore_strategy_pattern.interfaces.CartApiCaller;

/**
 * The common base of the plain app screens.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * A payment screen's order was placed: the paid cart's local stores are cleared through its
     * cart router, as the cart screen does when it empties the cart.
     */
    protected void clearPaidCart() {
        Intent intent = getIntent();
        boolean isMulti = intent.getBooleanExtra("isMulti", false);
        CartApiCaller router = isMulti ? CartApiCallerFactory.getCartApiCaller(intent.getStringExtra("vendor_type_id")) : new SingleCartApiCaller();
        if (router instanceof SOSCartApiCaller) {
            ScoostyUtils.clearSOSData(this);
        }
        if (isMulti && intent.getBooleanExtra("is_preorder", false))
            router.clearPreOrderCart(this);
        else
            router.clearCart(this);
    }
}
