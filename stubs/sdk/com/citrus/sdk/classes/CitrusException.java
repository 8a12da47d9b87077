// Stand-in for the Citrus payments SDK's CitrusException (the SDK itself is not served here).
package com.citrus.sdk.classes;

public class CitrusException extends Exception {
    public CitrusException(String message) {
        super(message);
    }
}
