/*
 * Holds the drop point's coordinates as filled by Gson; the boxed Double lets a missing key stay
 * null rather than read as 0.
 */
package com.daltenor.scootsy.RestContributors.RiderLocation;

import com.google.gson.annotations.Expose;

/**
 * Where the order is delivered.
 */
public class DropLocation {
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
