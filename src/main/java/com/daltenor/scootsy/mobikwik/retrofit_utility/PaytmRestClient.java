/*
 * A lazily created singleton that owns the Retrofit adapter for PaytmApiInterface. The adapter is
 * built by a field initialiser when the single instance is constructed. It uses the
 * scootsy.payment_url property or API_URL, turns logging off, and runs over an Ok3Client. That
 * client wraps an OkHttp 3 client with 180-second timeouts and a verifier that rejects hosts not
 * containing "paytm.in".
 */
package com.daltenor.scootsy.mobikwik.retrofit_utility;

import com.jakewharton.retrofit.Ok3Client;

import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import okhttp3.OkHttpClient;

import retrofit.RestAdapter;

public class PaytmRestClient {
    public static final String API_URL = "https://securegw.paytm.in/";

    private static PaytmRestClient restClient;

    /**
     * The first call creates the instance and later calls return it, so the endpoint property is
     * read only once per process.
     */
    public static PaytmRestClient getInstance() {
        if(restClient == null)
            restClient = new PaytmRestClient();
        return restClient;
    }

    /**
     * Private, so getInstance is the only way to get an adapter.
     */
    private PaytmRestClient() {
    }

    /**
     * Get retrofit instance
     * Use Endpoint here and Log Level
     */
    private PaytmApiInterface apiInterface = new RestAdapter.Builder()
            .setEndpoint(System.getProperty("scootsy.payment_url", API_URL))
            .setLogLevel(RestAdapter.LogLevel.NONE)
            .setClient(getOkClient())
            .build()
            .create(PaytmApiInterface.class);


    public PaytmApiInterface getService() {
        return apiInterface;
    }


    /**
     * Create the OkHttpClient with long timeouts, accepting only Paytm hosts
     * with certificates that pass the default verification.
     */
    private static OkHttpClient getUnsafeOkHttpClient() {
        try {
            okhttp3.OkHttpClient.Builder builder = new okhttp3.OkHttpClient.Builder();
            // The connect, write and read timeouts are each 180 seconds, so a stalled status call
            // can hold its callback for up to three minutes per phase.
            builder.connectTimeout(180, TimeUnit.SECONDS)
                    .writeTimeout(180 , TimeUnit.SECONDS)
                    .readTimeout(180 , TimeUnit.SECONDS)
                    .hostnameVerifier(new HostnameVerifier() {
                        @Override
                        public boolean verify(String hostname, SSLSession session) {

                            // This is a substring test: "securegw.paytm.in" reaches the default
                            // verifier, as does any other name containing "paytm.in". Every other
                            // name is refused without a certificate check.
                            if(hostname.contains("paytm.in"))
                                return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
                            else
                                return false;
                        }
                    });
            return builder.build();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Get OkClient.
     *
     * @return OkClient
     */
    public static Ok3Client getOkClient() {
        OkHttpClient okHttpClient = getUnsafeOkHttpClient();
        // Ok3Client adapts the OkHttp 3 client to the Client interface that Retrofit 1 expects.
        Ok3Client client = new Ok3Client(okHttpClient);
        return client;
    }
}
