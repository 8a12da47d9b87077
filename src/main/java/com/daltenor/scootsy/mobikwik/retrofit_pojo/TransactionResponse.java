package com.daltenor.scootsy.mobikwik.retrofit_pojo;

import com.daltenor.scootsy.mobikwik.retrofit_pojo.paytm_transaction_response.PaytmTransactionResponse;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Reply of the card gateway's transact, saved-card and delete-card calls, and of the Paytm status
 * check. The status check's upper-case keys (STATUS, RESPCODE, TXNID...) come from
 * PaytmTransactionResponse. A doRedirect of "true" with responseCode "208" means the bank page at
 * postUrl must be opened with bankPostData as its form fields.
 */
public class TransactionResponse extends PaytmTransactionResponse {

    @SerializedName("responseCode")
    private String responseCode;
    @SerializedName("responseDescription")
    private String responseDescription;
    @SerializedName("doRedirect")
    private String doRedirect;
    @SerializedName("postUrl")
    private String postUrl;
    @SerializedName("bankPostData")
    private HashMap<String, String> bankPostData;
    @SerializedName("paymentMode")
    private String paymentMode;
    @SerializedName("paymentInstrument")
    private PaymentInstrument paymentInstrument;
    @SerializedName("cards")
    private ArrayList<Card> cards;

    public String getResponseCode() {
        return responseCode;
    }

    public String getResponseDescription() {
        return responseDescription;
    }

    public String getDoRedirect() {
        return doRedirect;
    }

    public String getPostUrl() {
        return postUrl;
    }

    public HashMap<String, String> getBankPostData() {
        return bankPostData;
    }

    public String getPaymentMode() {
        return paymentMode;
    }

    public PaymentInstrument getPaymentInstrument() {
        return paymentInstrument;
    }

    public ArrayList<Card> getCards() {
        return cards;
    }
}
