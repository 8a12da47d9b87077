package com.daltenor.scootsy.RestContributors.RiderLocation;

import com.google.gson.annotations.Expose;

/**
 * Reply of the rider-location poll: {"data": {"riderLocation", "pickupLocation", "dropLocation"}}.
 */
public class RiderLocationContributor {
    @Expose
    private Data data;

    public Data getData() {
        return data;
    }
}
