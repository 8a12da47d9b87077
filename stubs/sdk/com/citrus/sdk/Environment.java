// Stand-in for the Citrus payments SDK's Environment (the SDK itself is not served here).
package com.citrus.sdk;

public enum Environment {
    SANDBOX, PRODUCTION
}
