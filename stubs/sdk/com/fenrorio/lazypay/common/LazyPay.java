// Stand-in for the LazyPay pay-later SDK's LazyPay helpers: click debounce and sign-out (the SDK's own copy is not in the tree).
package com.fenrorio.lazypay.common;

import android.content.Context;
import android.os.SystemClock;

public class LazyPay {
    private static final long MIN_CLICK_INTERVAL_MS = 500;
    private static long lastClickTime = -MIN_CLICK_INTERVAL_MS;

    // Refuses a click that comes within MIN_CLICK_INTERVAL_MS of the last one it let through.
    public static synchronized boolean isValidClick() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < MIN_CLICK_INTERVAL_MS) {
            return false;
        }
        lastClickTime = now;
        return true;
    }

    // Forgets the LazyPay session on this device; nothing is sent anywhere.
    public static void signOutFromLazyPay(Context context) {
        LpSession.reset();
    }
}
