// Stand-in for the Citrus payments SDK's AccessToken (the SDK itself is not served here).
package com.citrus.sdk.classes;

public class AccessToken {
    private final String headerAccessToken;

    public AccessToken(String headerAccessToken) {
        this.headerAccessToken = headerAccessToken;
    }

    public String getHeaderAccessToken() {
        return headerAccessToken;
    }
}
