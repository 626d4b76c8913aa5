// Stand-in for AMap's search SDK: one geocoded address.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PlaceList;

public class GeocodeAddress {
    private final String formatAddress;
    private final String province;
    private final String city;
    private final String district;
    private final String adcode;
    private final LatLonPoint latLonPoint;

    /**
     * The SDK builds this from a geocoding service answer; here it is built from a bundled place,
     * with fullAddress as the formatted address.
     */
    GeocodeAddress(PlaceList.Place p) {
        formatAddress = p.fullAddress();
        province = p.province;
        city = p.city;
        district = p.district;
        adcode = p.adcode;
        latLonPoint = new LatLonPoint(p.lat, p.lon);
    }

    public String getFormatAddress() {
        return formatAddress;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getAdcode() {
        return adcode;
    }

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }
}
