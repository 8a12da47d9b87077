// Stand-in for the Citrus payments SDK's Amount (the SDK itself is not served here).
package com.citrus.sdk.classes;

public class Amount {
    private final String value;

    public Amount(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public double getValueAsDouble() {
        return Double.parseDouble(value);
    }
}
