/*
 * Wraps one AMap location client that is shared through the companion instance. initLocation must
 * run first, since every other method uses mLocationClient with !!. Each fix goes to
 * mLocationListener: a successful fix is copied into the companion fields, handed to the
 * registered Call, and then followed by stopLocation. A failed fix hands the Call whatever those
 * fields still hold from the last success, or empty strings if no fix has succeeded yet. The
 * companion fields live for the whole process, so they are shared by all callers.
 */
package zxm.android.driver.company.order

import android.text.TextUtils
import android.util.Log
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import zxm.config.BaseApplication

/**
 * 单例模式  定位
 */
class LocationUtils private constructor() {
    /**
     * Null until initLocation runs; stays null after onDestroy too, so a destroyed client is still
     * referenced here.
     */
    var mLocationClient: AMapLocationClient? = null
    var mLocationOption: AMapLocationClientOption? = null

    /**
     * Applies the options in two rounds: first no-mock and transport purpose, then stop and start
     * to activate them. High-accuracy mode is added only afterwards and pushed with a second
     * setLocationOption while the client is already running.
     */
    fun initLocation() {
        //初始化定位
        mLocationClient = AMapLocationClient(BaseApplication.getInstance())
        //设置定位回调监听
        mLocationClient!!.setLocationListener(mLocationListener)
        //初始化AMapLocationClientOption对象
        mLocationOption = AMapLocationClientOption()

        //不允许模拟定位
        mLocationOption!!.setMockEnable(false)

        //设置定位场景为出行
        mLocationOption!!.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.Transport)

        if (mLocationClient != null) {
            mLocationClient!!.setLocationOption(mLocationOption)
            //设置场景模式后最好调用一次stop，再调用start以保证场景模式生效
            mLocationClient!!.stopLocation()
            // Starting here means locating begins before high-accuracy mode is set below.
            mLocationClient!!.startLocation()
        }
        // 设置定位模式为高精度模式.
        mLocationOption!!.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy)
        // 设置定位参数.
        mLocationClient!!.setLocationOption(mLocationOption)
    }

    //开始定位
    fun startLocation() {
        mLocationClient!!.startLocation()
    }

    //开始定位
    fun startLocation(call: Call?) {
        // Replaces any earlier Call; the single listener reads this field on every fix, so only
        // the latest caller receives results.
        this.call = call
        mLocationClient!!.startLocation()
    }

    fun stopLocation() {
        // Stopping waits until a fix has filled in provider. In this class provider is written
        // only on a successful fix, so the client keeps running through failed attempts.
        if (!TextUtils.isEmpty(provider)) {
            mLocationClient!!.stopLocation()
        }
    }

    /**
     * 销毁定位
     */
    fun onDestroy() {
        mLocationClient!!.onDestroy()
    }

    /**
     * The provider argument receives the province, not a location provider; centerX is longitude
     * and centerY is latitude, both as text.
     */
    interface Call {
        fun call(
            provider: String?,
            city: String?,
            district: String?,
            address: String?,
            cityCode: String?,
            adCode: String?,
            centerX: String?,
            centerY: String?
        )
    }

    var call: Call? = null
    var mLocationListener: AMapLocationListener = object : AMapLocationListener {
        override fun onLocationChanged(aMapLocation: AMapLocation?) {
            Log.d("Location", "mLocationListener>>>>: ");
            if (aMapLocation == null) {
                return
            }
            // AMap reports success as errorCode 0; any other code goes to the error branch below.
            if (aMapLocation.errorCode == 0) {
                mAddress = aMapLocation.address
                city = aMapLocation.city
                mCityCode = aMapLocation.cityCode
                provider = aMapLocation.province
                district = aMapLocation.district
                aMapLocation.country
                description = aMapLocation.description
                poiName = aMapLocation.poiName
                adCode = aMapLocation.adCode
                // Coordinates are kept as plain strings, for example longitude 116.397 becomes
                // "116.397".
                mCenterX = aMapLocation.longitude.toString()
                mCenterY = aMapLocation.latitude.toString()
                if (call != null) {
                    call!!.call(
                        provider,
                        city,
                        district,
                        mAddress,
                        mCityCode,
                        adCode,
                        "" + mCenterX.toString(),
                        "" + mCenterY.toString()
                    )
                }
                Log.d(
                    "Location",
                    "aMapLocation.getAddress(): " + aMapLocation.address + "坐标" + aMapLocation.latitude
                )
                // Province was just written, so this normally stops the client; if the fix carried
                // an empty province, the client keeps running.
                stopLocation()
            } else {
                Log.e(
                    "AmapError", "location Error, ErrCode:"
                            + aMapLocation.errorCode + ", errInfo:"
                            + aMapLocation.errorInfo
                )
                // Receives stale or empty values, so the Call cannot tell an error result from a
                // repeat of the last good fix.
                if (call != null) {
                    call!!.call(
                        provider,
                        city,
                        district,
                        mAddress,
                        mCityCode,
                        adCode,
                        "" + mCenterX.toString(),
                        "" + mCenterY.toString()
                    )
                }
            }
        }
    }

    /**
     * Process-wide last-known-fix fields, all starting as empty strings; they are overwritten only
     * on success.
     */
    companion object {
        var mCityCode: String = ""
        var provider: String = ""
        var city: String = ""
        var district: String = ""
        var adCode: String = ""
        var mCenterX: String = ""
        var mCenterY: String = ""
        var mAddress: String = ""
        var description: String = ""  //điểm tham chiếu
        var poiName: String = ""

        /**
         * JvmField exposes the field directly to Java as LocationUtils.instance; getInstance
         * returns the same object.
         */
        @JvmField
        val instance: LocationUtils = LocationUtils()

        fun getInstance() = instance
    }
}
