package com.daltenor.scootsy.RestContributors.RiderLocation;

import com.google.gson.annotations.Expose;

/**
 * Where the order is picked up (the vendor).
 */
public class PickupLocation {
    @Expose
    private Double latitude;
    @Expose
    private Double longitude;

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }
}
