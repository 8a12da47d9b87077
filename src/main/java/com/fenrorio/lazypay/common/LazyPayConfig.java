/*
 * Holds the settings for one LazyPay checkout: amount, success callback, user, bill source and
 * product list. The static validate method checks them as a whole. Most setters store their value
 * as given. The exceptions are setAmount, which throws on a missing, unparsable or non-positive
 * amount, and setCitrusUser, which also builds the LpUser that validate inspects. validate runs
 * its checks in a fixed order and returns the first failure message, or null when all checks pass,
 * so a caller treats any non-null result as an error to report.
 */
package com.fenrorio.lazypay.common;

import android.text.TextUtils;

import com.citrus.sdk.Callback;
import com.citrus.sdk.CitrusUser;
import com.citrus.sdk.TransactionResponse;
import com.citrus.sdk.classes.Amount;
import com.citrus.sdk.payment.PaymentBill;
import com.fenrorio.lazypay.data.LpUser;
import com.fenrorio.lazypay.data.LpUserContactData;
import com.fenrorio.lazypay.data.ProductSkuDetail;

@SuppressWarnings({"unused", "WeakerAccess"})
public class LazyPayConfig {

    // Shared by every instance and returned unchanged by getSdkVersion.
    private static final String sdkVersion = "1.5-beta";

    private PaymentBill paymentBill;
    private String billUrl;
    private Amount amount;
    private CitrusUser citrusUser;
    // Has no setter of its own and is only assigned inside setCitrusUser. Until that method gets a
    // non-null CitrusUser, this stays null and validate stops at the "User details" check.
    private LpUser user;
    private ProductSkuDetail[] productDetails;
    private Callback<TransactionResponse> lpPaySuccessfulCallback;

    // Order of checks: callback, amount, user, contact data, address, bill source, products. Only
    // the first failing check's message comes back, and null means every check passed.
    public static String validate(LazyPayConfig config) {

        if (config == null) {
            return "Invalid LazyPay Config. Please set the configuration first";
        }

        if (config.getLpPaySuccessfulCallback() == null) {
            return "Invalid LazyPay Config. Please set Callback";
        }

        if (config.getAmount() == null) {
            return "Invalid LazyPay Config. Please set valid Amount";
        }

        if (config.getUser() == null) {
            return "Invalid LazyPay Config. Please set User details";
        }

        if (!LpUserContactData.isValid(config.getUser().getUserContactData())) {
            return "Invalid LazyPay Config. Please set User contact details";
        }

        if (config.getUser().getUserAddress() == null) {
            return "Invalid LazyPay Config. Please set User Address";
        }

        // TextUtils.isEmpty treats null and "" alike, so a blank URL counts as not set.
        boolean isBillUrlEmpty = TextUtils.isEmpty(config.getBillUrl());
        boolean isPaymentBillNull = config.getPaymentBill() == null;

        // Exactly one bill source must be given. Both missing is rejected here, and both present
        // is rejected just below.
        if (isBillUrlEmpty && isPaymentBillNull) {
            return "Invalid LazyPay Config. Please set bill URL or PaymentBill";
        }

        if (!isBillUrlEmpty && !isPaymentBillNull) {
            return "Ambiguity in LazyPay Config. Please set either bill URL or PaymentBill";
        }

        ProductSkuDetail[] productDetails = config.getProductDetails();

        if (productDetails == null || productDetails.length == 0) {
            return "Invalid LazyPay Config. Please set Product details";
        }

        // Each product goes through ProductSkuDetail.validate, and the first non-null message is
        // returned unchanged, so later products are not checked.
        for (ProductSkuDetail pd : productDetails) {
            String error = ProductSkuDetail.validate(pd);

            if (error != null) {
                return error;
            }
        }

        return null;
    }

    public Amount getAmount() {
        return amount;
    }

    public String getBillUrl() {
        return billUrl;
    }

    public CitrusUser getCitrusUser() {
        return citrusUser;
    }

    public Callback<TransactionResponse> getLpPaySuccessfulCallback() {
        return lpPaySuccessfulCallback;
    }

    public PaymentBill getPaymentBill() {
        return paymentBill;
    }

    public ProductSkuDetail[] getProductDetails() {
        return productDetails;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public LpUser getUser() {
        return user;
    }

    // Stores the amount only when its string value parses to a number above zero. For example,
    // "100.50" is kept, while "0", "-5", "abc" or a null value throw LazyPayException and leave
    // any earlier amount in place.
    public void setAmount(Amount amount) throws LazyPayException {
        boolean error = true;

        if (amount != null) {
            String amountValue = amount.getValue();
            if (amountValue != null) {
                try {
                    double amt = Double.parseDouble(amountValue);
                    if (amt > 0) {
                        this.amount = amount;
                        error = false;
                    }

                } catch (NumberFormatException e) {
                    // After the trace, error is still true, so a parse failure ends in the
                    // exception below.
                    e.printStackTrace();
                }
            }
        }

        if (error) {
            throw new LazyPayException("Invalid LazyPay Config. Please set valid Amount");
        }
    }

    public void setBillUrl(String billUrl) {
        this.billUrl = billUrl;
    }

    // A null argument is ignored, leaving both citrusUser and user as they were.
    public void setCitrusUser(CitrusUser citrusUser) {

        if (citrusUser != null) {
            this.citrusUser = citrusUser;

            // Create LpUser from CitrusUser
            this.user = new LpUser(citrusUser);
        }
    }

    public void setLpPaySuccessfulCallback(Callback<TransactionResponse> lpPaySuccessfulCallback) {
        this.lpPaySuccessfulCallback = lpPaySuccessfulCallback;
    }

    public void setPaymentBill(PaymentBill paymentBill) {
        this.paymentBill = paymentBill;
    }

    public void setProductDetails(ProductSkuDetail[] productDetails) {
        this.productDetails = productDetails;
    }
}
