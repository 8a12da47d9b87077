// Stand-in for the LazyPay pay-later SDK's LpPaymentMode (the SDK's own copy is not in the tree).
package com.fenrorio.lazypay.data;

public enum LpPaymentMode {
    OTP, CREDIT_CARD, AUTO_DEBIT
}
