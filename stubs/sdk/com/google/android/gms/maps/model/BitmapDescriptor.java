// Stand-in for the maps SDK's BitmapDescriptor: names the marker image, which the stand-in map never draws.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
