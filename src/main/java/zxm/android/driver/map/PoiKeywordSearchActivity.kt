/*
 * Lets the user pick a place on an AMap map and hands it back to the calling activity. On start it
 * takes a one-shot location fix, draws a pulsing marker and a centre needle there, puts that fix
 * at the top of mLocationList and appends nearby POIs from an asynchronous search. Dragging the
 * map clears the list and searches around the new camera target. Tapping a row or coming back from
 * the search screen moves the camera without a new search, which the isTouch flag keeps apart. The
 * send button checks the one selected row and returns its address, adcode and coordinates, with a
 * result code chosen by the "type" extra.
 */
package zxm.android.driver.map

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.animation.AlphaAnimation
import com.amap.api.services.core.AMapException
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.core.PoiItem
import com.amap.api.services.help.Tip
import com.amap.api.services.poisearch.PoiResult
import com.amap.api.services.poisearch.PoiSearch
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hjq.toast.ToastUtils

import org.jetbrains.anko.AnkoLogger
import org.jetbrains.anko.info

import zxm.android.driver.R
import zxm.android.driver.main.DriverMainActivity
import zxm.android.driver.company.order.LocationUtils

class PoiKeywordSearchActivity : GdBaseActivity(), AnkoLogger {
    companion object {
        /**
         * Request code for SearchPositionActivityGd; onActivityResult acts only when this code
         * comes back with RESULT_OK.
         */
        const val SEARCH_REQUEST_CODE = 2001//搜索请求code
        const val POSITION_REQUEST_CODE = 2002
        /**
         * Extra key under which the search screen returns the chosen Tip parcelable.
         */
        const val SELECT_POSITION = "SELECT_POSITION"//选择的位置
        const val SURE_POSITION = "SURE_POSITION"//确定的位置
    }

    private lateinit var adapter: LocationAdapter//位置选择
    /**
     * True only after a user gesture on the map. Every code path that moves the camera itself sets
     * it to false first, so onCameraChangeFinish does not clear the list and start a search for a
     * move the code made.
     */
    private var isTouch = false //地图手势操作

    /**
     * Needle marker placed at the pixel centre of the map view. It is lateinit and stays
     * uninitialised until the first successful fix, which is why locationSuccess checks
     * isInitialized before removing it.
     */
    private lateinit var centerMaker: Marker//地图中心点
    private var locationMarker: Marker? = null//定位点
    private lateinit var aMap: AMap//地图对象

    /**
     * Backing list for the rows. It is passed to LocationAdapter at creation, and every change to
     * it here is followed by notifyDataSetChanged. At most one row is meant to have isSelect set,
     * and the send button reads the first selected row.
     */
    private val mLocationList: MutableList<PositionItem> = ArrayList()

    override fun initViewAndData(savedInstanceState: Bundle?) {
        // The map view must receive onCreate before its map is read on the next line; the
        // lifecycle overrides at the end forward the remaining callbacks.
        findViewById<MyMapView>(R.id.map_view).onCreate(savedInstanceState)//创建地图，须在使用地图前调用
        aMap = findViewById<MyMapView>(R.id.map_view).map //初始化地图对象，加载地图时调用
        initMap(aMap)

        findViewById<RecyclerView>(R.id.rlv_locations).layoutManager = LinearLayoutManager(this)
        adapter = LocationAdapter(mLocationList)
        adapter.setEmptyView(layoutInflater.inflate(R.layout.block_no_data, findViewById<RecyclerView>(R.id.rlv_locations).parent as ViewGroup, false))
        // Keeps the no-data view hidden while the first search is still running; searchNearby
        // turns it on only when a finished search leaves the list empty.
        adapter.isUseEmpty = false
        findViewById<RecyclerView>(R.id.rlv_locations).adapter = adapter

        // Moves the selection to the tapped row and centres the camera on it. The camera move does
        // not trigger a new search because isTouch is cleared first.
        adapter.setOnItemClickListener { adapter, view, position ->
            if (mLocationList.isEmpty()) return@setOnItemClickListener
            isTouch = false
            val lng = LatLng(
                mLocationList[position].latLonPoint.latitude,
                mLocationList[position].latLonPoint.longitude
            )
            aMap.animateCamera(CameraUpdateFactory.changeLatLng(lng))
            // Clears every flag before setting one, so exactly one row stays selected and the send
            // button returns the row the user tapped.
            mLocationList.forEach { it.isSelect = false }
            mLocationList[position].isSelect = true
            adapter.notifyDataSetChanged()
            // Only the row built from a location fix has this id, so the locate icon looks active
            // only while the current-position row is selected.
            if (mLocationList[position].id == "当前位置") {
                findViewById<ImageView>(R.id.iv_my_location)
                    .setBackgroundResource(R.drawable.ic_my_location_sel)
            } else {
                findViewById<ImageView>(R.id.iv_my_location)
                    .setBackgroundResource(R.drawable.ic_my_location)
            }
        }

        //对amap添加移动地图事件监听器
        aMap.setOnMapTouchListener {
            isTouch = true
        }

        //对amap添加改变事件监听器，在地图停止操作后，返回改变之后的地图状态
        aMap.setOnCameraChangeListener(object : AMap.OnCameraChangeListener {
            override fun onCameraChange(p0: CameraPosition?) {

            }

            // Fires once when a camera move settles. p0.target is the camera centre, where the
            // needle sits, so after a drag the old rows are dropped and the new list holds only
            // the POIs found around that point.
            override fun onCameraChangeFinish(p0: CameraPosition) {
                //停止操作
                if (isTouch) {
                    val latLng = p0.target
                    mLocationList.clear()
                    adapter.notifyDataSetChanged()
                    searchNearby(latLng)
                }
            }

        })

        // Asks for a fresh fix. getCurrentLocation clears the list straight away, and
        // locationSuccess rebuilds it together with both markers.
        findViewById<ImageView>(R.id.iv_my_location).setOnClickListener {
            getCurrentLocation { location ->
                locationSuccess(location)
            }

        }

        //搜索定位
        findViewById<ImageView>(R.id.iv_position_search).setOnClickListener {
            startActivityForResult(
                Intent(this, SearchPositionActivityGd::class.java),
                SEARCH_REQUEST_CODE
            )
        }

        findViewById<LinearLayout>(R.id.iv_title_back).setOnClickListener {
            finish()
        }

        // Takes the first fix as soon as the screen opens, so the list starts with the current
        // position followed by the nearby POIs.
        getCurrentLocation {
            locationSuccess(it)
        }

        // Read once when the screen is created; it picks the result code below. With the default
        // 0, or any value without a branch, the send button validates the row but neither sets a
        // result nor finishes.
        val type = intent.getIntExtra("type", 0)
        findViewById<TextView>(R.id.tv_send_position).setOnClickListener {
            try {
                if (mLocationList.isEmpty()) return@setOnClickListener
                // Gathers the selected rows. If none is selected, posList[0] throws
                // IndexOutOfBoundsException, the catch at the end prints it, and the screen stays
                // open.
                val posList: MutableList<PositionItem> = mutableListOf()
                mLocationList.forEach { pos ->
                    if (pos.isSelect) {
                        posList.add(pos)
                    }
                }
                val posData: PositionItem = posList[0]
                val point = posData.latLonPoint
                // A row without coordinates, adcode or name is refused with the same toast, so a
                // result always carries all three.
                if (point == null) {
                    ToastUtils.show("该地址无效,请重新选择")
                    return@setOnClickListener
                }
                val latitude = point.latitude //纬度
                val longitude = point.longitude //经度
                val adCode = posData.adCode //地区编码
                if (adCode == null || adCode.isEmpty()) {
                    ToastUtils.show("该地址无效,请重新选择")
                    return@setOnClickListener
                }
                val poiName = posData.poiName
                if (poiName == null || poiName.isEmpty()) {
                    ToastUtils.show("该地址无效,请重新选择")
                    return@setOnClickListener
                }

                // For types 1 to 4 the result code equals the type, and the intent holds address,
                // adcode and the coordinates as strings, for example "39.9" instead of a Double.
                if (type == 1) {
                    val intent = Intent()
                    intent.putExtra("address", poiName)
                    intent.putExtra("adcode", adCode)
                    intent.putExtra("latitude", latitude.toString())
                    intent.putExtra("longitude", longitude.toString())
                    setResult(1, intent)
                    finish()
                }
                if (type == 2) {
                    val intent = Intent()
                    intent.putExtra("address", poiName)
                    intent.putExtra("adcode", adCode)
                    intent.putExtra("latitude", latitude.toString())
                    intent.putExtra("longitude", longitude.toString())
                    setResult(2, intent)
                    finish()
                }
                if (type == 3) {
                    val intent = Intent()
                    intent.putExtra("address", poiName)
                    intent.putExtra("adcode", adCode)
                    intent.putExtra("latitude", latitude.toString())
                    intent.putExtra("longitude", longitude.toString())
                    setResult(3, intent)
                    finish()
                }
                if (type == 4) {
                    val intent = Intent()
                    intent.putExtra("address", poiName)
                    intent.putExtra("adcode", adCode)
                    intent.putExtra("latitude", latitude.toString())
                    intent.putExtra("longitude", longitude.toString())
                    setResult(4, intent)
                    finish()
                }
                // Types 5 and 55 also add the row's cityCode, which may be null for rows whose
                // source gave none.
                if (type == 5) {
                    val intent = Intent()
                    intent.putExtra("address", poiName)
                    intent.putExtra("adcode", adCode)
                    intent.putExtra("cityCode", posData.cityCode)
                    intent.putExtra("latitude", latitude.toString())
                    intent.putExtra("longitude", longitude.toString())
                    setResult(5, intent)
                    finish()
                }
                if (type == 55) {
                    val intent = Intent()
                    intent.putExtra("address", poiName)
                    intent.putExtra("adcode", adCode)
                    intent.putExtra("cityCode", posData.cityCode)
                    intent.putExtra("latitude", latitude.toString())
                    intent.putExtra("longitude", longitude.toString())
                    setResult(55, intent)
                    finish()
                }
                // Types 856 to 859 build the intent with DriverMainActivity as its component, but
                // it is only passed to setResult, so it goes back to the caller like the others.
                if (type == 857) {
                    val intent = Intent(this, DriverMainActivity::class.java)
                    intent.putExtra("address", poiName)
                    intent.putExtra("adcode", adCode)
                    intent.putExtra("latitude", latitude.toString())
                    intent.putExtra("longitude", longitude.toString())
                    setResult(857, intent)
                    finish()
                }
                if (type == 856) {
                    val intent = Intent(this, DriverMainActivity::class.java)
                    intent.putExtra("address", poiName)
                    intent.putExtra("adcode", adCode)
                    intent.putExtra("latitude", latitude.toString())
                    intent.putExtra("longitude", longitude.toString())
                    setResult(856, intent)
                    finish()
                }
                if (type == 858) {
                    val intent = Intent(this, DriverMainActivity::class.java)
                    intent.putExtra("address", poiName)
                    intent.putExtra("adcode", adCode)
                    intent.putExtra("latitude", latitude.toString())
                    intent.putExtra("longitude", longitude.toString())
                    setResult(858, intent)
                    finish()
                }
                if (type == 859) {
                    val intent = Intent(this, DriverMainActivity::class.java)
                    intent.putExtra("address", poiName)
                    intent.putExtra("adcode", adCode)
                    intent.putExtra("latitude", latitude.toString())
                    intent.putExtra("longitude", longitude.toString())
                    setResult(859, intent)
                    finish()
                }
                if (type == 3) {
                    val intent = Intent()
                    intent.putExtra("address", poiName)
                    intent.putExtra("adcode", adCode)
                    intent.putExtra("latitude", latitude.toString())
                    intent.putExtra("longitude", longitude.toString())
                    setResult(30006, intent)
                    finish()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 地址截图
     */
    private fun screenshots() {
        aMap.getMapScreenShot(object : AMap.OnMapScreenShotListener {
            override fun onMapScreenShot(bitmap: Bitmap) {
            }

            override fun onMapScreenShot(bitmap: Bitmap?, status: Int) {
                if (bitmap == null) return
                val myFileUk = MyFileUk()
                myFileUk.setCacheBitmap(bitmap)
                val file = myFileUk.save(
                    Environment.getExternalStorageDirectory().absolutePath + "/map" + System.currentTimeMillis() + ".png",
                    true,
                    10
                )
                myFileUk.recycle()//回收

                if (file != null) {
                    if (mLocationList.isNotEmpty()) {
                        //有数据，进行筛选
                        val posList: MutableList<PositionItem> = mutableListOf()

                        mLocationList.forEach {
                            if (it.isSelect) {
                                posList.add(it)
                            }
                        }

                        val posData: PositionItem = posList[0]
                        posData.file = file

                        val intent = Intent()
                        intent.putExtra(SURE_POSITION, posData)

                        setResult(Activity.RESULT_OK, intent)

                    }
                    finish()
                }
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other request code, or a cancelled search, leaves the list and camera unchanged.
        if (requestCode == SEARCH_REQUEST_CODE && resultCode == RESULT_OK) {
            // Requires a data intent carrying a Tip under SELECT_POSITION; the !! calls throw
            // otherwise.
            val poiTip: Tip? = data!!.getParcelableExtra<Tip>(SELECT_POSITION)
            mLocationList.clear()
            adapter.notifyDataSetChanged()
            isTouch = false
            // The tip must carry a point, or the !! throws. Zoom 18 matches the zoom used after a
            // location fix.
            val lng = LatLng(poiTip?.point?.latitude!!, poiTip.point.longitude)
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(lng, 18f))

            findViewById<ImageView>(R.id.iv_my_location)
                .setBackgroundResource(R.drawable.ic_my_location)

            // The chosen tip becomes the pinned first row with an empty id, so the locate icon
            // stays inactive when it is tapped. isMyLocation keeps searchNearby from moving the
            // selection to a POI, and it makes the adapter show only its address. The address
            // falls back to the tip's district when empty.
            mLocationList.add(
                    PositionItem(
                        "",
                        LatLonPoint(poiTip.point.latitude, poiTip.point.longitude),
                        poiTip.name
                        , if (poiTip.address.isEmpty()) poiTip.district else poiTip.address
                    ).apply {
                    isSelect = true
                    adCode = poiTip.adcode
                    isMyLocation = true
                }
            )
            // The nearby POIs are appended after the pinned row, not put in its place.
            searchNearby(lng)
        }
    }

    /**
     * 获取当前位置
     */
    private fun getCurrentLocation(success: (location: AMapLocation) -> Unit) {
        // Shows the locate icon as active and empties the list before the fix arrives, so old rows
        // never sit beside the new position.
        findViewById<ImageView>(R.id.iv_my_location)
            .setBackgroundResource(R.drawable.ic_my_location_sel)
        mLocationList.clear()
        adapter.notifyDataSetChanged()

        //初始化定位
        val locationClient = AMapLocationClient(this)
        //初始化定位参数
        val locationOption = AMapLocationClientOption()
        //设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        locationOption.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
        //设置请求超时时间,单位毫秒
        locationOption.httpTimeOut = 50000
        //关闭缓存机制，高精度定位会产生缓存。即是关闭缓存，也无法杜绝类似基站定位结果缓存的内存缓存，只是不再读取和写入缓存文件
        locationOption.isLocationCacheEnable = false
        //设置是否只定位一次,默认为false
        locationOption.isOnceLocation = true
        //给定位客户端对象设置定位参数
        locationClient.setLocationOption(locationOption)
        //启动定位
        locationClient.startLocation()
        // The client is one-shot. Stopping and destroying it inside its own callback means each
        // call makes its own short-lived client. A non-zero errorCode only shows a toast, and
        // success is never called.
        locationClient.setLocationListener { aMapLocation ->
            //停止定位
            locationClient.stopLocation()
            locationClient.onDestroy()
            if (aMapLocation == null || aMapLocation.errorCode != 0) {
                ToastUtils.show("定位失败，请重新定位")
                return@setLocationListener
            }
            info("地址成功===${aMapLocation.toStr()}")
            success(aMapLocation)

        }//声明定位回调监听器，定位回调时返回
    }

    /**
     * Draws the markers for a fix, centres the camera, pins the fix as the first selected row and
     * then searches around it. It runs on each successful fix, both at startup and after a tap on
     * the locate icon.
     */
    fun locationSuccess(location: AMapLocation) {
        //地图定点
        val markerOption = MarkerOptions()
        //定位显示位置
        val lng = LatLng(location.latitude, location.longitude)
        markerOption.position(lng)
        // Both markers get empty title and snippet text.
        markerOption.title("").snippet("")

        //布局
        val markView = LayoutInflater.from(this)
            .inflate(R.layout.marker_location_point, findViewById<MyMapView>(R.id.map_view), false)
        markerOption.icon(BitmapDescriptorFactory.fromView(markView))
        // Each fix replaces the markers added by the previous one.
        locationMarker?.remove()
        // The lateinit check is needed on the first fix, when no needle exists yet.
        if (::centerMaker.isInitialized) centerMaker.remove()
        val scaleMarker = aMap.addMarker(markerOption)
        locationMarker = scaleMarker

        // Fades the fix marker from fully opaque to half over 1000 ms and back, repeating without
        // end, so it pulses.
        val animation = AlphaAnimation(1f, 0.5f) //AlphaAnimation 渐变透明度动画
        animation.duration = 1000
        animation.repeatCount = Animation.INFINITE //循环次数
        animation.repeatMode = Animation.REVERSE //渐变动画的重复模式
        scaleMarker.setAnimation(animation)
        scaleMarker.startAnimation()

        //图标属性
        val markView0 = LayoutInflater.from(this)
            .inflate(
                R.layout.marker_position_needle,
                findViewById<MyMapView>(R.id.map_view),
                false
            )
        //图标样式
        val markerOptions = MarkerOptions()
            .icon(BitmapDescriptorFactory.fromView(markView0))
        //经纬度
        markerOptions.position(lng)
        //设置是否可拖
        markerOptions.draggable(true)
        markerOptions.title("").snippet("")

        // The needle is added at the fix, then pinned to half the map view's width and height in
        // pixels, the same point the camera centres on, so its place always matches the target
        // searched after a drag.
        centerMaker = aMap.addMarker(markerOptions)
        //显示位置
        centerMaker.setPositionByPixels(
            findViewById<MyMapView>(R.id.map_view).width / 2,
            findViewById<MyMapView>(R.id.map_view).height / 2
        )

        //移动到当前位置
        isTouch = false
        // isTouch is cleared above so this animation does not clear the row added next.
        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(lng, 18f))

        //添加
        mLocationList.add(
            PositionItem(
                "当前位置",
                LatLonPoint(location.latitude, location.longitude),
                location.poiName,
                location.address
            ).apply {
                this.provinceName = location.province//省
                this.cityName = location.city//市
                this.cityCode = location.cityCode//城市编码
                this.adCode = location.adCode//地区编码
                this.isSelect = true
                this.isMyLocation = true
            }
        )
        searchNearby(lng)
    }

    /**
     * 搜索
     */
    private fun searchNearby(latLng: LatLng) {
        // Empty keyword and type, limited to the city code kept in LocationUtils. Only the first
        // page is requested, so a search adds at most ten rows.
        val queryBuilder: PoiSearch.Query = PoiSearch.Query(
            "", "", LocationUtils.mCityCode
        )
        queryBuilder.pageSize = 10 //设置每页最多返回多少条poiItem
        // Asks for the detailed result set, which fills in the province, city and adcode fields
        // copied below.
        queryBuilder.extensions = "all"
        val router: PoiSearch = PoiSearch(this, queryBuilder)
        // Circle of 10000 metres around the given point; for example, a camera target at the city
        // edge can still return POIs up to 10 km away.
        router.bound = PoiSearch.SearchBound(
            LatLonPoint(latLng.latitude, latLng.longitude),
            10000
        ) //搜索半径，单位米
        //设置异步搜索回调
        router.setOnPoiSearchListener(object : PoiSearch.OnPoiSearchListener {
            //搜索POI的结果
            override fun onPoiSearched(poiResult: PoiResult?, code: Int) {
                // Results are appended to whatever is already in the list, such as the pinned fix
                // or tip row. A null result with a success code adds nothing.
                if (code == AMapException.CODE_AMAP_SUCCESS) {
                    val poiItems: MutableList<PoiItem>? = poiResult?.pois
                    poiItems.orEmpty().forEach { poiItem ->
                        val data: PositionItem = PositionItem()
                        data.id = poiItem.poiId
                        data.latLonPoint = poiItem.latLonPoint
                        data.poiName = poiItem.title
                        data.address = poiItem.snippet
                        data.provinceName = poiItem.provinceName
                        data.cityName = poiItem.cityName
                        data.cityCode = poiItem.cityCode
                        data.adCode = poiItem.adCode
                        poiItem.distance //距离
                        mLocationList.add(data)
                    }
                    // Selects the first row only when the list starts with a POI, which is the
                    // case after a drag clears the list. A pinned fix or tip row keeps its
                    // selection.
                    if (mLocationList.isNotEmpty() && !mLocationList[0].isMyLocation)
                        mLocationList[0].isSelect = true
                    // The no-data view appears only when even the pinned row is missing, for
                    // example after a drag that found nothing.
                    adapter.isUseEmpty = mLocationList.isEmpty()
                    adapter.notifyDataSetChanged()
                } else {
                   // A failed search enables the no-data view.
                   adapter.isUseEmpty = true
                }
          }

            //搜索POIID的结果返回
            override fun onPoiItemSearched(poiItem: PoiItem?, rCode: Int) {}
        })
        //异步搜索
        router.searchPOIAsyn()
    }

    /**
     * Binds each PositionItem to a row and shows a tick only on the selected one.
     */
    class LocationAdapter(data: MutableList<PositionItem>) :
        BaseQuickAdapter<PositionItem, BaseViewHolder>(R.layout.item_location, data) {

        override fun convert(holder: BaseViewHolder, item: PositionItem) {
            holder.setText(R.id.tv_location_name, item.poiName)
            holder.setText(
                R.id.tv_location_name_dec,
                if (item.isMyLocation) {
                    item.address
                } else {
                    item.provinceName + item.cityName + item.address
                }
            )
            if (item.isSelect)
                holder.getView<ImageView>(R.id.iv_position_select).visibility = View.VISIBLE
            else
                holder.getView<ImageView>(R.id.iv_position_select).visibility = View.GONE
        }
    }

    /**
     * Hides the built-in controls and the built-in location layer; the position is drawn by
     * locationSuccess with its own markers.
     */
    fun initMap(aMap: AMap) {
        aMap.uiSettings.isZoomControlsEnabled = false //地图上是否显示一个默认的缩放按钮
        aMap.uiSettings.isCompassEnabled = false //地图上是否显示指南针
        aMap.uiSettings.isMyLocationButtonEnabled = false //地图上是否显示定位按钮
        aMap.uiSettings.setLogoBottomMargin(-80) //隐藏高德地图LOGO
        //启动定位图层，首次定位的时候会自动移动到地图的中心点，同时改变地图的显示级别
        aMap.isMyLocationEnabled = false
    }

    override fun attachLayoutRes(): Int {
        return R.layout.activity_location2
    }

    /**
     * Forwards each lifecycle callback to the map view after the activity's own handling, as the
     * map view needs to receive them.
     */
    override fun onResume() {
        super.onResume()
        findViewById<MyMapView>(R.id.map_view).onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        findViewById<MyMapView>(R.id.map_view).onDestroy()
    }

    override fun onPause() {
        super.onPause()
        findViewById<MyMapView>(R.id.map_view).onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        findViewById<MyMapView>(R.id.map_view).onSaveInstanceState(outState)
    }
}
