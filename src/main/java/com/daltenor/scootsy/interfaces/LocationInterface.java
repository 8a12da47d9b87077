package com.daltenor.scootsy.interfaces;

import android.location.Location;

/**
 * Receives the fix from LocationHelper: a location with code 0, or null with an error code.
 */
public interface LocationInterface {
    void locationConsumer(Location location, int errorCode);
}
