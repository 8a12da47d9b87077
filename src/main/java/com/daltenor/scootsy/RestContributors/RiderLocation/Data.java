/*
 * Holds the three locations of a ride: drop, pickup and the rider's current position. These are
 * plain mutable fields that Gson fills and callers read or replace through the getters and
 * setters.
 */
package com.daltenor.scootsy.RestContributors.RiderLocation;

import com.google.gson.annotations.Expose;

public class Data {
    @Expose
    private DropLocation dropLocation;
    @Expose
    private PickupLocation pickupLocation;
    @Expose
    private RiderLocation riderLocation;

    public DropLocation getDropLocation() {
        return dropLocation;
    }

    public void setDropLocation(DropLocation dropLocation) {
        this.dropLocation = dropLocation;
    }

    public PickupLocation getPickupLocation() {
        return pickupLocation;
    }

    public void setPickupLocation(PickupLocation pickupLocation) {
        this.pickupLocation = pickupLocation;
    }

    public RiderLocation getRiderLocation() {
        return riderLocation;
    }

    public void setRiderLocation(RiderLocation riderLocation) {
        this.riderLocation = riderLocation;
    }

}
