// Stand-in for the Citrus payments SDK's card expiry Year (the SDK itself is not served here).
package com.citrus.sdk.classes;

public class Year {
    private final String value;

    public Year(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
