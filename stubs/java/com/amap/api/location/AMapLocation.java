// Stand-in for AMap's location SDK: a location fix with its address (error code 0 = success).
package com.amap.api.location;

import android.location.Location;

import com.amap.api.services.core.PlaceList;

public class AMapLocation extends Location {
    /**
     * The error code is fixed at 0 and the info at "success", so every fix in this stub succeeds.
     * AMap's real fixes can carry nonzero codes, for example for a missing permission or no
     * network.
     */
    private final int errorCode = 0;
    private final String errorInfo = "success";
    private String country = "";
    private String province = "";
    private String city = "";
    private String cityCode = "";
    private String district = "";
    private String adCode = "";
    private String address = "";
    private String poiName = "";
    private String description = "";

    public AMapLocation(String provider) {
        super(provider);
    }

    /** A fix at a listed place. */
    static AMapLocation at(PlaceList.Place p) {
        AMapLocation l = new AMapLocation("lbs");
        l.setLatitude(p.lat);
        l.setLongitude(p.lon);
        l.setAccuracy(30f);
        l.setTime(System.currentTimeMillis());
        l.country = "中国";
        l.province = p.province;
        l.city = p.city;
        l.cityCode = p.cityCode;
        l.district = p.district;
        l.adCode = p.adcode;
        l.address = p.fullAddress();
        l.poiName = p.name;
        l.description = "在" + p.name + "附近";
        return l;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getDistrict() {
        return district;
    }

    public String getAdCode() {
        return adCode;
    }

    public String getAddress() {
        return address;
    }

    public String getPoiName() {
        return poiName;
    }

    public String getDescription() {
        return description;
    }

    public String toStr() {
        return "latitude=" + getLatitude() + "#longitude=" + getLongitude() + "#province=" + province + "#city=" + city
                + "#district=" + district + "#cityCode=" + cityCode + "#adCode=" + adCode + "#address=" + address
                + "#poiName=" + poiName + "#errorCode=" + errorCode + "#errorInfo=" + errorInfo;
    }
}
