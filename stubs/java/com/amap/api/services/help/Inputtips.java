// Stand-in for AMap's search SDK: keyword tips from the place list (name, address or area containing the keyword),
// places of the query's city first; answered on the main thread with code 1000.
package com.amap.api.services.help;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PlaceList;

import java.util.ArrayList;
import java.util.List;

public class Inputtips {
    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tips, int rCode);
    }

    private InputtipsQuery query;
    private InputtipsListener listener;

    public Inputtips(Context context, InputtipsQuery query) {
        this.query = query;
    }

    public void setInputtipsListener(InputtipsListener listener) {
        this.listener = listener;
    }

    /**
     * Never throws, unlike the library's requestInputtips, which declares AMapException for failed
     * requests.
     */
    public List<Tip> requestInputtips() {
        List<Tip> inCity = new ArrayList<>();
        List<Tip> elsewhere = new ArrayList<>();
        String keyword = query.getKeyword() == null ? "" : query.getKeyword().trim();
        if (keyword.isEmpty()) {
            return inCity;
        }
        for (PlaceList.Place p : PlaceList.all()) {
            if (p.matches(keyword)) {
                (p.inCity(query.getCity()) ? inCity : elsewhere).add(Tip.of(p));
            }
        }
        if (!query.getCityLimit()) {
            inCity.addAll(elsewhere);
        }
        return inCity;
    }

    public void requestInputtipsAsyn() {
        List<Tip> tips = requestInputtips();
        InputtipsListener l = listener;
        if (l != null) {
            new Handler(Looper.getMainLooper()).post(() -> l.onGetInputtips(tips, AMapException.CODE_AMAP_SUCCESS));
        }
    }
}
