// Stand-in for AMap's map SDK: a marker on the map; it stands at a position, or stays at a screen pixel while the map
// moves (setPositionByPixels).
package com.amap.api.maps.model;

import android.graphics.Point;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.animation.Animation;

public final class Marker {
    private final AMap map;
    private final MarkerOptions options;
    private LatLng position;
    private Point pixel;
    private Animation animation;
    private boolean removed;

    public Marker(AMap map, MarkerOptions options) {
        this.map = map;
        this.options = options;
        this.position = options.position;
    }

    public LatLng getPosition() {
        return pixel != null ? map.getProjection().fromScreenLocation(pixel) : position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
        pixel = null;
        map.invalidate();
    }

    public void setPositionByPixels(int x, int y) {
        pixel = new Point(x, y);
        map.invalidate();
    }

    public BitmapDescriptor getIcon() {
        return options.icon;
    }

    public float getAnchorU() {
        return options.anchorU;
    }

    public float getAnchorV() {
        return options.anchorV;
    }

    public float getZIndex() {
        return options.zIndex;
    }

    public boolean isVisible() {
        return !removed;
    }

    public void setAnimation(Animation animation) {
        this.animation = animation;
    }

    /** The stand-in map does not play animations; true when there is one to start. */
    public boolean startAnimation() {
        return animation != null;
    }

    public void remove() {
        removed = true;
        map.removeMarker(this);
    }

    public void destroy() {
        remove();
    }
}
