/*
 * Lazily creates one RiderRestClient and exposes a Retrofit RiderInterface built against API_URL,
 * using an OkHttp 3 client with logging off.
 */
package com.daltenor.scootsy.retrofitutils;

import com.daltenor.scootsy.BuildConfig;
import com.jakewharton.retrofit.Ok3Client;

import okhttp3.OkHttpClient;

import retrofit.RestAdapter;

/**
 * The client of the rider-tracking service. The base URL is BuildConfig.API_URL_RIDER unless the
 * system property scootsy.rider_url names another.
 */
public class RiderRestClient {
    /**
     * Read once when the class loads, so setting the property later doesn't change this value.
     */
    public static final String API_URL = System.getProperty("scootsy.rider_url", BuildConfig.API_URL_RIDER);

    private static RiderRestClient restClient;

    /**
     * The first call creates the instance and builds the service; later calls return the same one.
     */
    public static RiderRestClient getInstance() {
        if (restClient == null)
            restClient = new RiderRestClient();
        return restClient;
    }

    private RiderRestClient() {
    }

    /**
     * A field initializer, so the service is built when the single instance is constructed.
     */
    private RiderInterface service = new RestAdapter.Builder()
            .setEndpoint(API_URL)
            .setLogLevel(RestAdapter.LogLevel.NONE)
            .setClient(new Ok3Client(new OkHttpClient()))
            .build()
            .create(RiderInterface.class);

    public RiderInterface getService() {
        return service;
    }
}
