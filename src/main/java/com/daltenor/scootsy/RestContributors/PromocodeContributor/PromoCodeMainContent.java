/*
 * Wraps the "data" object of a promo code reply; null when that key is absent.
 */
package com.daltenor.scootsy.RestContributors.PromocodeContributor;

import com.google.gson.annotations.SerializedName;

public class PromoCodeMainContent {
    @SerializedName("data")
    Data data;

    public Data getData() {
        return data;
    }
}
