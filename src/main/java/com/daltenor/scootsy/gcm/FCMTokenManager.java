package com.daltenor.scootsy.gcm;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.daltenor.scootsy.login.SplashScreen;

import pushservice.PushTokenProvider;

/**
 * Gets this device's push token and keeps it, with the app version it was made for, where the
 * splash screen and the API calls read it.
 */
public class FCMTokenManager {

    public void fetchAndStoreToken(Context context) {
        String token = PushTokenProvider.getToken(context);
        int appVersion = 0;
        try {
            appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        SharedPreferences prefs = context.getSharedPreferences(SplashScreen.class.getSimpleName(), Context.MODE_PRIVATE);
        prefs.edit().putString("registration_id", token)
                .putInt("appVersion", appVersion)
                .apply();
    }
}
