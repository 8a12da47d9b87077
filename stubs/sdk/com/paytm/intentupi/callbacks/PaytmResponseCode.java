// Stand-in for the Paytm UPI intent SDK's response codes (the SDK itself is not served here).
package com.paytm.intentupi.callbacks;

public enum PaytmResponseCode {
    TRANSACTION_DECLINED
}
