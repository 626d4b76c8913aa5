// Stand-in for AMap's search SDK: POI search over the place list, by keyword and city, or around a point (nearest
// first, with distances); one page per call, answered on the main thread with code 1000.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PlaceList;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PoiSearch {
    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String query;
        private final String category;
        private final String city;
        private int pageSize = 20;
        private int pageNum = 1;
        private String extensions = "base";

        public Query(String query, String category, String city) {
            this.query = query;
            this.category = category;
            this.city = city;
        }

        public String getQueryString() {
            return query;
        }

        public String getCategory() {
            return category;
        }

        public String getCity() {
            return city;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = Math.max(1, pageSize);
        }

        /** The page to fetch, from 1. */
        public int getPageNum() {
            return pageNum;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public String getExtensions() {
            return extensions;
        }

        public void setExtensions(String extensions) {
            this.extensions = extensions;
        }
    }

    public static class SearchBound {
        private final LatLonPoint center;
        private final int radiusInMeters;

        public SearchBound(LatLonPoint center, int radiusInMeters) {
            this.center = center;
            this.radiusInMeters = radiusInMeters;
        }

        public LatLonPoint getCenter() {
            return center;
        }

        public int getRange() {
            return radiusInMeters;
        }
    }

    private Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public Query getQuery() {
        return query;
    }

    public SearchBound getBound() {
        return bound;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    /**
     * Never throws: the library's searchPOI declares AMapException and raises it when a search
     * fails. The query's extensions setting is not read here, so "all" adds no detail, unlike the
     * library, which then returns richer POI data.
     */
    public PoiResult searchPOI() {
        List<PoiItem> found = new ArrayList<>();
        for (PlaceList.Place p : PlaceList.all()) {
            if (!p.matches(query.getQueryString()) || !p.matches(query.getCategory())) {
                continue;
            }
            PoiItem item = PoiItem.fromPlace(p);
            if (bound != null) {
                double d = PlaceList.distance(bound.getCenter().getLatitude(), bound.getCenter().getLongitude(), p.lat, p.lon);
                if (d > bound.getRange()) {
                    continue;
                }
                item.setDistance((int) Math.round(d));
            } else if (!p.inCity(query.getCity())) {
                continue;
            }
            found.add(item);
        }
        if (bound != null) {
            Collections.sort(found, Comparator.comparingInt(PoiItem::getDistance));
        }
        int size = query.getPageSize();
        int from = Math.min(found.size(), (Math.max(1, query.getPageNum()) - 1) * size);
        int to = Math.min(found.size(), from + size);
        int pages = (found.size() + size - 1) / size;
        return new PoiResult(query, new ArrayList<>(found.subList(from, to)), pages);
    }

    /**
     * The search runs at once on the calling thread and only the callback is posted, whereas the
     * library searches in the background.
     */
    public void searchPOIAsyn() {
        PoiResult result = searchPOI();
        OnPoiSearchListener l = listener;
        if (l != null) {
            new Handler(Looper.getMainLooper()).post(() -> l.onPoiSearched(result, AMapException.CODE_AMAP_SUCCESS));
        }
    }
}
