// Stand-in for the maps SDK's OnMapReadyCallback (no support-library maps package is served here).
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
