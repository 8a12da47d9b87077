// Stand-in for the Citrus payments SDK's NetbankingOption (the SDK itself is not served here).
package com.citrus.sdk.payment;

import android.os.Parcel;

public class NetbankingOption extends PaymentOption {
    private final String bankName;
    private final String issuerCode;

    public NetbankingOption(String bankName, String issuerCode) {
        this.bankName = bankName;
        this.issuerCode = issuerCode;
    }

    public String getBankName() {
        return bankName;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString("netbanking");
        dest.writeString(bankName);
        dest.writeString(issuerCode);
    }
}
