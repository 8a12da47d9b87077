// Stand-in for the Citrus payments SDK's card expiry Month (the SDK itself is not served here).
package com.citrus.sdk.classes;

public class Month {
    private final String value;

    public Month(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
