// Stand-in for the LazyPay pay-later SDK's LpInitiatePayResponse (the SDK's own copy is not in the tree).
package com.fenrorio.lazypay.data;

import android.text.TextUtils;

import java.util.List;

public class LpInitiatePayResponse implements LpResponse {

    public static class ResponseData {
        private final LpPayApiCreditCardMetaData creditCardResponseData;

        public ResponseData(LpPayApiCreditCardMetaData creditCardResponseData) {
            this.creditCardResponseData = creditCardResponseData;
        }

        public LpPayApiCreditCardMetaData getCreditCardResponseData() {
            return creditCardResponseData;
        }
    }

    private final List<LpPaymentMode> paymentModes;
    private final String signature;
    private final ResponseData responseData;

    public LpInitiatePayResponse(List<LpPaymentMode> paymentModes, String signature, ResponseData responseData) {
        this.paymentModes = paymentModes;
        this.signature = signature;
        this.responseData = responseData;
    }

    public List<LpPaymentMode> getPaymentModes() {
        return paymentModes;
    }

    public String getSignature() {
        return signature;
    }

    public ResponseData getResponseData() {
        return responseData;
    }

    public boolean hasValidCreditCardData() {
        return responseData != null && responseData.getCreditCardResponseData() != null
                && !TextUtils.isEmpty(responseData.getCreditCardResponseData().getLpRedirectUrl());
    }
}
