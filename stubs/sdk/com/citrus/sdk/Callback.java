// Stand-in for the Citrus payments SDK's result callback (the SDK itself is not served here).
package com.citrus.sdk;

import com.citrus.sdk.response.CitrusError;

public interface Callback<T> {
    void success(T t);

    void error(CitrusError error);
}
