/*
 * Builds, for each instance, a Retrofit adapter for ZaakPayApiInterface. It takes its endpoint
 * from scootsy.payment_url or API_URL, turns logging off, and uses an OkClient whose hostname
 * verifier admits only api.zaakpay.com. MobikwikSavedCardBehavior creates a new instance for each
 * card operation, so each operation also builds its own adapter and HTTP client.
 */
package com.daltenor.scootsy.mobikwik.retrofit_utility;

import com.squareup.okhttp.OkHttpClient;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import retrofit.RestAdapter;
import retrofit.client.OkClient;

public class ZaakPayRestClient {
    public static final String API_URL = "https://api.zaakpay.com/";

    /**
     * Get retrofit instance
     * Use Endpoint here and Log Level
     */
    private ZaakPayApiInterface apiInterface = new RestAdapter.Builder()
            .setEndpoint(System.getProperty("scootsy.payment_url", API_URL))
            .setLogLevel(RestAdapter.LogLevel.NONE)
            .setClient(getOkClient())
            .build()
            .create(ZaakPayApiInterface.class);


    public ZaakPayApiInterface getService() {
        return apiInterface;
    }


    /**
     * Create the OkHttpClient for the ZaakPay API, accepting only the ZaakPay host
     * with certificates that pass the default verification.
     */
    private static OkHttpClient getUnsafeOkHttpClient() {
        try {
            OkHttpClient okHttpClient = new OkHttpClient();
            okHttpClient.setHostnameVerifier(new HostnameVerifier() {
                @Override
                public boolean verify(String hostname, SSLSession session) {

                    // The name is compared exactly, ignoring case, so subdomains and other hosts
                    // are refused without a certificate check. An endpoint set through
                    // scootsy.payment_url must still be this host for HTTPS calls to pass.
                    if(hostname.equalsIgnoreCase("api.zaakpay.com"))
                        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
                    else
                        return false;
                }
            });

            // The only configuration added to the default OkHttp 2 client is this verifier;
            // timeouts keep the library defaults.
            return okHttpClient;

        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Get OkClient.
     * @return OkClient
     */
    public static OkClient getOkClient() {
        OkHttpClient okHttpClient = getUnsafeOkHttpClient();
        OkClient client = new OkClient(okHttpClient);
        return client;
    }
}
