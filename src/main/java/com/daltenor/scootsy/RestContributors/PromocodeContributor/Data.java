/*
 * Holds the result of a promo code request as Gson reads it: a code and a message plus cart totals
 * with and without the coupon, every value kept as a String.
 */
package com.daltenor.scootsy.RestContributors.PromocodeContributor;

import com.google.gson.annotations.SerializedName;

public class Data {
    @SerializedName("code")
    String code;
    @SerializedName("message")
    String message;
    /**
     * Totals arrive as text, and a JSON number such as 250.5 is stored as "250.5", so callers must
     * parse it before doing arithmetic; an absent key leaves null.
     */
    @SerializedName("grand_total_items")
    String grand_total_items;
    @SerializedName("grand_total_amount")
    String grand_total_amount;
    @SerializedName("grand_total_discounted_amount")
    String grand_total_discounted_amount;
    @SerializedName("coupon_discounted_amount")
    String coupon_discounted_amount;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getGrand_total_items() {
        return grand_total_items;
    }

    public String getGrand_total_amount() {
        return grand_total_amount;
    }

    public String getGrand_total_discounted_amount() {
        return grand_total_discounted_amount;
    }

    public String getCoupon_discounted_amount() {
        return coupon_discounted_amount;
    }
}
