/*
 * A launch screen for the driver app that routes at once: initConfig picks the login or the main
 * screen from a stored login and finishes itself. It also holds a GPS flow. showGPSContacts checks
 * the GPS provider and then the fine-location permission. It either requests LOCATIONGPS or calls
 * startLocation. If GPS is off, it shows a dialog that opens the location settings or falls back
 * to the login screen. Permission answers come back through onRequestPermissionsResult, and
 * settings returns come back through onActivityResult.
 */
package zxm.android.driver.driver

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.orhanobut.hawk.Hawk

import zxm.android.driver.R
import zxm.android.driver.base.SyBaseActivity
import zxm.android.driver.company.login.LoginVo
import zxm.android.driver.config.MyApplication
import zxm.util.DialogUtil
import zxm.util.ScreenUtil

/**
 * 描述：司机端默认页
 */

class WelcomeDriverActivity : SyBaseActivity() {
    /*地位相关*/
    private val BAIDU_READ_PHONE_STATE = 100 //定位权限请求
    /**
     * This request code is used for the location-settings screen and is matched again in
     * onActivityResult.
     */
    private val PRIVATE_CODE = 1315 //开启GPS权限
    /**
     * All three permissions are requested together, but the result handler reads only the first
     * entry, ACCESS_COARSE_LOCATION.
     */
    private val LOCATIONGPS = arrayOf(
            Manifest.permission.ACCESS_COARSE_LOCATION, //模糊定位
            Manifest.permission.ACCESS_FINE_LOCATION,//精确定位
            Manifest.permission.READ_PHONE_STATE,
    )//定位权限
    override fun getLayout(): Int {
        return R.layout.activity_welcomedriver
    }

    @SuppressLint("CheckResult")
    override fun initConfig() {
        MyApplication.appVersion = 2
        // A null result from Hawk under "DriverloginVo" means no saved login, so the login screen
        // opens. Otherwise the main screen opens. Both branches finish this activity so Back does
        // not return here.
        if (Hawk.get<LoginVo>("DriverloginVo") == null) {
            startActivity(Intent(this, DriverLoginActivity::class.java))
            finish()
        } else {
            startActivity(Intent(this, DriverMainActivity::class.java))
            finish()
        }
    }

    /**
     * @description 开启GPS定位
     */
    @SuppressLint("SetTextI18n")
    private fun showGPSContacts() {
        val locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            // Runtime permission checks apply only from API 23; below that, startLocation is
            // called directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Only ACCESS_FINE_LOCATION is checked here, yet the whole LOCATIONGPS array is
                // requested when it is missing.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, LOCATIONGPS, BAIDU_READ_PHONE_STATE)
                } else {
                    startLocation()
                }
            } else {
                startLocation()
            }
        } else {
            // The dialog width is the portrait screen width in dp minus 100. For example, a 360dp
            // wide screen gives 260.
            val dialog = DialogUtil.createDialog(this, R.layout.dialog_confirm,
                    (ScreenUtil.px2dp(this, ScreenUtil.getWidthPixelInPortrait(this)) - 100).toInt(),
                    ViewGroup.LayoutParams.WRAP_CONTENT)
            (dialog.findViewById<View>(R.id.content_tv) as TextView).text = "系统检测到未开启GPS定位服务,请开启"
            // Declining closes the dialog and goes to the login screen through startActvity, which
            // also finishes this activity.
            dialog.findViewById<View>(R.id.negative_btn).setOnClickListener {
                dialog.dismiss()
                startActvity()
            }
            val button = dialog.findViewById<Button>(R.id.positive_btn)
            button.setText(R.string.confirm)
            button.setOnClickListener {
                val intent = Intent()
                // This action string is the value of Settings.ACTION_LOCATION_SOURCE_SETTINGS, the
                // system location settings page.
                intent.action = "android.settings.LOCATION_SOURCE_SETTINGS"
                // The return from the settings page arrives in onActivityResult with PRIVATE_CODE.
                startActivityForResult(intent, PRIVATE_CODE)
                dialog.dismiss()
            }
            dialog.show()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == BAIDU_READ_PHONE_STATE) {
            // An empty grantResults array, as when the request is interrupted, counts as a denial.
            // A denial runs showGPSContacts again, which re-checks GPS and may request the
            // permissions again.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startLocation()
            } else {
                showGPSContacts()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // startLocation is called on any return from the settings page, whatever resultCode is.
        if (requestCode == PRIVATE_CODE) {
            startLocation()
        }
    }

    /**
     * This is the same navigation as the no-login branch of initConfig.
     */
    private fun startActvity() {
        startActivity(Intent(this, DriverLoginActivity::class.java))
        finish()
    }
}
