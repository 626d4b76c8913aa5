// Stand-in for AMap's map SDK: converts between map points and the map view's pixels (Web Mercator around the camera).
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public final class Projection {
    private final CameraPosition camera;
    private final int width;
    private final int height;

    Projection(CameraPosition camera, int width, int height) {
        this.camera = camera;
        this.width = width;
        this.height = height;
    }

    private double scale() {
        return 256 * Math.pow(2, camera.zoom);
    }

    private static double worldX(double lon) {
        return (lon + 180) / 360;
    }

    private static double worldY(double lat) {
        double s = Math.sin(Math.toRadians(lat));
        return 0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI);
    }

    /**
     * The camera's tilt and bearing are ignored here, unlike the real projection.
     */
    public Point toScreenLocation(LatLng p) {
        double x = (worldX(p.longitude) - worldX(camera.target.longitude)) * scale() + width / 2.0;
        double y = (worldY(p.latitude) - worldY(camera.target.latitude)) * scale() + height / 2.0;
        return new Point((int) Math.round(x), (int) Math.round(y));
    }

    public LatLng fromScreenLocation(Point p) {
        double wx = worldX(camera.target.longitude) + (p.x - width / 2.0) / scale();
        double wy = worldY(camera.target.latitude) + (p.y - height / 2.0) / scale();
        double lon = wx * 360 - 180;
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * wy))));
        return new LatLng(lat, lon);
    }
}
