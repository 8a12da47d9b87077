/*
 * Builds, for each new instance, the Retrofit RestAdapter that implements
 * MobikwikWalletApiInterface, and getService hands out the resulting proxy. Every request gets a
 * "payloadtype: json" header from the interceptor. The endpoint is the scootsy.payment_url system
 * property, or API_URL when that property is unset, and logging is off. The HTTP client comes from
 * getOkClient, which wraps an OkHttp 2 client whose hostname verifier admits only two host names.
 */
package com.daltenor.scootsy.mobikwik.retrofit_utility;

import com.squareup.okhttp.OkHttpClient;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.OkClient;

public class MobikwikWalletRestClient {
    /**
     * Default base URL. PaytmRestClient and ZaakPayRestClient read the same scootsy.payment_url
     * property, so setting it moves all three clients to one endpoint.
     */
    public static final String API_URL = "https://walletapi.mobikwik.com/";

    /**
     * Get retrofit instance
     * Use Endpoint here and Log Level
     */
    private MobikwikWalletApiInterface apiInterface = new RestAdapter.Builder()
            .setRequestInterceptor(new RequestInterceptor() {
                @Override
                public void intercept(RequestFacade request) {
                    request.addHeader("payloadtype", "json");
                }
            })
            .setEndpoint(System.getProperty("scootsy.payment_url", API_URL))
            .setLogLevel(RestAdapter.LogLevel.NONE)
            .setClient(getOkClient())
            .build()
            .create(MobikwikWalletApiInterface.class);


    public MobikwikWalletApiInterface getService() {
        return apiInterface;
    }


    /**
     * Create the OkHttpClient for the wallet API, accepting only the MobiKwik hosts
     * with certificates that pass the default verification.
     */
    private static OkHttpClient getUnsafeOkHttpClient() {
        try {
            OkHttpClient okHttpClient = new OkHttpClient();
            okHttpClient.setHostnameVerifier(new HostnameVerifier() {
                @Override
                public boolean verify(String hostname, SSLSession session) {

                    // A host passes only if it equals one of the two names, ignoring case, and the
                    // platform default verifier also accepts the session. For example,
                    // "WALLETAPI.mobikwik.com" with a valid certificate passes. Any other name
                    // fails at once, before the default verifier is called.
                    return (hostname.equalsIgnoreCase("walletapi.mobikwik.com") ||
                            hostname.equalsIgnoreCase("test.mobikwik.com"))
                            && HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
                }
            });

            return okHttpClient;

        } catch (Exception e) {
            // Rethrown unchecked, because this runs while the apiInterface field is initialised,
            // so a failure surfaces from the constructor.
            throw new RuntimeException(e);
        }
    }

    /**
     * Get OkClient.
     *
     * @return OkClient
     */
    public static OkClient getOkClient() {
        // Every call builds a fresh OkHttpClient and hostname verifier, so clients are never
        // reused between adapters.
        OkHttpClient okHttpClient = getUnsafeOkHttpClient();
        OkClient client = new OkClient(okHttpClient);
        return client;
    }

}
