package com.daltenor.scootsy.Utils;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.daltenor.scootsy.interfaces.LocationInterface;

/**
 * Gets one location fix from the enabled GPS and network providers and hands it to the consumer
 * with code 0. When no provider gives a fix in time, the last known location is given instead,
 * and with none at all the consumer gets null with NO_LOCATION. The fix comes from the platform
 * LocationManager, so no Play-services error code is ever given.
 */
public class LocationHelper implements LocationListener {

    public static final int NO_LOCATION = 5648;
    private static final long TIMEOUT_MS = 20000;

    private final LocationManager mLocationManager;
    private final LocationInterface mConsumer;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mDone;

    private final Runnable mTimeout = new Runnable() {
        @Override
        public void run() {
            Location last = getLastKnownLocation();
            deliver(last, last == null ? NO_LOCATION : 0);
        }
    };

    public LocationHelper(Activity activity, LocationInterface consumer) {
        mConsumer = consumer;
        mLocationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        boolean requested = false;
        try {
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                if (mLocationManager.isProviderEnabled(provider)) {
                    mLocationManager.requestLocationUpdates(provider, 0, 0, this, Looper.getMainLooper());
                    requested = true;
                }
            }
        } catch (SecurityException e) {
            requested = false;
        }
        if (requested) {
            mHandler.postDelayed(mTimeout, TIMEOUT_MS);
        } else {
            mHandler.post(mTimeout);
        }
    }

    private Location getLastKnownLocation() {
        Location best = null;
        try {
            for (String provider : mLocationManager.getProviders(true)) {
                Location location = mLocationManager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
        } catch (SecurityException e) {
            return null;
        }
        return best;
    }

    private void deliver(Location location, int errorCode) {
        if (mDone) {
            return;
        }
        mDone = true;
        mHandler.removeCallbacks(mTimeout);
        mLocationManager.removeUpdates(this);
        mConsumer.locationConsumer(location, errorCode);
    }

    @Override
    public void onLocationChanged(Location location) {
        deliver(location, 0);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
