/*
 * Opens a driving-route screen in an external map app. Each public method builds that app's own
 * URI scheme with the destination name and coordinates, then hands the URI to jump. jump limits a
 * VIEW intent to the app's package, and shows a short toast when no installed activity can handle
 * the intent.
 */
package zxm.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.zxm.myandroidutil.R;

public class MapUtil {
    /** 打开高德地图规划驾车路线到目的地(GCJ-02坐标)；未安装则提示 */
    public static void jumpGaodeMapApp(Activity activity, String destination, double lat, double lon) {
        // The destination name is URI-encoded because it may contain spaces, separators or
        // non-ASCII text. The coordinates are appended using Java's default double-to-string
        // formatting.
        Uri uri = Uri.parse("amapuri://route/plan/?sourceApplication=" + activity.getPackageName()
                + "&dlat=" + lat + "&dlon=" + lon + "&dname=" + Uri.encode(destination) + "&dev=0&t=0");
        jump(activity, uri, "com.autonavi.minimap");
    }

    /** 打开百度地图规划驾车路线到目的地(GCJ-02坐标)；未安装则提示 */
    public static void jumpBaiduMapApp(Activity activity, String destination, double lat, double lon) {
        // The coordinates and the name go into one destination parameter, separated by the pipe
        // and colon the scheme expects. Only the name part is encoded.
        Uri uri = Uri.parse("baidumap://map/direction?destination=latlng:" + lat + "," + lon + "|name:" + Uri.encode(destination)
                + "&coord_type=gcj02&mode=driving&src=" + activity.getPackageName());
        jump(activity, uri, "com.baidu.BaiduMap");
    }

    private static void jump(Activity activity, Uri uri, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri).setPackage(packageName);
        // resolveActivity returns null when nothing in that package handles the URI. Checking it
        // first avoids the ActivityNotFoundException that startActivity would throw.
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
        } else {
            ToastUtil.showShort(R.string.map_app_not_installed);
        }
    }
}
