// Stand-in for the LazyPay pay-later SDK's LpPayApiCreditCardMetaData (the SDK's own copy is not in the tree).
package com.fenrorio.lazypay.data;

public class LpPayApiCreditCardMetaData {
    private final String lpRedirectUrl;

    public LpPayApiCreditCardMetaData(String lpRedirectUrl) {
        this.lpRedirectUrl = lpRedirectUrl;
    }

    public String getLpRedirectUrl() {
        return lpRedirectUrl;
    }
}
