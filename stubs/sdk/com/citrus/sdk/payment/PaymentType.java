// Stand-in for the Citrus payments SDK's PaymentType (the SDK itself is not served here).
package com.citrus.sdk.payment;

import android.text.TextUtils;

import com.citrus.sdk.CitrusUser;
import com.citrus.sdk.classes.Amount;
import com.citrus.sdk.classes.CitrusException;

public abstract class PaymentType {
    private final Amount amount;
    private final String billUrl;

    PaymentType(Amount amount, String billUrl) throws CitrusException {
        if (amount == null || TextUtils.isEmpty(amount.getValue())) {
            throw new CitrusException("Amount should not be null or empty");
        }
        if (TextUtils.isEmpty(billUrl)) {
            throw new CitrusException("Bill URL should not be null or empty");
        }
        this.amount = amount;
        this.billUrl = billUrl;
    }

    public static class PGPayment extends PaymentType {
        private final PaymentOption paymentOption;
        private final CitrusUser citrusUser;

        public PGPayment(Amount amount, String billUrl, PaymentOption paymentOption, CitrusUser citrusUser) throws CitrusException {
            super(amount, billUrl);
            if (paymentOption == null) {
                throw new CitrusException("Payment option should not be null");
            }
            this.paymentOption = paymentOption;
            this.citrusUser = citrusUser;
        }
    }

    public static class CitrusCash extends PaymentType {
        public CitrusCash(Amount amount, String billUrl) throws CitrusException {
            super(amount, billUrl);
        }
    }
}
