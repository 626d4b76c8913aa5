// Stand-in for AMap's search SDK: a reverse-geocoding result (the stand-in makes none; listeners name the type).
package com.amap.api.services.geocoder;

public class RegeocodeResult {
}
