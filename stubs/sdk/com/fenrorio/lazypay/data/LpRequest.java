// Stand-in for the LazyPay pay-later SDK's LpRequest, holding the custom params sent with every request (the SDK's own copy is not in the tree).
package com.fenrorio.lazypay.data;

public class LpRequest {
    private static LpRequestCustomParam customParams;

    public static void setCustomParams(LpRequestCustomParam customParams) {
        LpRequest.customParams = customParams;
    }
}
