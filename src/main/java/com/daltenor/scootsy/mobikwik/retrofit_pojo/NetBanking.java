/*
 * Gson-style holder for the single bankid string that PaymentInstrument nests under its netbanking
 * field.
 */
package com.daltenor.scootsy.mobikwik.retrofit_pojo;

public class NetBanking {
    String bankid;

    public String getBankid() {
        return bankid;
    }
}
