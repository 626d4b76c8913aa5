// Stand-in for AMap's search SDK: one place found by a POI search.
package com.amap.api.services.core;

public class PoiItem {
    private final String poiId;
    private final LatLonPoint latLonPoint;
    private final String title;
    private final String snippet;
    private String provinceName = "";
    private String cityName = "";
    private String cityCode = "";
    private String adName = "";
    private String adCode = "";
    private String typeDes = "";
    private int distance = -1;

    public PoiItem(String poiId, LatLonPoint latLonPoint, String title, String snippet) {
        this.poiId = poiId;
        this.latLonPoint = latLonPoint;
        this.title = title;
        this.snippet = snippet;
    }

    /** The POI of a listed place (for the search stand-ins). */
    public static PoiItem fromPlace(PlaceList.Place p) {
        // The SDK builds its items from online search answers, but here every field is copied from
        // the bundled place list, and distance stays -1 until the caller sets it.
        PoiItem item = new PoiItem(p.id, new LatLonPoint(p.lat, p.lon), p.name, p.address);
        item.provinceName = p.province;
        item.cityName = p.city;
        item.cityCode = p.cityCode;
        item.adName = p.district;
        item.adCode = p.adcode;
        item.typeDes = p.type;
        return item;
    }

    public String getPoiId() {
        return poiId;
    }

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getAdName() {
        return adName;
    }

    public String getAdCode() {
        return adCode;
    }

    public String getTypeDes() {
        return typeDes;
    }

    /** Metres from the search centre, or -1 when the search had none. */
    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    @Override
    public String toString() {
        return title;
    }
}
