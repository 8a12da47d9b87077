/*
 * Describes how a payment was made: a mode string plus Card and NetBanking detail objects, all
 * read through getters.
 */
package com.daltenor.scootsy.mobikwik.retrofit_pojo;

import com.google.gson.annotations.SerializedName;

public class PaymentInstrument {
    @SerializedName("paymentMode")
    private String paymentMode;

    @SerializedName("card")
    private Card card;

    /**
     * This field has no annotation and is mapped by its own name, so the JSON key is netbanking in
     * lowercase.
     */
    NetBanking netbanking;

    public String getPaymentMode() {
        return paymentMode;
    }

    public Card getCard() {
        return card;
    }

    public NetBanking getNetbanking() {
        return netbanking;
    }
}
