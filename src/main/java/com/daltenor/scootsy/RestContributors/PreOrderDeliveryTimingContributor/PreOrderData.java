/*
 * Wraps the list of pre-order days that Gson reads from "delivery_timings"; the getter returns
 * null when the key is missing.
 */
package com.daltenor.scootsy.RestContributors.PreOrderDeliveryTimingContributor;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PreOrderData {

    @SerializedName("delivery_timings")
    private ArrayList<PreOrderDeliveryTimings> delivery_timings;

    public ArrayList<PreOrderDeliveryTimings> getDelivery_timings() {
        return delivery_timings;
    }
}
