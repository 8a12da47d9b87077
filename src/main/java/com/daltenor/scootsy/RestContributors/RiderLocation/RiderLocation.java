package com.daltenor.scootsy.RestContributors.RiderLocation;

import com.google.gson.annotations.Expose;

/**
 * The rider's last position; move tells the map whether to redraw the rider's marker.
 */
public class RiderLocation {
    @Expose
    private Double latitude;
    @Expose
    private Double longitude;
    @Expose
    private Boolean move;

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public Boolean getMove() {
        return move;
    }
}
