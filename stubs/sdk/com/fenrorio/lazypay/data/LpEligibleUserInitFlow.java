// Stand-in for the LazyPay pay-later SDK's LpEligibleUserInitFlow (the SDK's own copy is not in the tree).
package com.fenrorio.lazypay.data;

public enum LpEligibleUserInitFlow {
    ON_BOARDED, AUTO_DEBIT, CREDIT_CARD, INELIGIBLE
}
