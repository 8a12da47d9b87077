// Stand-in for the LazyPay pay-later SDK's LpEligibilityResponseRequired (the SDK's own copy is not in the tree).
package com.fenrorio.lazypay.data;

public class LpEligibilityResponseRequired implements LpResponse {
    private final LpEligibleUserInitFlow lpEligibleUserInitFlow;
    private final String merchantLogo;

    public LpEligibilityResponseRequired(LpEligibleUserInitFlow lpEligibleUserInitFlow, String merchantLogo) {
        this.lpEligibleUserInitFlow = lpEligibleUserInitFlow;
        this.merchantLogo = merchantLogo;
    }

    public LpEligibleUserInitFlow getLpEligibleUserInitFlow() {
        return lpEligibleUserInitFlow;
    }

    public String getMerchantLogo() {
        return merchantLogo;
    }
}
