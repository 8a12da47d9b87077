// Stand-in for the LazyPay pay-later SDK's LpSession, holding the config and the screens' shared state in memory (the SDK's own copy is not in the tree).
package com.fenrorio.lazypay.common;

import android.content.Context;

import com.fenrorio.lazypay.data.LpInitiatePayResponse;

public class LpSession {
    private static LpSession instance;

    private LazyPayConfig lazyPayConfig;
    private String merchantLogo;
    private LpInitiatePayResponse initiatePayResponse;

    public static synchronized LpSession getInstance(Context context) {
        if (instance == null) {
            instance = new LpSession();
        }
        return instance;
    }

    static synchronized void reset() {
        instance = null;
    }

    public LazyPayConfig getLazyPayConfig() {
        return lazyPayConfig;
    }

    // The one way a merchant hands its config to the pay-later screens.
    public void setLazyPayConfig(LazyPayConfig lazyPayConfig) {
        this.lazyPayConfig = lazyPayConfig;
    }

    public String getMerchantLogo() {
        return merchantLogo;
    }

    public void setMerchantLogo(String merchantLogo) {
        this.merchantLogo = merchantLogo;
    }

    public LpInitiatePayResponse getInitiatePayResponse() {
        return initiatePayResponse;
    }

    public void setInitiatePayResponse(LpInitiatePayResponse initiatePayResponse) {
        this.initiatePayResponse = initiatePayResponse;
    }
}
