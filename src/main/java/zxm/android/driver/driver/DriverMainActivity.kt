/*
 * Hosts the driver's main screen: a bottom bar whose tabs switch among five fragments that share
 * one container and are hidden or shown rather than replaced. On setup it clears any restored
 * fragments, builds the tabs, starts push messaging, and after short delays asks for permissions
 * and checks for an app update. Each location fix starts two network flows: reloading the district
 * list into the shared `addressData`, and an upload of the car's position that reschedules itself
 * every minute. Push events arriving over EventBus fetch task details and show a popup that can
 * confirm the task. Back presses first close open bottom popups in the order tab, then need a
 * second press within two seconds to exit.
 */
package zxm.android.driver.driver

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Message
import android.os.Process
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import cn.jpush.android.api.JPushInterface
import com.hjq.toast.ToastUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.interfaces.SimpleCallback
import com.orhanobut.hawk.Hawk
import kotlin.system.exitProcess
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import zxm.android.driver.R
import zxm.android.driver.base.SyBaseActivity
import zxm.android.driver.company.cardispatch.bean.ProvinceVo
import zxm.android.driver.company.cardispatch.vo.DistVoModel
import zxm.android.driver.company.login.LoginVo
import zxm.android.driver.company.order.LocationUtils
import zxm.android.driver.config.CommonRequest
import zxm.android.driver.config.http.API
import zxm.android.driver.config.http.HoBaseResponse
import zxm.android.driver.config.http.HoCallback
import zxm.android.driver.config.http.OkgoNet
import zxm.android.driver.driver.costreport.CostReportFragment
import zxm.android.driver.driver.fragment.DriverMeFragment
import zxm.android.driver.driver.fragment.DriverOrderFragment
import zxm.android.driver.driver.fragment.DriverOrderItemFragment
import zxm.android.driver.driver.fragment.PushTaskFragment
import zxm.android.driver.driver.fragment.RobOrderFragment
import zxm.android.driver.driver.nav.AmapNaviUtils
import zxm.android.driver.driver.popu.ReceiveCenterPopup
import zxm.android.driver.jpush.MessageEvent
import zxm.android.driver.jpush.TagHandle
import zxm.android.driver.jpush.vo.PopCapVo
import zxm.android.driver.model.VersionModel
import zxm.android.driver.update.ListModel
import zxm.android.driver.update.UpdateHandle
import zxm.android.driver.util.AcManager
import zxm.android.driver.util.DensityUtil
import zxm.android.driver.util.LogUtil
import zxm.android.driver.util.PERMISSIONS
import zxm.android.driver.util.widthAndHeight
import zxm.util.GsonUtil

class DriverMainActivity : SyBaseActivity() {
    /**
     * State shared across instances: `isForeground` follows `onResume`/`onPause`, and
     * `mDistVoModel` and `addressData` are filled by `doAddressData`.
     */
    companion object {
        @JvmField
        var isForeground = false
        var mDistVoModel: DistVoModel? = null
        /**
         * After a successful load, this list holds one synthetic first entry followed by one entry
         * per district. It is cleared only when a non-empty district list arrives.
         */
        val addressData: MutableList<ProvinceVo> = ArrayList()
    }

    /**
     * These are created in `initConfig`. `setCurrentFragment` force-unwraps them, so switching
     * tabs before `initConfig` has run would throw.
     */
    var mDriverOrderFragment: DriverOrderFragment? = null
    var mPushTaskFragment: PushTaskFragment? = null
    var mRobOrderFragment: RobOrderFragment? = null
    var mCostReportFragment: CostReportFragment? = null
    var mDriverMeFragment: DriverMeFragment? = null

    val mAmapNaviUtils = AmapNaviUtils()

    @SuppressLint("HandlerLeak")
    private val mHandler: Handler = object : Handler() {
        @SuppressLint("HandlerLeak")
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
        }
    }

    override fun getLayout(): Int {
        return R.layout.activity_driver_main
    }

    /**
     * Starts as a placeholder that is never added, so the first `showFragment` call always finds a
     * different fragment and goes ahead.
     */
    private var currentFragment: Fragment = Fragment()

    @SuppressLint("CheckResult")
    override fun initConfig() {
        // Removes fragments the manager restored after recreation so they don't overlap the new
        // instances. `commitNow` finishes each removal before the new fragments are added.
        supportFragmentManager.fragments.forEach { supportFragmentManager.beginTransaction().remove(it).commitNow() }
        initBottomBar() //调用底部导航栏布局
        CommonRequest.get_car_level()
        CommonRequest.queryRegionInfo()  //获取所有地区信息
        mDriverOrderFragment = DriverOrderFragment.install(0)
        mPushTaskFragment = PushTaskFragment.install(0)
        mRobOrderFragment = RobOrderFragment.install(0)
        mCostReportFragment = CostReportFragment.install(0)
        mDriverMeFragment = DriverMeFragment()
        // This must come after the fragments above are created, because `setCurrentFragment`
        // unwraps them.
        changeIndex(0) //设置底部导航栏的初始显示状态
        EventBus.getDefault().register(this)
        // The permission request waits 500 ms after setup.
        mHandler.postDelayed(Runnable {
            requestMultiplePermissions.launch(PERMISSIONS.needPermissions)
        }, 500)
        // Push is resumed if it was stopped; otherwise it is initialized.
        if(JPushInterface.isPushStopped(applicationContext)){
            JPushInterface.resumePush(applicationContext)
        }else{
            JPushInterface.init(applicationContext)
        }
        // After 1000 ms, the push alias is set and then the server is asked for the latest
        // version.
        mHandler.postDelayed(Runnable {
            setAlias()
            val map: HashMap<String, String> = HashMap<String, String>()
            map["appType"] = "1"
            map["clientType"] = "2"
            val json: String = GsonUtil.toJson(map)
            OkgoNet.getInstance().post<VersionModel>(API.queryApkVersion, json,
                object : HoCallback<VersionModel>() {
                    override fun handleSuccess(json: String, response: HoBaseResponse<VersionModel>) {
                        // The update prompt is skipped if another activity is on top when the
                        // response arrives.
                        if (AcManager.getAcitivityManager().currentActivity() is DriverMainActivity) {
                            if (response.body != null) {
                                val om = response.body
                                val model = ListModel()
                                // Only a server value of 1 makes the update forced; any other
                                // value makes it optional.
                                model.isForceUpdate = om!!.isForceUpdate == 1
                                model.setUiTypeValue(307)
                                model.isCheckFileMD5 = false
                                model.setSourceTypeVaule(10)
                                val updateHandle = UpdateHandle()
                                updateHandle.update(model, om)
                            }
                        }
                    }

                    override fun onErrorResponse(err: String) {}
                })
        }, 1000)
    }

    /**
     * Loads the districts for the city code found by the last location fix and rebuilds
     * `addressData` from them.
     */
    fun doAddressData() {
        val map = HashMap<String, String>()
        map["cityCode"] = LocationUtils.mCityCode
        val json = GsonUtil.toJson(map)
        OkgoNet.getInstance().post<DistVoModel>("http://203.0.113.10:8080/car/message/data/queryDistList", json, object : HoCallback<DistVoModel>() {
            override fun handleSuccess(json: String, response: HoBaseResponse<DistVoModel>) {
                mDistVoModel = response.body
                // A null body or an empty list changes nothing, so the previous `addressData` is
                // kept.
                if (mDistVoModel != null) {
                    if (!mDistVoModel!!.distList.isNullOrEmpty()) {
                        addressData.clear()

                        // Synthetic entry that is always placed first, with placeholder codes
                        // instead of real ones.
                        val vo = ProvinceVo()
                        vo.name = "中心市区"
                        vo.adCode = "-789"
                        vo.centerDist = "-789"

                        addressData.add(vo)
                        for (dist in mDistVoModel!!.distList) {
                            val provinceVo = ProvinceVo()
                            provinceVo.name = dist.name
                            provinceVo.centerDist = dist.centerDist
                            provinceVo.adCode = dist.adCode
                            provinceVo.parentCode = dist.parentCode
                            provinceVo.center = dist.center
                            provinceVo.cityCode = dist.cityCode
                            addressData.add(provinceVo)
                        }
                        // Tells the grab-order fragment's drawer popup to reload the list; the
                        // safe calls skip this if the fragment or popup is null.
                        mRobOrderFragment?.mDrawerPopup?.loadAddress()
                    }
                }
            }

            override fun onErrorResponse(err: String) {

            }
        })
    }

    private fun init() {
        findViewById<FrameLayout>(R.id.main_container).postDelayed(Runnable {
        }, 1000)
    }

    /**
     * Registers the push alias through `TagHandle`.
     */
    private fun setAlias() {
        val tagHandle: TagHandle = TagHandle.getInstance()
        tagHandle.onTagAliasAction(8)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMoonEvent(messageEvent: MessageEvent) {
        val subOrderId = messageEvent.busiId
        popCapTask(subOrderId)
    }

    private fun popCapTask(subOrderId: String?) {
        val map = HashMap<String, String?>()
        map["subOrderId"] = subOrderId
        val json = GsonUtil.toJson(map)
        OkgoNet.getInstance().post<PopCapVo>("http://203.0.113.10:8080/car/message/sched/popCapTask", json, object : HoCallback<PopCapVo>() {
            override fun handleSuccess(json: String, response: HoBaseResponse<PopCapVo>) {
                val mPopCapVo = response.body
                // The popup appears only when the response has a body. Errors are ignored, so
                // nothing is shown on failure.
                if (mPopCapVo != null) showOrderPopu(subOrderId, mPopCapVo)
            }

            override fun onErrorResponse(err: String) {
            }
        })
    }

    private fun showOrderPopu(subOrderId: String?, mPopCapVo: PopCapVo) {
        val context: Context = this
        // Runs when the user accepts in the popup: it posts the confirmation with `confirmSide` 2
        // and shows a toast on success or the error text on failure.
        val popup: ReceiveCenterPopup = ReceiveCenterPopup(context, object : ReceiveCenterPopup.C{
            override fun call() {
                val map = HashMap<String, Any?>()
                map["subOrderId"] = subOrderId
                map["confirmSide"] = 2
                OkgoNet.getInstance().post<Any?>("http://203.0.113.10:8080/car/message/sched/confirmTask", GsonUtil.toJson(map), object : HoCallback<Any?>() {
                    override fun handleSuccess(json: String, response: HoBaseResponse<Any?>) {
                        ToastUtils.show("抢单成功")
                    }

                    override fun onErrorResponse(err: String) {
                        ToastUtils.show(err)
                    }
                })
            }
        }, mPopCapVo)
        // The popup can be closed with the back key; the dismiss callback does nothing.
        XPopup.Builder(context).hasStatusBarShadow(true)
                .setPopupCallback(object : SimpleCallback() {
                    override fun onDismiss() {
                    }
                })
                .dismissOnBackPressed(true)
                .asCustom(popup)
                .show()
    }

    override fun onDestroy() {
        // Pairs with the `register` call in `initConfig`, so a destroyed activity no longer
        // receives push events.
        EventBus.getDefault().unregister(this)
        mHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    /**
     * Maps tab positions 0–4 to the fragment fields in the order they are declared; any other
     * index does nothing.
     */
    private fun setCurrentFragment(resId: Int) {
        when (resId) {
            0 -> {
                showFragment(mDriverOrderFragment!!)
            }
            1 -> {
                showFragment(mPushTaskFragment!!)
            }
            2 -> {
                showFragment(mRobOrderFragment!!)
            }
            3 -> {
                showFragment(mCostReportFragment!!)
            }
            4 -> {
                showFragment(mDriverMeFragment!!)
            }
            else -> {
            }
        }
    }

    private fun detachFragment() {
        val mFragmentManager = supportFragmentManager
        val transaction = mFragmentManager.beginTransaction()
        transaction.detach(mDriverOrderFragment!!)
        transaction.commit()
    }

    /**
     * Hides the current fragment, then adds the target on its first show or just shows it after
     * that. Calling it with the fragment already shown does nothing: tapping tab 2 twice makes the
     * second call a no-op.
     */
    private fun showFragment(fragment: Fragment) {
        if (currentFragment !== fragment) {
            //隐藏当前的fragment
            val transaction = supportFragmentManager.beginTransaction()
            transaction.hide(currentFragment) //隐藏当前的Fragment
            //判断是否添加
            currentFragment = fragment
            if (!fragment.isAdded) {
                transaction.add(R.id.main_container, fragment).show(fragment).commit()
            } else {
                transaction.show(fragment).commit()
            }
        }
    }

    private fun initBottomBar() {
        val llBottomBar = findViewById<LinearLayout>(R.id.ll_bottom_bar)
        // Each child's position becomes its tab index, so the order of the children must match the
        // cases in `setCurrentFragment`.
        for (i in 0 until llBottomBar.childCount) {
            val tabView = llBottomBar.getChildAt(i)
            tabView.setOnClickListener { changeIndex(i) }
        }
    }

    /**
     * The selected tab is disabled so it cannot be tapped again, and its icons are enlarged; every
     * other tab is enabled again.
     */
    fun changeIndex(index: Int) {
        setCurrentFragment(index)
        val llBottomBar = findViewById<LinearLayout>(R.id.ll_bottom_bar)
        for (i in 0 until llBottomBar.childCount) {
            val tabView = llBottomBar.getChildAt(i)
            if (i == index) {
                setEnable(tabView, false)
            } else {
                setEnable(tabView, true)
            }
        }
    }

    /**
     * Walks the view tree recursively. An `ImageView` is resized only when it is a child of a
     * group: 26 dp when its tab is disabled (selected) and 20 dp otherwise.
     */
    private fun setEnable(child: View, isEnable: Boolean) {
        child.isEnabled = isEnable
        if (child is ViewGroup) {
            val parent = child
            for (i in 0 until parent.childCount) {
                val child1 = parent.getChildAt(i)
                setEnable(child1, isEnable)
                if (child1 is ImageView) {
                    if (isEnable) {
                        val px = DensityUtil.dp2px(this, 20f)
                        child1.widthAndHeight(px, px)
                    } else {
                        val px = DensityUtil.dp2px(this, 26f)
                        child1.widthAndHeight(px, px)
                    }
                }
            }
        }
    }

    override fun onResume() {
        isForeground = true
        super.onResume()
    }

    override fun onPause() {
        isForeground = false
        super.onPause()
    }


    /**
     * Results are routed to a fragment by `resultCode` rather than `requestCode`; codes that match
     * neither group are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == 857 || resultCode == 856) {
            mDriverOrderFragment?.cusonActivityResult(requestCode, resultCode, data)
        }
        if (resultCode == 858 || resultCode == 859 || resultCode == 860) {
            mRobOrderFragment?.cusonActivityResult(requestCode, resultCode, data)
        }

    }

    /**
     * Starts location updates that report back through `call` below.
     */
    override fun startLocation() {
        LocationUtils.getInstance().startLocation(call)
    }

    val locationMap = HashMap<String, String>()
    /**
     * Every successful fix reloads the districts and calls `addCarLocation`. The callback's own
     * arguments are not used; both methods read the values stored in `LocationUtils`.
     */
    val call: LocationUtils.Call = object : LocationUtils.Call{
        //定位成功
        override fun call(province: String?, city: String?, district: String?, address: String?, cityCode: String?, adCode: String?, centerX: String?, centerY: String?) {
            doAddressData()
            addCarLocation()
        }
    }

    /**
     * Uploads the car's position once per minute for as long as the activity lives.
     * `isAddCarLocation` keeps a second loop from starting: a fix at t=0 schedules an upload at 60
     * s, and a fix at 30 s sees the flag and returns. When the request finishes, the flag is
     * cleared and this method calls itself again.
     */
    fun addCarLocation() {
        if (LocationUtils.mCityCode.isNotEmpty() && LocationUtils.mCenterX.isNotEmpty() && LocationUtils.mCenterY.isNotEmpty()) {
            if (isAddCarLocation) {
                LogUtil.e("上传中,,,请稍后")
                return
            }
            // The login record is read when the upload is scheduled, but the city and coordinates
            // are read when the delayed runnable runs.
            val vo: LoginVo? = Hawk.get<LoginVo>("DriverloginVo")
            isAddCarLocation = true
            mHandler.postDelayed(Runnable {
                locationMap.clear()
                locationMap["cityCode"] = LocationUtils.mCityCode
                // `driverId` is left out of the request when there is no login info.
                if (vo?.loginUserInfo != null) {
                    locationMap["driverId"] = vo.loginUserInfo!!.driverId
                }
                locationMap["pointX"] = LocationUtils.mCenterX
                locationMap["pointY"] = LocationUtils.mCenterY
                OkgoNet.instance.post<Any?>("http://203.0.113.10:8080/car/message/sched/addCarLocation", GsonUtil.toJson(locationMap), object : HoCallback<Any?>() {
                    override fun handleSuccess(json: String, response: HoBaseResponse<Any?>) {}

                    override fun onErrorResponse(err: String) {}

                    override fun onFinish() {
                        super.onFinish()
                        isAddCarLocation = false
                        // The loop stops once the activity is destroyed, whether the request
                        // succeeded or failed.
                        if (!this@DriverMainActivity.isDestroyed) addCarLocation()
                    }
                })
            }, 1000 * 60L)
        } else {
            LogUtil.e("定位失败")
        }
    }

    /**
     * Marked volatile because it is read and written from different callbacks.
     */
    @Volatile
    var isAddCarLocation = false

    private var touchTime: Long = 0
    /**
     * The window in milliseconds within which a second back press exits the app.
     */
    private val waitTime: Long = 2000

    override fun onBackPressed() {

        //强制关闭弹窗
        if (mDriverOrderFragment != null) {
            val view = mDriverOrderFragment!!.view
            val viewPager = view!!.findViewById<ViewPager>(R.id.mViewPager)
            val item = viewPager.currentItem
            val list = mDriverOrderFragment!!.fragments
            // Picks the page at the ViewPager's current index from the fragment's list, which
            // assumes that list is in the same order as the pages and holds only
            // `DriverOrderItemFragment` instances.
            val fragment = list[item] as DriverOrderItemFragment
            if (fragment.mInCarBottomPopup!!.isShow) {
                fragment.mInCarBottomPopup!!.dismiss()
                return
            }
            if (fragment.mOutCarBottomPopup!!.isShow) {
                fragment.mOutCarBottomPopup!!.dismiss()
                return
            }
        }
        val currentTime = System.currentTimeMillis()
        // A press at t=0 shows the toast and records the time. A second press at 1500 ms exits;
        // one at 2500 ms shows the toast again.
        if (currentTime - touchTime >= waitTime) {
            ToastUtils.show("再点一下退出APP")
            touchTime = currentTime
        } else {
            // Finishes every tracked activity, then ends the process so nothing keeps running in
            // the background.
            AcManager.getAcitivityManager().finishAllActivity()
            Process.killProcess(Process.myPid())
            exitProcess(0)
        }
    }
}
