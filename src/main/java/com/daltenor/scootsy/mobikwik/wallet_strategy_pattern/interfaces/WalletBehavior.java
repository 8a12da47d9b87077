package com.daltenor.scootsy.mobikwik.wallet_strategy_pattern.interfaces;

/**
 * Strategy for the wallet screen. Each wallet supplies its logo, balance, linking, top-up and
 * order placement.
 */
public interface WalletBehavior {

    void setImage();

    void showBalance();

    void getBalance();

    void placeOrder();

    void linkAccount();

    void addMoney();

    String getToken();

    void saveCoupon(String coupon);
}
