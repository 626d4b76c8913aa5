/*
 * Runs the main screen after login: a bottom bar whose children switch a home fragment and a me
 * fragment inside fl_content, and the selected tab is disabled. Setup selects the home tab, fires
 * the shared CommonRequest lookups, and asks for six permissions through rxPermissions. If all of
 * them are granted, setup starts location through LocationUtils. Each onResume checks whether the
 * GPS provider is on. With GPS on it checks location permission and starts location; with GPS off
 * it offers the system location settings, and returning from there starts location. Back must be
 * pressed twice within waitTime to kill the process.
 */
package zxm.android.driver.company

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Build
import android.os.Process
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentTransaction
import com.hjq.toast.ToastUtils
import com.orhanobut.hawk.Hawk
import kotlinx.android.synthetic.main.activity_sy_main.*
import zxm.android.driver.R
import zxm.android.driver.base.SyBaseActivity
import zxm.android.driver.company.home.HomeFragment
import zxm.android.driver.company.login.LoginVo
import zxm.android.driver.company.me.MeFragment
import zxm.android.driver.company.order.LocationUtils
import zxm.android.driver.config.CommonRequest
import zxm.android.driver.config.MyApplication
import zxm.android.driver.util.AcManager
import zxm.android.driver.util.PERMISSIONS
import zxm.android.driver.util.gone
import zxm.util.DialogUtil
import zxm.util.ScreenUtil

class SyMainActivity : SyBaseActivity() {
    /**
     * Cached fragment references, null until a tab is first shown or recovered by tag after the
     * activity is recreated.
     */
    private var mHomeFragment :HomeFragment? = null

    private var mMeFragment : MeFragment? = null


    @SuppressLint("CheckResult")
    override fun initConfig() {
        initBottomBar()
        // Index 0 is the home tab, so the screen opens on HomeFragment with the first bar child
        // disabled.
        changeIndex(0)
        CommonRequest.get_car_num_interval()
        CommonRequest.get_car_num_list()
        CommonRequest.get_car_color()
        CommonRequest.get_client_identity()
        CommonRequest.get_car_level()
        CommonRequest.get_car_rent_type()
        CommonRequest.getRoleDatas()
        CommonRequest.getUseCarType()
        CommonRequest.getOwnCarType()
        CommonRequest.queryRegionInfo()
        CommonRequest.getEquipmentDatas()
        // RxPermissions emits one boolean for the whole batch, true only when all six are granted,
        // so location starts only in that case.
        rxPermissions.request(
            PERMISSIONS.getNeedPermissions()[0], PERMISSIONS.getNeedPermissions()[1],
            PERMISSIONS.getNeedPermissions()[2],PERMISSIONS.getNeedPermissions()[3],
            PERMISSIONS.getNeedPermissions()[4],PERMISSIONS.getNeedPermissions()[5])
            .subscribe {
                if(it) {
                   LocationUtils.getInstance().startLocation()
                }
            }
        setAlias()
        testbtm.gone()
        testbtm.setOnClickListener {

        }
    }

    override fun startLocation() {
        LocationUtils.getInstance().startLocation()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        MyApplication.appVersion = 1
        // Running this on every resume re-evaluates GPS and permission after the user comes back
        // from the settings screen or a permission dialog.
        showGPSContacts()
    }
    private fun setAlias() {
        val vo = Hawk.get<LoginVo>("loginVo")
    }

    /**
     * The tag lookups recover fragments that the FragmentManager restored after recreation, so a
     * second copy is not added on top. Every known fragment is hidden first, leaving only the
     * selected one visible; any resId other than 0 or 1 leaves both hidden.
     * commitAllowingStateLoss lets a switch commit even after state has been saved.
     */
    private fun setCurrentFragment(resId: Int) {
        if (mHomeFragment == null) mHomeFragment = supportFragmentManager.findFragmentByTag("home") as? HomeFragment
        if (mMeFragment == null) mMeFragment = supportFragmentManager.findFragmentByTag("me") as? MeFragment
        val transaction = supportFragmentManager.beginTransaction()
        hideFragment(transaction)
        when (resId) {
            0 -> if (mHomeFragment == null) {
                mHomeFragment = HomeFragment()
                mHomeFragment?.let { transaction.add(R.id.fl_content, it, "home") }
            } else {
                mHomeFragment?.let { transaction.show(it) }
            }
            1 -> if (mMeFragment == null) {
                mMeFragment = MeFragment()
                mMeFragment?.let { transaction.add(R.id.fl_content, it, "me") }
            } else {
                mMeFragment?.let { transaction.show(it) }
            }
            else -> {

            }
        }
        transaction.commitAllowingStateLoss()
    }

    private fun hideFragment(fragmentTransaction: FragmentTransaction) {
        mHomeFragment?.let { fragmentTransaction.hide(it) }
        mMeFragment?.let { fragmentTransaction.hide(it) }
    }

    private fun initBottomBar() {
        val viewGroup = ll_bottom_bar as ViewGroup
        // Each listener captures its own index, so child 0 maps to home, child 1 to me, and any
        // further child falls into the empty else branch.
        for (index in 0 until viewGroup.childCount) {
            val child = viewGroup.getChildAt(index)
            child.setOnClickListener {
                changeIndex(index)
            }
        }
    }

    /**
     * For changeIndex(1), MeFragment is shown, child 1 and its descendants are disabled and child
     * 0 is enabled; a disabled tab no longer fires its click listener, so the current tab cannot
     * be re-selected.
     */
    internal fun changeIndex(index: Int) {
        setCurrentFragment(index)
        val viewGroup = ll_bottom_bar as ViewGroup
        for (index2 in 0 until viewGroup.childCount) {
            val child = viewGroup.getChildAt(index2)
            if (index2 == index) {
                setEnable(child, false)
            } else {
                setEnable(child, true)
            }
        }
    }

    /**
     * Recursion makes the icons and labels inside a tab take the same enabled state, so their
     * state-based drawables match the tab.
     */
    private fun setEnable(child: View, isEnable: Boolean) {
        child.isEnabled = isEnable
        if (child is ViewGroup) {
            for (i in 0 until child.childCount) {
                val childAt = child.getChildAt(i)
                setEnable(childAt, isEnable)
            }
        }
    }

    override fun getLayout(): Int {
        return R.layout.activity_sy_main
    }

    /**
     * Time of the last back press that showed the prompt; starting at 0 makes the first press
     * always prompt.
     */
    private var touchTime: Long = 0
    private val BAIDU_READ_PHONE_STATE = 100
    private val PRIVATE_CODE = 1315


    /**
     * PRIVATE_CODE marks the return from the location settings screen; location is started
     * whatever resultCode is.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == PRIVATE_CODE) {
            startLocation()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the first grant result is read, which belongs to coarse location, the first entry
        // of LOCATIONGPS; a denial returns without starting location.
        if (requestCode == BAIDU_READ_PHONE_STATE) {
            if (grantResults.isEmpty())
                return
            if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                return
            } else {
                if (grantResults.isEmpty()) {
                    showGPSContacts()
                    return
                }
                startLocation()
            }
        }
    }


    @SuppressLint("SetTextI18n")
    private fun showGPSContacts() {
        //获取地理位置管理器
        val locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
        //获取Location Provider
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            // Runtime permissions exist only from API 23, so older devices start location
            // directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ContextCompat.checkSelfPermission(
                        this,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    ) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, LOCATIONGPS, BAIDU_READ_PHONE_STATE)
                } else {
                    startLocation()
                }
            } else {
                startLocation()
            }
        } else {

            // The dialog width is the portrait screen width in dp minus 100, with content-wrapping
            // height.
            val dialog = DialogUtil.createDialog(
                this,
                R.layout.dialog_confirm,
                (ScreenUtil.px2dp(this, ScreenUtil.getWidthPixelInPortrait(this)) - 100).toInt(),
                WindowManager.LayoutParams.WRAP_CONTENT
            )
            val textView = dialog.findViewById<TextView>(R.id.content_tv)
            textView.text = "系统检测到未开启GPS定位服务,请开启"
            dialog.findViewById<View>(R.id.negative_btn).setOnClickListener { dialog.dismiss() }
            val positiveBtn = dialog.findViewById<Button>(R.id.positive_btn)
            positiveBtn.setText(R.string.confirm)
            positiveBtn.setOnClickListener {
                val intent = Intent()
                intent.action = "android.settings.LOCATION_SOURCE_SETTINGS"
                // Started for result so that onActivityResult receives PRIVATE_CODE when the user
                // comes back.
                startActivityForResult(intent, PRIVATE_CODE)
                dialog.dismiss()
            }
            dialog.show()
        }
    }

    // Exit only when back is pressed twice within waitTime
    override fun onBackPressed() {
        val currentTime = System.currentTimeMillis()
        // With waitTime 2000, a press at 5000 ms prompts and stores 5000, and a press at 6500
        // exits. A press at 7100 instead would prompt again.
        if (currentTime - touchTime >= waitTime) {
            ToastUtils.show("再点一下退出APP")
            touchTime = currentTime
        } else {
            // Finishes every activity tracked by AcManager, then ends the process.
            AcManager.getAcitivityManager().finishAllActivity()
            Process.killProcess(Process.myPid())
            System.exit(0)
        }
    }

    /**
     * Window in milliseconds for the second back press.
     */
    private val waitTime = 2000L

    /**
     * Requested by showGPSContacts under BAIDU_READ_PHONE_STATE; coarse location first, because
     * the result handler reads only index 0.
     */
    private val LOCATIONGPS = arrayOf("android.permission.ACCESS_COARSE_LOCATION",
        "android.permission.ACCESS_FINE_LOCATION", "android.permission.READ_PHONE_STATE")
}
