/*
 * Converts a typed address into coordinates with AMap's asynchronous geocoder, then opens AMap's
 * driving route page toward that point. A caller sets startAdd and then calls getSrartLatlon. That
 * method registers a callback on the shared GeocodeSearch before it sends the query, so the
 * response reaches that callback. A successful lookup stores the first match in lngMap and passes
 * it to navigation, which launches the route screen through CustomAmapRouteActivity. All lookups
 * share one GeocodeSearch, so each new listener replaces the previous one.
 */
package zxm.android.driver.driver.nav

import android.view.View
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Poi
import com.amap.api.navi.AmapNaviPage
import com.amap.api.navi.AmapNaviParams
import com.amap.api.navi.AmapNaviType
import com.amap.api.navi.INaviInfoCallback
import com.amap.api.navi.model.AMapNaviLocation
import com.amap.api.services.geocoder.GeocodeQuery
import com.amap.api.services.geocoder.GeocodeResult
import com.amap.api.services.geocoder.GeocodeSearch
import com.amap.api.services.geocoder.RegeocodeResult
import com.hjq.toast.ToastUtils
import java.util.HashMap
import zxm.android.driver.company.order.LocationUtils
import zxm.android.driver.util.LogUtil
import zxm.config.BaseApplication

class AmapNaviUtils {

    /**
     * One geocoder shared by every lookup, built from the application instance rather than from a
     * caller's context.
     */
    val geocodeSearch: GeocodeSearch = GeocodeSearch(BaseApplication.getInstance())

    /**
     * Geocoded points keyed "start" or "end"; a new result for the same key overwrites the old
     * one.
     */
    val lngMap: MutableMap<String, LatLng> =
            HashMap<String, LatLng>()
    /**
     * Installs the listener that turns a geocode response into a LatLng for call; it must run
     * before getFromLocationNameAsyn so the response reaches this listener.
     */
    private fun doGeocodeSearch(call: LatLngCall) {
        geocodeSearch.setOnGeocodeSearchListener(object : GeocodeSearch.OnGeocodeSearchListener {
            //地理编码
            override fun onGeocodeSearched(geocodeResult: GeocodeResult, rCode: Int) {
                // Only result code 1000 is acted on; any other code is dropped without a message.
                if (rCode == 1000) {
                    if (geocodeResult.geocodeAddressList != null && geocodeResult.geocodeAddressList.size > 0) {

                        // When there are several matches, only the first is used; a null or empty
                        // list shows an error toast and never calls back.
                        val geocodeAddress = geocodeResult.geocodeAddressList[0]
                        val latitude = geocodeAddress.latLonPoint.latitude
                        val longititude = geocodeAddress.latLonPoint.longitude
                        val locationCityCode = geocodeAddress.adcode
                        LogUtil.e("地理编码" + geocodeAddress.adcode)
                        LogUtil.e("纬度latitude$latitude")
                        LogUtil.e("经度longititude$longititude")

                        val lng = LatLng(latitude, longititude)
                        call.call(lng)
                    } else {
                        ToastUtils.show("地址名出错")
                    }
                }
            }

            //逆地址编码
            override fun onRegeocodeSearched(regeocodeResult: RegeocodeResult, i: Int) {}
        })
    }

    var startAdd: String = ""
    var endAdd: String = ""

    //获取起点经纬度
    fun getSrartLatlon() {
        // Uses the start address as the destination name and the geocoded point as its position.
        doGeocodeSearch(object : LatLngCall {
            override fun call(lng: LatLng) {
                lngMap["start"] = lng
                navigation(startAdd, lngMap["start"]!!)
            }
        })

        // Trimming drops characters at or below a space, so " Main St\t" is queried as "Main St";
        // LocationUtils.mCityCode is passed as the query's city.
        val s = startAdd.trim { it <= ' ' }
        val query = GeocodeQuery(
                s,
                LocationUtils.mCityCode
        )
        geocodeSearch.getFromLocationNameAsyn(query)

    }

    //获取终点经纬度
    private fun getEndLatlon() {
        doGeocodeSearch(object : LatLngCall {
            override fun call(lng: LatLng) {
                lngMap["end"] = lng
            }
        })
        val s = endAdd.trim { it <= ' ' }
        val query = GeocodeQuery(
                s,
                LocationUtils.mCityCode
        )
        geocodeSearch.getFromLocationNameAsyn(query)
    }

    fun navigation(endAdd: String, endLng: LatLng) {

        // The origin Poi has an empty name and no coordinates and the waypoint list is null, so
        // only the destination comes from this code.
        AmapNaviPage.getInstance().showRouteActivity(BaseApplication.getInstance(),
                AmapNaviParams(Poi("", null, ""), null, Poi(endAdd, endLng, ""), AmapNaviType.DRIVER)
                        .apply {
                            isUseInnerVoice = true//是否使用内部TTS播报
                        }, object : INaviInfoCallback {
                    override fun onInitNaviFailure() {
                    }

                    override fun onGetNavigationText(text: String) {}

                    override fun onLocationChange(aMapNaviLocation: AMapNaviLocation) {
                        aMapNaviLocation.accuracy
                    }

                    // Arrival is the only event with visible feedback, a toast that includes
                    // whether navigation was emulated; the custom-view hooks below return null.
                    override fun onArriveDestination(isEmulatorNavi: Boolean) {
                        ToastUtils.show(
                                "到达目的地后回调函数" + isEmulatorNavi
                        )
                    }


                    override fun onStartNavi(type: Int) {}
                    override fun onCalculateRouteSuccess(ints: IntArray) {}
                    override fun onCalculateRouteFailure(errorInfo: Int) {}
                    override fun onReCalculateRoute(i: Int) {}
                    override fun onArrivedWayPoint(i: Int) {}
                    override fun onNaviDirectionChanged(i: Int) {}
                    override fun onDayAndNightModeChanged(i: Int) {}
                    override fun onBroadcastModeChanged(i: Int) {}
                    override fun onScaleAutoChanged(b: Boolean) {}
                    override fun onExitPage(i: Int) {}
                    override fun getCustomNaviView(): View? {
                        return null
                    }

                    override fun getCustomNaviBottomView(): View? {
                        return null
                    }

                    override fun getCustomMiddleView(): View? {
                        return null
                    }

                    override fun onMapTypeChanged(i: Int) {}
                    override fun onStrategyChanged(i: Int) {}
                    override fun onStopSpeaking() {}

                }, CustomAmapRouteActivity::class.java
        )

    }

    /**
     * Hands the first geocoded point back from doGeocodeSearch.
     */
    interface LatLngCall {
        fun call(lng: LatLng)
    }
}
