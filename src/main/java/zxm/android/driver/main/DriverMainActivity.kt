/*
 * Hosts the driver's main screen, switching between three tab fragments from a bottom bar.
 * initConfig wires the bar clicks, creates the fragments, and shows tab 0 through changeIndex. It
 * then requests the latest version and listens on the "tripReported" event for a badge count. Tab
 * switches go changeIndex → setCurrentFragment → showFragment, which hides the shown fragment and
 * adds or reveals the target, so each fragment keeps its state. Pressing back twice within 2000 ms
 * ends the whole app.
 */
package zxm.android.driver.main

import android.os.Process
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction

import com.blankj.utilcode.util.GsonUtils
import com.hjq.toast.ToastUtils
import com.jeremyliao.liveeventbus.LiveEventBus

import zxm.android.driver.Num
import zxm.android.driver.R
import zxm.android.driver.base.SyBaseActivity
import zxm.android.driver.bean.VersionModel
import zxm.android.driver.config.http.HoBaseResponse
import zxm.android.driver.config.http.HoCallback
import zxm.android.driver.config.http.OkgoNet
import zxm.android.driver.trip.TripReportFragment
import zxm.android.driver.update.ListModel
import zxm.android.driver.update.UpdateHandle
import zxm.android.driver.util.AcManager
import zxm.android.driver.util.DensityUtil
import zxm.android.driver.company.order.LocationUtils
import zxm.android.driver.util.widthAndHeight

import kotlin.system.exitProcess

/**
 * 司机主页
 */
class DriverMainActivity : SyBaseActivity() {
    /**
     * These three are assigned once in initConfig and reused. setCurrentFragment force-unwraps
     * them, so no tab switch may happen before initConfig has set them.
     */
    private var mDriverOrderFragment: DriverOrderFragment? = null
    private var mCostReportFragment: TripReportFragment? = null
    private var mDriverMeFragment: DriverMeFragment? = null
    /**
     * Starts as a placeholder instance, so the first identity check in showFragment never matches
     * a real tab; afterwards it tracks the fragment last shown.
     */
    private var currentFragment: Fragment = Fragment()

    override fun getLayout(): Int {
        return R.layout.activity_driver_main
    }

    override fun onResume() {
        super.onResume()
        Num.getRemindall()
    }

    override fun initConfig() {


        initBottomBar()
        // The fragments must exist before changeIndex(0) runs, because setCurrentFragment
        // dereferences them with !!.
        mDriverOrderFragment = DriverOrderFragment.install(0)
        mCostReportFragment = TripReportFragment.install(0)
        mDriverMeFragment = DriverMeFragment()
        changeIndex(0)

        updateApp()

        // A positive count shows the number on the trip badge. Zero or a negative count hides the
        // badge.
        LiveEventBus.get("tripReported", Int::class.java).observe(this) {
            if (it > 0) {
                findViewById<TextView>(R.id.main_trip_num_tv).visibility = View.VISIBLE
                findViewById<TextView>(R.id.main_trip_num_tv).text = it.toString()
            } else {
                findViewById<TextView>(R.id.main_trip_num_tv).visibility = View.GONE
            }
        }
    }

    private fun updateApp() {
        val params: MutableMap<String, Any> = HashMap()
        params["appType"] = 1
        params["clientType"] = 2
        params["apkName"] = "ediaodu"


        val paramsJson = GsonUtils.toJson(params)
        val mUrl = "https://api.driver-dispatch.example:8080/driver/release/queryApkVersion"
        // The parameters are sent as a JSON body. When the response body is null, nothing happens.
        OkgoNet.getInstance().post(mUrl, paramsJson, object : HoCallback<VersionModel>() {
            override fun handleSuccess(
                json: String,
                response: HoBaseResponse<VersionModel>
            ) {
                if (response.body != null) {
                    val body: VersionModel = response.body
                    // Only a value of exactly 1 means forced: 1 gives true, and 0 or any other
                    // number gives false.
                    val newversion = body.isForceUpdate == 1
                    val listModel = ListModel()
                    listModel.isForceUpdate = newversion
                    listModel.uiTypeValue = 307
                    listModel.checkFileMD5 = false
                    listModel.sourceTypeVaule = 10
                    UpdateHandle().update(listModel, body)
                }
            }

            // A failed version check is ignored without retry or message.
            override fun onErrorResponse(err: String) {}
        })
    }

    private fun setCurrentFragment(index: Int) {
        // The index is the bottom-bar child position, so the bar's child order must follow this
        // mapping; any other index shows nothing.
        when (index) {
            0 -> showFragment(mDriverOrderFragment!!)
            1 -> showFragment(mCostReportFragment!!)
            2 -> {
                showFragment(mDriverMeFragment!!)
            }
        }
    }

    private fun showFragment(to: Fragment) {
        // Tapping the already-shown tab is a no-op, because the comparison is by identity. A
        // fragment is added to main_container the first time, and later only shown.
        if (currentFragment !== to) {
            val transaction: FragmentTransaction = supportFragmentManager.beginTransaction()
            transaction.hide(currentFragment)
            currentFragment = to
            if (!to.isAdded) {
                transaction.add(R.id.main_container, to).show(to).commit()
            } else {
                transaction.show(to).commit()
            }
        }
    }

    private fun initBottomBar() {
        val llBottomBar: ViewGroup = findViewById<LinearLayout>(R.id.ll_bottom_bar)
        val count = llBottomBar.childCount
        // Each child's click passes its own position, so child i selects tab i.
        kotlin.repeat(count) { i ->
            val child: View = llBottomBar.getChildAt(i)
            child.setOnClickListener { changeIndex(i) }
        }
    }

    private fun changeIndex(index: Int) {
        setCurrentFragment(index)
        val llBottomBar: ViewGroup = findViewById<LinearLayout>(R.id.ll_bottom_bar)
        val count = llBottomBar.childCount
        kotlin.repeat(count) { i ->
            val child: View = llBottomBar.getChildAt(i)
            // The selected tab is disabled and all others are enabled; a disabled view does not
            // fire its click listener, so the selected tab can't be re-tapped.
            val isChecked = i == index
            setEnable(child, !isChecked)
        }
    }

    /**
     * Applies the enabled state recursively to every descendant. Direct ImageView children of each
     * group are resized: 20dp when enabled and 26dp when disabled, so the selected tab's icon is
     * larger.
     */
    private fun setEnable(child: View, isEnable: Boolean) {
        child.isEnabled = isEnable
        if (child is ViewGroup) {
            for (i in 0 until (child as ViewGroup).childCount) {
                val subChild: View = child.getChildAt(i)
                setEnable(subChild, isEnable)
                if (subChild is ImageView) {
                    if (isEnable) {
                        val iconSize: Int = DensityUtil.dp2px(this, 20f)
                        subChild.widthAndHeight(iconSize, iconSize)
                    } else {
                        val iconSize: Int = DensityUtil.dp2px(this, 26f)
                        subChild.widthAndHeight(iconSize, iconSize)
                    }
                }
            }
        }
    }

    override fun startLocation() {
        LocationUtils.getInstance().startLocation()
    }

    private var touchTime: Long = 0 // 记录上一次点击时间
    private val waitTime: Long = 2000 // 点击之间的最大间隔
    override fun onBackPressed() {
        val currentTime = System.currentTimeMillis()
        // Example: a press at t=0 shows the toast and stores 0. A press at t=1500 gives 1500 <
        // 2000 and exits. A second press at t=2500 instead shows the toast again and stores 2500.
        if (currentTime - touchTime < waitTime) {
            // All tracked activities are finished before the process is killed and exit is
            // requested with status 0.
            AcManager.getAcitivityManager().finishAllActivity()
            Process.killProcess(Process.myPid())
            exitProcess(0) // 正常退出状态码
        } else {
            ToastUtils.show("再点一下退出APP")
            touchTime = currentTime
        }
    }
}
