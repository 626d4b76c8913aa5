// Stand-in for AMap's search SDK: geocoding against the place list. An address matches a place it names (by name, or
// by street address), within the query's city; failing that, the places of the district it names. Answered on the
// main thread with code 1000 (an empty list when nothing matched).
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PlaceList;

import java.util.ArrayList;
import java.util.List;

public class GeocodeSearch {
    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public List<GeocodeAddress> getFromLocationName(GeocodeQuery query) {
        String text = query.getLocationName() == null ? "" : query.getLocationName().replaceAll("\\s", "");
        List<GeocodeAddress> named = new ArrayList<>();
        List<GeocodeAddress> inDistrict = new ArrayList<>();
        if (text.isEmpty()) {
            return named;
        }
        for (PlaceList.Place p : PlaceList.all()) {
            if (!p.inCity(query.getCity())) {
                continue;
            }
            if (text.contains(p.name) || p.name.contains(text) || text.endsWith(p.address)) {
                named.add(new GeocodeAddress(p));
            } else if (text.contains(p.district)) {
                inDistrict.add(new GeocodeAddress(p));
            }
        }
        return named.isEmpty() ? inDistrict : named;
    }

    public void getFromLocationNameAsyn(GeocodeQuery query) {
        GeocodeResult result = new GeocodeResult(query, getFromLocationName(query));
        OnGeocodeSearchListener l = listener;
        if (l != null) {
            new Handler(Looper.getMainLooper()).post(() -> l.onGeocodeSearched(result, AMapException.CODE_AMAP_SUCCESS));
        }
    }
}
