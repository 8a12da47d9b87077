package com.daltenor.scootsy.wallet_strategy_pattern.interfaces;

import android.support.v4.app.Fragment;

import com.daltenor.scootsy.activities.NewCartPayment;

/**
 * Strategy for a wallet in the payment screen. Each wallet shows and fetches its balance and pays
 * for the order in its own way.
 */
public interface WalletBehavior {

    void showBalance(Fragment fragment);

    void getBalance(Fragment fragment);

    void placeOrder(NewCartPayment activity);
}
