// Stand-in for AMap's navigation SDK: opens the route page (the given AmapRouteActivity subclass) for a route. There
// is no navigation engine here: the page shows the destination, and its closing is reported as onExitPage.
package com.amap.api.navi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Poi;

public final class AmapNaviPage {
    private static final AmapNaviPage INSTANCE = new AmapNaviPage();

    private INaviInfoCallback callback;

    private AmapNaviPage() {
    }

    public static AmapNaviPage getInstance() {
        return INSTANCE;
    }

    public void showRouteActivity(Context context, AmapNaviParams params, INaviInfoCallback callback, Class<?> page) {
        this.callback = callback;
        Intent intent = new Intent(context, page != null ? page : AmapRouteActivity.class);
        Poi end = params == null ? null : params.getEnd();
        if (end != null) {
            intent.putExtra(AmapRouteActivity.EXTRA_END_NAME, end.getName());
            LatLng at = end.getCoordinate();
            if (at != null) {
                intent.putExtra(AmapRouteActivity.EXTRA_END_LAT, at.latitude);
                intent.putExtra(AmapRouteActivity.EXTRA_END_LON, at.longitude);
            }
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    void exitPage() {
        INaviInfoCallback c = callback;
        callback = null;
        if (c != null) {
            c.onExitPage(0);
        }
    }
}
