// Stand-in for the Citrus payments SDK's CitrusLogger, writing to the Android log (the SDK itself is not served here).
package com.citrus.sdk.logger;

import android.util.Log;

public class CitrusLogger {
    private static final String TAG = "CitrusLogger";

    public static void d(String message) {
        Log.d(TAG, message);
    }

    public static void e(String message, Exception e) {
        Log.e(TAG, message, e);
    }
}
