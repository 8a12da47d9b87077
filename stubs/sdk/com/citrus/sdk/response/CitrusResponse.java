// Stand-in for the Citrus payments SDK's CitrusResponse (the SDK itself is not served here).
package com.citrus.sdk.response;

public class CitrusResponse {

    public enum Status {
        SUCCESSFUL, FAILED
    }

    private final String message;
    private final Status status;

    public CitrusResponse(String message, Status status) {
        this.message = message;
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public Status getStatus() {
        return status;
    }
}
