/*
 * Shows an AMap map and keeps a custom marker on the device's position, using a location client
 * that this activity starts and stops itself. The map treats the activity as its location source:
 * activate starts a high-accuracy client that reports every 2000 ms, and each fix arrives in
 * onLocationChanged. The first fix places the marker and jumps the camera to it. Later fixes
 * either animate camera and marker together or move only the marker, depending on one boolean that
 * resume sets and pause or any map touch clears. Lifecycle calls are passed on to the MapView, and
 * pause also stops location updates.
 */
package zxm.android.driver.company.cardispatch.map;

import android.app.Activity;
import android.graphics.Point;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.Projection;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import zxm.android.driver.R;

/**
 *
 * 该示例实现了图片随着中心点从而跟随屏幕移动的功能
 *
 */
public class CustomLocationModeActivity extends Activity implements LocationSource,
        AMapLocationListener, AMap.OnMapTouchListener {

    private MapView mapView;
    private AMap aMap;

    /**
     * True means each fix pans the map along with the marker; false means only the marker moves.
     */
    boolean useMoveToLocationWithMapMode = true;
    /**
     * Stays null until the first successful fix, and onLocationChanged uses that null to recognise
     * the first fix.
     */
    Marker locationMarker;

    /**
     * Fetched lazily and only checked for null; the pixel lookup below asks the map for a fresh
     * projection each time.
     */
    Projection projection;

    /**
     * One instance serves every camera animation, so its target is always the latest one passed to
     * startMoveLocationAndMap.
     */
    MyCancelCallback myCancelCallback = new MyCancelCallback();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.marker_activity);
        mapView = (MapView) findViewById(R.id.map);
        // The MapView must get onCreate before init calls getMap.
        mapView.onCreate(savedInstanceState);// 此方法必须重写
        init();
    }

    /**
     * 初始化AMap对象
     */
    private void init() {
        // The guard makes setUpMap run only once, even if init is called again.
        if (aMap == null) {
            aMap = mapView.getMap();
            setUpMap();
        }

    }

    /**
     * 设置一些amap的属性
     */
    private void setUpMap() {
        // Registering this activity as the location source is what makes the map call activate and
        // deactivate.
        aMap.setLocationSource(this);// 设置定位监听
        aMap.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        aMap.setOnMapTouchListener(this);

        aMap.getUiSettings().setScaleControlsEnabled(false);//设置显示隐藏比例尺
        aMap.getUiSettings().setZoomControlsEnabled(false);//隐藏缩放按钮

        // The camera starts on this fixed point at zoom 15 until the first fix moves it.
        LatLng marker1 = new LatLng(23.165747,113.436099);
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(marker1,15));



    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
        // Resuming turns follow mode back on, even if a touch had turned it off.
        useMoveToLocationWithMapMode = true;
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        // deactivate destroys the client and sets the field to null, so a later activate builds a
        // new client.
        deactivate();
        useMoveToLocationWithMapMode = false;
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // The client may already be null here, because onPause's deactivate clears it.
        if (null != mlocationClient) {
            mlocationClient.onDestroy();
        }
    }

    /**
     * Set in activate and cleared in deactivate; while it is null, onLocationChanged ignores every
     * fix.
     */
    private OnLocationChangedListener mListener;
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;

    /**
     * 定位回调函数
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (mListener != null && amapLocation != null) {
            // An error code of 0 means a usable fix; any other code is only logged, with its code
            // and info text.
            if (amapLocation != null && amapLocation.getErrorCode() == 0) {


                LatLng target =  new LatLng(amapLocation.getLatitude(),amapLocation.getLongitude());


                //首次定位
                if (null == locationMarker){
                    locationMarker = aMap.addMarker(new MarkerOptions()
                            .position(target)
                            .icon(BitmapDescriptorFactory.fromResource(R.mipmap.location_marker))
                            .anchor(0.5f, 0.5f));
                    //将地图移动到定位点
                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(target, 15));

                    return;
                }

                //定位移动
                if (useMoveToLocationWithMapMode) {
                    startMoveLocationAndMap(target);
                } else {
                    startChangeLocation(target);
                }

            } else {
                String errText = "定位失败," + amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo();
                Log.e("AmapErr", errText);
            }
        }
    }

    /**
     * 修改自定义位置
     * @param target
     */
    private void startChangeLocation(LatLng target) {
        if (locationMarker != null) {
            LatLng currentLatLng = locationMarker.getPosition();
            // setPosition is skipped when the marker already sits on the target, because
            // LatLng.equals compares coordinates.
            if (currentLatLng == null || !currentLatLng.equals(target)) {
                locationMarker.setPosition(target);
            }
        }

    }

    /**
     * 地图和定位Marker一起动画移动到定位点
     * @param target
     */
    private void startMoveLocationAndMap(LatLng target) {
        //获取地图投影
        if (null == projection){
            projection = aMap.getProjection();
        }
        // 将Marker固定在当前屏幕位置，随地图一起移动
        if (locationMarker != null  &&  null != projection) {
            LatLng currentLatLng = locationMarker.getPosition();
            Point endPoint = aMap.getProjection().toScreenLocation(currentLatLng);
            locationMarker.setPositionByPixels(endPoint.x, endPoint.y);
        }

        // The target is stored before the animation starts, because onFinish and onCancel read it.
        myCancelCallback.setTargetLatlng(target);
        // changeLatLng pans for 1000 ms and keeps the current zoom.
        aMap.animateCamera(CameraUpdateFactory.changeLatLng(target), 1000, myCancelCallback);
    }

    @Override
    public void onTouch(MotionEvent event) {
        Log.i("amap","onTouch 关闭地图和小蓝点一起移动的模式");
        // Any touch turns follow mode off until the next onResume, so later fixes only move the
        // marker.
        useMoveToLocationWithMapMode = false;
    }

    /**
     * 激活定位
     */
    @Override
    public void activate(OnLocationChangedListener listener) {
        // The listener is replaced on every call, but a client is built only when none exists, so
        // a second client is never started.
        mListener = listener;
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();
            mlocationClient.setLocationListener(this);
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // 设置定位间隔,单位毫秒
            mLocationOption.setInterval(2000);
            mlocationClient.setLocationOption(mLocationOption);
            mlocationClient.startLocation();
        }
    }
    /**
     * 停止定位
     */
    @Override
    public void deactivate() {
        // Setting the field to null after destroying the client lets activate create a new one
        // later.
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }
    /**
     * As an inner class it can reach locationMarker. Both onFinish and onCancel put the marker at
     * the target, so the pixel pin is released whichever way the animation ends.
     */
    class MyCancelCallback implements AMap.CancelableCallback{

        LatLng targetLatlng;
        public void setTargetLatlng(LatLng latlng){
            targetLatlng = latlng;
        }

        @Override
        public void onFinish() {
                /*动画结束后将Marker移到目标位置*/
            if (null != locationMarker  && null != targetLatlng){
                locationMarker.setPosition(targetLatlng);
            }
        }

        @Override
        public void onCancel() {
                /*动画取消后将Marker移到目标位置*/
            if (null != locationMarker  && null != targetLatlng){
                locationMarker.setPosition(targetLatlng);
            }
        }
    }


}
