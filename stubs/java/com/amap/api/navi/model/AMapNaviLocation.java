// Stand-in for AMap's navigation SDK: a position during navigation.
package com.amap.api.navi.model;

public class AMapNaviLocation {
    private final double latitude;
    private final double longitude;
    private final float accuracy;

    public AMapNaviLocation(double latitude, double longitude, float accuracy) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.accuracy = accuracy;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getAccuracy() {
        return accuracy;
    }
}
