// Stand-in for the maps SDK's Projection: Web Mercator pixels at the camera's zoom, measured from the camera target.
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public final class Projection {
    private final CameraPosition camera;

    Projection(CameraPosition camera) {
        this.camera = camera;
    }

    /**
     * The camera target thus maps to (0, 0); the maps SDK puts (0, 0) at the map view's top-left
     * corner instead.
     */
    public Point toScreenLocation(LatLng location) {
        double scale = scale();
        return new Point((int) Math.round(x(location.longitude, scale) - x(camera.target.longitude, scale)),
                (int) Math.round(y(location.latitude, scale) - y(camera.target.latitude, scale)));
    }

    public LatLng fromScreenLocation(Point point) {
        double scale = scale();
        double worldX = point.x + x(camera.target.longitude, scale);
        double worldY = point.y + y(camera.target.latitude, scale);
        double lng = worldX / scale * 360 - 180;
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * worldY / scale))));
        return new LatLng(lat, lng);
    }

    private double scale() {
        return 256 * Math.pow(2, camera.zoom);
    }

    private static double x(double lng, double scale) {
        return (lng + 180) / 360 * scale;
    }

    private static double y(double lat, double scale) {
        double sin = Math.sin(Math.toRadians(lat));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * scale;
    }
}
