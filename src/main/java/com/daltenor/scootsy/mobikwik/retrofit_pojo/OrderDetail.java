/*
 * Read-only order record mapped from JSON: order ID, amount, description, transaction ID, and the
 * buyer's email and phone.
 */
package com.daltenor.scootsy.mobikwik.retrofit_pojo;

import com.google.gson.annotations.SerializedName;

public class OrderDetail {

    @SerializedName("orderId")
    private String orderId;
    /**
     * The amount stays a String, so callers parse it before comparing or summing.
     */
    @SerializedName("amount")
    private String amount;
    @SerializedName("productDescription")
    private String productDescription;
    /**
     * These two share one declaration and have no annotation, so their JSON keys must be exactly
     * email and phone.
     */
    String email, phone;

    @SerializedName("txnId")
    private String txnId;

    public String getAmount() {
        return amount;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getProductDescription() {
        return productDescription;
    }

    public String getTxnId() {
        return txnId;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }
}
