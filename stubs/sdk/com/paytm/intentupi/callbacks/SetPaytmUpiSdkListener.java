// Stand-in for the Paytm UPI intent SDK's listener (the SDK itself is not served here).
package com.paytm.intentupi.callbacks;

public interface SetPaytmUpiSdkListener {
    void onTransactionComplete();

    void onError(PaytmResponseCode responseCode, String errorMsg);
}
