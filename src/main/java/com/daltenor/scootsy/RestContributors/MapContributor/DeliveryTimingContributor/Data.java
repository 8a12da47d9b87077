/*
 * Holds the location fields of a delivery-timing map reply as Gson fills them. Every value,
 * coordinates included, stays a String, so callers must parse numbers themselves; only move has a
 * setter.
 */
package com.daltenor.scootsy.RestContributors.MapContributor.DeliveryTimingContributor;

import com.google.gson.annotations.SerializedName;

public class Data {
    @SerializedName("code")
    String code;
    @SerializedName("lat")
    String lat;
    @SerializedName("lng")
    String lng;
    String delivery_lat;
    String delivery_lng;
    String vendor_lat;
    String vendor_lng;
    @SerializedName("move")
    String move;

    public String getMove() {
        return move;
    }

    public void setMove(String move) {
        this.move = move;
    }

    public String getCode() {
        return code;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public String getDelivery_lat() {
        return delivery_lat;
    }

    public String getDelivery_lng() {
        return delivery_lng;
    }

    public String getVendor_lat() {
        return vendor_lat;
    }

    public String getVendor_lng() {
        return vendor_lng;
    }
}
