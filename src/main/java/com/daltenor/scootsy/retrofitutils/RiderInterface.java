package com.daltenor.scootsy.retrofitutils;

import com.daltenor.scootsy.RestContributors.RiderLocation.RiderLocationContributor;

import java.util.HashMap;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;
import retrofit.http.QueryMap;

/**
 * The rider-tracking API: where the rider of an order is, with the order's pickup and drop points.
 */
public interface RiderInterface {

    @GET("/rider.location.php")
    void refreshMap(@Query("order_id") String order_id,
                    @QueryMap HashMap<String, String> commonParams,
                    Callback<RiderLocationContributor> cb);
}
