package com.daltenor.scootsy.Utils;

import android.Manifest;

import com.daltenor.scootsy.start.App;

import org.robolectric.Shadows;

/**
 * The host's part before the app's Application starts, which Robolectric runs in its place: Android
 * grants the manifest's normal permissions at install, and the app is pointed at the backend
 * stand-in before its first call.
 */
public class TestGoogleLytics extends GoogleLytics {
    @Override
    public void onCreate() {
        Shadows.shadowOf(this).grantPermissions(Manifest.permission.INTERNET,
                Manifest.permission.ACCESS_NETWORK_STATE);
        App.backend();
        super.onCreate();
    }
}
