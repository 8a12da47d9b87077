/*
 * Holds one saved card as Gson maps it from JSON, exposed read-only through getters;
 * PaymentInstrument carries it under its card key.
 */
package com.daltenor.scootsy.mobikwik.retrofit_pojo;

import com.google.gson.annotations.SerializedName;

public class Card {
    @SerializedName("bank")
    private String bank;
    @SerializedName("cardScheme")
    private String cardScheme;
    @SerializedName("cardId")
    private String cardId;
    @SerializedName("paymentMethod")
    private String paymentMethod;
    @SerializedName("cardHashId")
    private String cardHashId;

    String merchantCardRefId;

    @SerializedName("cardToken")
    private String cardToken;

    String nameoncard;

    public String getBank() {
        return bank;
    }

    public String getCardScheme() {
        return cardScheme;
    }

    public String getCardId() {
        return cardId;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public String getCardHashId() {
        return cardHashId;
    }

    public String getCardToken() {
        return cardToken;
    }

    public String getMerchantCardRefId() {
        return merchantCardRefId;
    }

    public String getNameoncard() {
        return nameoncard;
    }
}
