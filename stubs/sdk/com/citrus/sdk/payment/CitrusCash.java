// Stand-in for the Citrus payments SDK's CitrusCash wallet option (the SDK itself is not served here).
package com.citrus.sdk.payment;

import android.os.Parcel;

public class CitrusCash extends PaymentOption {

    public String getName() {
        return "Citrus Cash";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString("citrus_cash");
    }
}
