/*
 * Builds one Retrofit service for the app's backend over OkHttp, with logging off, and shares it
 * through a lazily made single instance. API_URL is read when the class loads, so the
 * scootsy.api_url property must be set before then.
 */
package com.daltenor.scootsy.retrofitutils;

import com.daltenor.scootsy.BuildConfig;
import com.jakewharton.retrofit.Ok3Client;

import okhttp3.OkHttpClient;

import retrofit.RestAdapter;

/**
 * The client of the app's own backend. The base URL is BuildConfig.API_URL unless the system
 * property scootsy.api_url names another.
 */
public class ScootsyRestClient {
    public static final String API_URL = System.getProperty("scootsy.api_url", BuildConfig.API_URL);

    private static ScootsyRestClient restClient;

    public static ScootsyRestClient getInstance() {
        if (restClient == null)
            restClient = new ScootsyRestClient();
        return restClient;
    }

    private ScootsyRestClient() {
    }

    /**
     * Built in the constructor's field step, so the service exists once getInstance returns.
     */
    private SycnInterface apiInterface = new RestAdapter.Builder()
            .setEndpoint(API_URL)
            .setLogLevel(RestAdapter.LogLevel.NONE)
            .setClient(new Ok3Client(new OkHttpClient()))
            .build()
            .create(SycnInterface.class);

    public SycnInterface getService() {
        return apiInterface;
    }
}
