// Stand-in for the Citrus payments SDK's TransactionResponse (the SDK itself is not served here).
package com.citrus.sdk;

public class TransactionResponse {

    public enum TransactionStatus {
        SUCCESSFUL, FAILED
    }

    private final TransactionStatus transactionStatus;

    public TransactionResponse(TransactionStatus transactionStatus) {
        this.transactionStatus = transactionStatus;
    }

    public TransactionStatus getTransactionStatus() {
        return transactionStatus;
    }
}
