// Stand-in for the Citrus payments SDK's MerchantPaymentOption (the SDK itself is not served here).
package com.citrus.sdk.payment;

import java.util.ArrayList;

public class MerchantPaymentOption {
    private final ArrayList<NetbankingOption> netbankingOptionList;

    public MerchantPaymentOption(ArrayList<NetbankingOption> netbankingOptionList) {
        this.netbankingOptionList = netbankingOptionList;
    }

    public ArrayList<NetbankingOption> getNetbankingOptionList() {
        return netbankingOptionList;
    }
}
