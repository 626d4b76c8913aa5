// Stand-in for AMap's map SDK: the map behind a MapView; keeps the camera, markers, listeners and the location layer,
// and asks the view to redraw. Camera moves report to the camera listener (an animated move finishes on the main thread).
package com.amap.api.maps;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class AMap {
    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    public interface OnMapScreenShotListener {
        void onMapScreenShot(Bitmap bitmap);

        void onMapScreenShot(Bitmap bitmap, int status);
    }

    private final MapView view;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    final List<Marker> markers = new ArrayList<>();
    private CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 10f, 0f, 0f);
    private OnMapTouchListener touchListener;
    private OnCameraChangeListener cameraListener;
    private LocationSource locationSource;
    private boolean myLocationEnabled;
    private boolean locationActive;
    Location myLocation;

    AMap(MapView view) {
        this.view = view;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public Projection getProjection() {
        return new Projection(camera, view.getWidth(), view.getHeight());
    }

    public void invalidate() {
        view.invalidate();
    }

    // ---- camera ----

    private void apply(CameraUpdate update) {
        LatLng target = update.target != null ? update.target : camera.target;
        float zoom = Float.isNaN(update.zoom) ? camera.zoom : Math.max(3f, Math.min(20f, update.zoom));
        camera = new CameraPosition(target, zoom, camera.tilt, camera.bearing);
        view.invalidate();
    }

    public void moveCamera(CameraUpdate update) {
        apply(update);
        if (cameraListener != null) {
            cameraListener.onCameraChange(camera);
            cameraListener.onCameraChangeFinish(camera);
        }
    }

    public void animateCamera(CameraUpdate update) {
        animateCamera(update, 250, null);
    }

    /**
     * Unlike the real map, which animates over durationMs, the camera jumps at once and the
     * duration is ignored. Only onCameraChangeFinish and the callback's onFinish wait for a
     * main-thread post, and onCancel is never called.
     */
    public void animateCamera(CameraUpdate update, long durationMs, CancelableCallback callback) {
        apply(update);
        if (cameraListener != null) {
            cameraListener.onCameraChange(camera);
        }
        CameraPosition end = camera;
        main.post(() -> {
            if (cameraListener != null) {
                cameraListener.onCameraChangeFinish(end);
            }
            if (callback != null) {
                callback.onFinish();
            }
        });
    }

    /** A drag on the view: the map follows the finger. */
    void pan(float dx, float dy, boolean finished) {
        if (dx != 0 || dy != 0) {
            Projection p = getProjection();
            android.graphics.Point centre = p.toScreenLocation(camera.target);
            centre.offset(Math.round(-dx), Math.round(-dy));
            camera = new CameraPosition(p.fromScreenLocation(centre), camera.zoom, camera.tilt, camera.bearing);
            view.invalidate();
            if (cameraListener != null) {
                cameraListener.onCameraChange(camera);
            }
        }
        if (finished && cameraListener != null) {
            cameraListener.onCameraChangeFinish(camera);
        }
    }

    // ---- markers ----

    public Marker addMarker(MarkerOptions options) {
        Marker m = new Marker(this, options);
        markers.add(m);
        view.invalidate();
        return m;
    }

    public void removeMarker(Marker marker) {
        markers.remove(marker);
        view.invalidate();
    }

    public void clear() {
        markers.clear();
        view.invalidate();
    }

    // ---- listeners ----

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        touchListener = listener;
    }

    OnMapTouchListener getOnMapTouchListener() {
        return touchListener;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraListener = listener;
    }

    /**
     * Captures the view's own drawing (background, markers, location dot) rather than rendered map
     * tiles, and always reports status 1.
     */
    public void getMapScreenShot(OnMapScreenShotListener listener) {
        main.post(() -> {
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
                    Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
            listener.onMapScreenShot(bitmap, 1);
        });
    }

    // ---- location layer ----

    public void setLocationSource(LocationSource source) {
        deactivate();
        locationSource = source;
        updateLocationLayer();
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        updateLocationLayer();
    }

    void updateLocationLayer() {
        if (myLocationEnabled && locationSource != null && !locationActive && view.isResumed()) {
            locationActive = true;
            locationSource.activate(location -> {
                myLocation = location;
                view.invalidate();
            });
        } else if (!(myLocationEnabled && view.isResumed())) {
            deactivate();
        }
    }

    private void deactivate() {
        if (locationActive && locationSource != null) {
            locationActive = false;
            locationSource.deactivate();
        }
    }
}
