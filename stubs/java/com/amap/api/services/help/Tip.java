// Stand-in for AMap's search SDK: one keyword tip (a place's name, district, address, adcode and point).
package com.amap.api.services.help;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PlaceList;

public class Tip implements Parcelable {
    private String poiID = "";
    private String name = "";
    private String district = "";
    private String adcode = "";
    private String address = "";
    private String typeCode = "";
    private LatLonPoint point;

    public Tip() {
    }

    static Tip of(PlaceList.Place p) {
        // The SDK's tips come from AMap's online tip service; here they come from the bundled
        // place list, and district joins province, city (dropped when it equals the province) and
        // district.
        Tip t = new Tip();
        t.poiID = p.id;
        t.name = p.name;
        t.district = p.province + (p.province.equals(p.city) ? "" : p.city) + p.district;
        t.adcode = p.adcode;
        t.address = p.address;
        t.typeCode = p.type;
        t.point = new LatLonPoint(p.lat, p.lon);
        return t;
    }

    public String getPoiID() {
        return poiID;
    }

    public String getName() {
        return name;
    }

    public String getDistrict() {
        return district;
    }

    public String getAdcode() {
        return adcode;
    }

    public String getAddress() {
        return address;
    }

    public String getTypeCode() {
        return typeCode;
    }

    public LatLonPoint getPoint() {
        return point;
    }

    @Override
    public String toString() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(poiID);
        dest.writeString(name);
        dest.writeString(district);
        dest.writeString(adcode);
        dest.writeString(address);
        dest.writeString(typeCode);
        dest.writeParcelable(point, flags);
    }

    public static final Creator<Tip> CREATOR = new Creator<Tip>() {
        @Override
        public Tip createFromParcel(Parcel in) {
            Tip t = new Tip();
            t.poiID = in.readString();
            t.name = in.readString();
            t.district = in.readString();
            t.adcode = in.readString();
            t.address = in.readString();
            t.typeCode = in.readString();
            t.point = in.readParcelable(LatLonPoint.class.getClassLoader());
            return t;
        }

        @Override
        public Tip[] newArray(int size) {
            return new Tip[size];
        }
    };
}
