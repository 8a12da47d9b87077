/*
 * Declares the contract a netbanking strategy fulfils for NetBankingFragment: it builds the bank
 * list, maps an option to a bank ID, a name and low-success visibility, names the gateway, and
 * checks and then completes a transaction.
 */
package com.daltenor.scootsy.mobikwik.netbanking_strategy_pattern.interfaces;

import com.daltenor.scootsy.mobikwik.fragments.NetBankingFragment;

public interface NetbankingBehavior {
    void setLowSuccessRateVisibility(NetBankingFragment.NetBankingOption netBankingOption);
    void createBankList();
    String getBankId(NetBankingFragment.NetBankingOption netBankingOption);
    String getBankName(NetBankingFragment.NetBankingOption netBankingOption);
    String getIciciBankId();
    String getSbiBankId();
    String getHdfcBankId();
    String getKotakBankId();
    String getPGType();
    String getPGTitle();
    /**
     * The response is typed Object, so an implementation casts it to its own gateway's type before
     * reading it.
     */
    boolean isTxnSuccess(Object txnResponse);
    void placeOrder(String txnToken);

}
