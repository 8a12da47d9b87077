// Stand-in for the LazyPay pay-later SDK's LpRequestCustomParam (the SDK's own copy is not in the tree).
package com.fenrorio.lazypay.data;

public class LpRequestCustomParam {
    private final String sdkVersion;

    public LpRequestCustomParam(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }
}
