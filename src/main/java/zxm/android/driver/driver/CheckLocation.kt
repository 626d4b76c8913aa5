/*
 * Checks that the GPS provider is on and that fine-location permission is granted before starting
 * location through LocationUtils' shared instance. With GPS off, it shows a confirm dialog whose
 * positive button opens the system location settings for a result. With GPS on but permission
 * missing, it requests the three permissions in LOCATIONGPS instead. The answers to both of those
 * arrive in the activity's callbacks under the two request codes held here.
 */
package zxm.android.driver.driver

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context.LOCATION_SERVICE
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Build
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import zxm.android.driver.R
import zxm.android.driver.company.order.LocationUtils
import zxm.util.DialogUtil
import zxm.util.ScreenUtil

class CheckLocation {
    /**
     * 定位权限申请的请求码
     */
    private val BAIDU_READ_PHONE_STATE = 100

    private val PRIVATE_CODE = 1315//开启GPS权限

    //百度地图的申请权限
    private val LOCATIONGPS = arrayOf(
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_PHONE_STATE)

    /**
     * Location starts here only when GPS is on and permission is already there; every other path
     * ends in a dialog or a permission request, and nothing here waits for the outcome.
     */
    @SuppressLint("SetTextI18n")
    fun showGPSContacts(activity: FragmentActivity) {
        val locationManager = activity.getSystemService(LOCATION_SERVICE) as LocationManager
        // 判断GPS模块是否开启
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            // Runtime permission checks exist only from API 23, so older devices start location
            // directly.
            if (Build.VERSION.SDK_INT >= 23) {
                // Only fine location is checked, yet all three permissions in LOCATIONGPS are
                // requested together.
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {//不给权限
                    // The request is asynchronous, so location is not started on this path; the
                    // answer comes back with code 100.
                    ActivityCompat.requestPermissions(activity, LOCATIONGPS, BAIDU_READ_PHONE_STATE)
                } else {//给了权限
                    LocationUtils.getInstance().startLocation()
                }
            } else {
                LocationUtils.getInstance().startLocation()
            }
        } else {
            //我们弹出提示框告诉用户打开位置更新
            val dialog = DialogUtil.createDialog(activity, R.layout.dialog_confirm, (ScreenUtil.px2dp(activity, ScreenUtil.getWidthPixelInPortrait(activity)) - 100).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
            // The dialog above is as wide as the portrait screen width after px2dp, less 100.
            dialog.findViewById<TextView>(R.id.content_tv).text = "系统检测到未开启GPS定位服务,请开启"
            dialog.findViewById<View>(R.id.negative_btn).setOnClickListener { dialog.dismiss() }
            val confirmBtn = dialog.findViewById<Button>(R.id.positive_btn)
            confirmBtn.setText(R.string.confirm)
            confirmBtn.setOnClickListener {
                // 转到手机设置界面，用户设置GPS
                val intent = Intent()
                intent.action = Settings.ACTION_LOCATION_SOURCE_SETTINGS
                // GPS is not checked again after returning, so anything that follows is up to
                // whatever receives code 1315.
                activity.startActivityForResult(intent, PRIVATE_CODE) // 设置完成后返回到原来的界面
                // Dismissing after launching means the dialog is gone when the user comes back
                // from settings.
                dialog.dismiss()
            }
            dialog.show()
        }
    }
}
