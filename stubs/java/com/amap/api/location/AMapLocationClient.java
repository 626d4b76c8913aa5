// Stand-in for AMap's location SDK: a device that reports one fixed place (the place list's device place), on the main
// thread, once after startLocation, or every interval until stopLocation unless the option asks for one fix.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.PlaceList;

public class AMapLocationClient {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Runnable fix = this::report;
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocation last;
    private boolean started;

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option == null ? new AMapLocationClientOption() : option;
    }

    public void startLocation() {
        started = true;
        main.removeCallbacks(fix);
        main.post(fix);
    }

    public void stopLocation() {
        started = false;
        main.removeCallbacks(fix);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private void report() {
        if (!started) {
            return;
        }
        last = AMapLocation.at(PlaceList.device());
        if (option.isOnceLocation()) {
            started = false;
        } else {
            main.postDelayed(fix, option.getInterval());
        }
        if (listener != null) {
            listener.onLocationChanged(last);
        }
    }
}
