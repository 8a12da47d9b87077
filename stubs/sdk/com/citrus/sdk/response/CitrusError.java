// Stand-in for the Citrus payments SDK's CitrusError (the SDK itself is not served here).
package com.citrus.sdk.response;

import com.citrus.sdk.TransactionResponse;

import org.json.JSONObject;

public class CitrusError extends CitrusResponse {
    private final TransactionResponse transactionResponse;

    public CitrusError(String message, Status status) {
        this(message, status, null);
    }

    public CitrusError(String message, Status status, TransactionResponse transactionResponse) {
        super(message, status);
        this.transactionResponse = transactionResponse;
    }

    public TransactionResponse getTransactionResponse() {
        return transactionResponse;
    }

    // The stand-in never receives an error body from a server.
    public JSONObject getErrorData() {
        return null;
    }
}
