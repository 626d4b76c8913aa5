/*
 * Shows a map centred on one fixed point with two markers there: a car icon and, beneath it, a
 * circle that keeps fading out while it grows. The activity passes its lifecycle calls on to the
 * MapView, and `init` can only read the map after `mapView.onCreate` has run. The clear button
 * destroys only the circle. The reset button wipes every overlay and adds both markers again,
 * which replaces both marker fields and restarts the animation.
 */
package zxm.android.driver.company.cardispatch.map

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.Button
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.MapView
import com.amap.api.maps.UiSettings
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.animation.AlphaAnimation
import com.amap.api.maps.model.animation.AnimationSet
import com.amap.api.maps.model.animation.ScaleAnimation
import com.gyf.barlibrary.ImmersionBar
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import zxm.android.driver.R

class MarkerActivity : Activity(), View.OnClickListener {
    private var mapView: MapView? = null
    private var aMap: AMap? = null
    private var mUiSettings //定义一个UiSettings对象
            : UiSettings? = null
    /**
     * The circle marker that carries the breathe animation; `startBreatheAnimation` dereferences
     * it with `!!`, so it must be assigned first.
     */
    private var marker: Marker? = null // 有跳动效果的marker对象
    /**
     * The car icon is drawn above the circle because its zIndex is 2 and the circle's is 1; both
     * share the same position and a centred anchor.
     */
    private var breatheMarker_center: Marker? = null // 车辆图标marker对象

    private var markerOption: MarkerOptions? = null
    /**
     * One point serves both markers and the first camera move, so markers added again on reset
     * land in the same place.
     */
    private val latlng = LatLng(23.165747, 113.436099)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.marker_activity)
        mapView = findViewById(R.id.map)
        // This must come before `init`, because `init` reads `mapView.map`.
        mapView!!.onCreate(savedInstanceState) // 此方法必须调用
        init()
        val immersionBar = ImmersionBar.with(this)
        immersionBar.statusBarDarkFont(false, 0.2f).init()
        // This runs after the call above, so the dark status-bar font and the `top_view` spacer
        // are the settings that stay.
        immersionBar.statusBarDarkFont(true, 0.2f).statusBarView(findViewById(R.id.top_view)).init();

        findViewById<TitleBar>(R.id.titleBar).onTitleBarListener = object : OnTitleBarListener {
            override fun onLeftClick(v: View) {
                finish()
            }

            override fun onTitleClick(v: View) {
            }

            override fun onRightClick(v: View) {
            }
        }
    }

    /**
     * 初始化AMap对象
     */
    private fun init() {
        findViewById<Button>(R.id.clearMap).setOnClickListener(this)
        findViewById<Button>(R.id.resetMap).setOnClickListener(this)
        // The null check makes `init` fetch the map and add markers once; the local copies that
        // shadow the fields let Kotlin smart-cast them.
        if (aMap == null) {
            aMap = mapView!!.map
            val aMap = aMap
            if (aMap != null) {
                //实例化UiSettings类对象
                mUiSettings = aMap.uiSettings
                val mUiSettings = mUiSettings
                if (mUiSettings != null) {
                    //设置比例尺控件是否显示
                    mUiSettings.isScaleControlsEnabled = false
                    // 设置是否显示缩放控件
                    mUiSettings.isZoomControlsEnabled = false
                }
                aMap.isMyLocationEnabled = false
                addMarkersToMap() // 往地图上添加marker
                // The camera moves to zoom 15 only after the markers have been added at the same
                // point.
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latlng, 15f))
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Every lifecycle override uses `mapView!!`, which relies on `onCreate` having set the
        // field.
        mapView!!.onResume()
    }

    override fun onPause() {
        super.onPause()
        mapView!!.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mapView!!.onSaveInstanceState(outState)
    }

    override fun onDestroy() {
        super.onDestroy()
        mapView!!.onDestroy()
    }

    /**
     * 往地图上添加marker，一个车辆图标marker和一个带呼吸动画的圆形marker
     */
    private fun addMarkersToMap() {
        breatheMarker_center = aMap!!.addMarker(
            MarkerOptions()
                .position(latlng)
                .zIndex(2f)
                .anchor(0.5f, 0.5f)
                .icon(
                    BitmapDescriptorFactory
                        .fromResource(R.mipmap.icon_car)
                ))


        // The circle is added second, is draggable, and sits under the car icon.
        marker = aMap!!.addMarker(
            MarkerOptions()
                .position(latlng)
                .draggable(true)
                .zIndex(1f)
                .anchor(0.5f, 0.5f)
                .icon(
                    BitmapDescriptorFactory
                        .fromResource(R.mipmap.marker_circle_64)
                ))

        // The animation starts only after `marker` is assigned above, because
        // `startBreatheAnimation` dereferences it.
        startBreatheAnimation()
    }

    //呼吸扩散动画
    private fun startBreatheAnimation() {
        val animationSet =
            AnimationSet(true)
        val alphaAnimation =
            AlphaAnimation(0.5f, 0.0f) //设置覆盖物透明度动画，并设置为反复动画
        alphaAnimation.duration = 2000
        alphaAnimation.repeatCount = -1
        // With the linear interpolator set below, at 1000 ms into a 2000 ms cycle the circle is at
        // about alpha 0.25 (0.5 → 0) and scale 2.25 (1 → 3.5 on both axes); the repeat count of -1
        // makes the cycle repeat.
        val scaleAnimation =
            ScaleAnimation(1.0f, 3.5f, 1.0f, 3.5f) // 设置覆盖物尺寸动画，并设置为反复动画
        scaleAnimation.duration = 2000
        scaleAnimation.repeatCount = -1
        animationSet.addAnimation(alphaAnimation) // 添加动画到集合
        animationSet.addAnimation(scaleAnimation)
        animationSet.interpolator =
            LinearInterpolator() //设置动画插值器为线性
        marker!!.setAnimation(animationSet) // 设置覆盖物动画
        marker!!.startAnimation()
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.clearMap -> if (aMap != null) {
                // Only the breathing circle is removed; the car icon stays on the map.
                marker!!.destroy()
            }
            R.id.resetMap -> if (aMap != null) {
                // `clear` drops every overlay, so both markers are added again, and that call also
                // restarts the breathe animation.
                aMap!!.clear()
                addMarkersToMap()
            }
        }
    }
}
