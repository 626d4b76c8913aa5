// Stand-in for AMap's cloud data: the small place list (com/amap/api/places.json on the class path) that keyword tips,
// POI search, geocoding and the location client answer from.
package com.amap.api.services.core;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public final class PlaceList {
    /** One place of the list. */
    public static final class Place {
        public String id;
        public String name;
        public String address;
        public String type;
        public String province;
        public String city;
        public String cityCode;
        public String district;
        public String adcode;
        public double lat;
        public double lon;
        public boolean device;

        public String fullAddress() {
            return province + (province.equals(city) ? "" : city) + district + address;
        }

        /** True when city names this place's city: by name (with or without 市), city code or an adcode in it. */
        public boolean inCity(String city) {
            String c = city == null ? "" : city.trim();
            if (c.isEmpty()) {
                return true;
            }
            String bare = this.city.endsWith("市") ? this.city.substring(0, this.city.length() - 1) : this.city;
            return c.equals(this.city) || c.equals(bare) || c.equals(cityCode) || c.equals(adcode)
                    || (c.length() == 6 && adcode.startsWith(c.substring(0, 4)));
        }

        public boolean matches(String keyword) {
            String k = keyword == null ? "" : keyword.trim().toLowerCase(Locale.ROOT);
            return k.isEmpty() || name.toLowerCase(Locale.ROOT).contains(k) || address.toLowerCase(Locale.ROOT).contains(k)
                    || (province + city + district).contains(k) || type.contains(k);
        }
    }

    private static List<Place> places;

    private PlaceList() {
    }

    public static synchronized List<Place> all() {
        if (places == null) {
            places = Collections.unmodifiableList(load());
        }
        return places;
    }

    /** Where the device is: the first place marked device. */
    public static Place device() {
        // The position comes from the list, not from a location fix as the SDK's location client
        // makes; with no place marked device, the first place is used.
        for (Place p : all()) {
            if (p.device) {
                return p;
            }
        }
        return all().get(0);
    }

    /** Great-circle distance in metres. */
    public static double distance(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static List<Place> load() {
        // The places are read once from a JSON resource bundled on the class path, while the SDK's
        // searches ask AMap's online service; a missing or malformed resource throws
        // IllegalStateException.
        try (InputStream in = PlaceList.class.getClassLoader().getResourceAsStream("com/amap/api/places.json")) {
            if (in == null) {
                throw new IllegalStateException("com/amap/api/places.json is not on the class path");
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) != -1; ) {
                out.write(buf, 0, n);
            }
            JSONArray array = new JSONObject(new String(out.toByteArray(), StandardCharsets.UTF_8)).getJSONArray("places");
            List<Place> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                Place p = new Place();
                p.id = o.getString("id");
                p.name = o.getString("name");
                p.address = o.optString("address");
                p.type = o.optString("type");
                p.province = o.optString("province");
                p.city = o.optString("city");
                p.cityCode = o.optString("cityCode");
                p.district = o.optString("district");
                p.adcode = o.optString("adcode");
                p.lat = o.getDouble("lat");
                p.lon = o.getDouble("lon");
                p.device = o.optBoolean("device");
                list.add(p);
            }
            return list;
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("cannot read the place list", e);
        }
    }
}
