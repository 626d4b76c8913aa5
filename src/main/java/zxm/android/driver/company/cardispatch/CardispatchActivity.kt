/*
 * Hosts three vehicle-dispatch list fragments in one container and switches between them with two
 * tabs and a right-side filter drawer. On start it restores or creates the fragments, picks the
 * first one to show from the optional CarDispathcIntentDto extra, and builds the drawer, whose
 * confirm callback fills one shared request map and hands it to the fragment in view. Two
 * background queries cache series and item lists in companion fields, and when a city code is
 * known a district query fills addressData before the drawer is built. A broadcast on
 * Action_Refresh makes the visible fragment reload, and on destroy the companion state is reset
 * and the receiver unregistered.
 */
package zxm.android.driver.company.cardispatch

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.text.TextUtils
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupPosition
import kotlinx.android.synthetic.main.activity_cardispatch.*
import vn.luongvo.widget.iosswitchview.SwitchView
import zxm.android.driver.R
import zxm.android.driver.base.SyBaseActivity
import zxm.android.driver.company.car.own.CarListActivity
import zxm.android.driver.company.cardispatch.bean.ProvinceVo
import zxm.android.driver.company.cardispatch.dto.CarDispathcIntentDto
import zxm.android.driver.company.cardispatch.fragment.DispatchFragment
import zxm.android.driver.company.cardispatch.fragment.DispatchItemFragment2
import zxm.android.driver.company.cardispatch.fragment.DispatchOwnFragment
import zxm.android.driver.company.cardispatch.popu.SearchDrawerPopup
import zxm.android.driver.company.cardispatch.vo.DistVoModel
import zxm.android.driver.company.cardispatch.vo.ItemTypeVo
import zxm.android.driver.company.cardispatch.vo.OwnSeriesVo
import zxm.android.driver.company.order.LocationUtils
import zxm.android.driver.config.http.HoBaseResponse
import zxm.android.driver.config.http.HoCallback
import zxm.android.driver.config.http.OkgoNet
import zxm.android.driver.util.invisible
import zxm.android.driver.util.visible
import zxm.util.GsonUtil
import zxm.util.LogX

class CardispatchActivity : SyBaseActivity() {
    var mDispatchFragment: DispatchFragment? = null
    var mDispatchItemFragment2: DispatchItemFragment2? = null
    var mDistVoModel: DistVoModel? = null
    var dispatchOwnFragment: DispatchOwnFragment? = null
    var drawerPopupView:SearchDrawerPopup? = null
    var isShowOwn = false
    private var mIsRefreshData = false
    /**
     * Hides the current fragment and shows the given one in one transaction, adding it first if
     * needed with its simple class name as tag, which is the tag initConfig later looks up.
     * Calling it with the fragment already current does nothing.
     */
    private fun showFragment(fragment: Fragment) {
        if (currentFragment !== fragment) {
            val transaction = supportFragmentManager.beginTransaction()
            transaction.hide(currentFragment)
            currentFragment = fragment
            if (!fragment.isAdded) {
                transaction.add(R.id.layout_main_fragment, fragment, fragment.javaClass.simpleName).show(fragment).commit()
            } else {
                transaction.show(fragment).commit()
            }
        }
    }

    override fun getLayout() = R.layout.activity_cardispatch

    override fun initConfig() {
        mImmersionBar.statusBarDarkFont(true, 0.2f).statusBarView(top_view).init()
        // Paired with unregisterReceiver in onDestroy; RECEIVER_NOT_EXPORTED lets only broadcasts
        // from this app reach the receiver.
        registerReceiver(mRefreshReceiver, IntentFilter(Action_Refresh), Context.RECEIVER_NOT_EXPORTED)

        // Reuses fragments that the fragment manager kept across recreation, found by the tags
        // showFragment gives them, so no duplicate instance is added to the container.
        mDispatchFragment = supportFragmentManager.findFragmentByTag(DispatchFragment::class.java.simpleName) as? DispatchFragment ?: DispatchFragment.install(1)
        mDispatchItemFragment2 = supportFragmentManager.findFragmentByTag(DispatchItemFragment2::class.java.simpleName) as? DispatchItemFragment2 ?: DispatchItemFragment2.install(2)
        dispatchOwnFragment = supportFragmentManager.findFragmentByTag(DispatchOwnFragment::class.java.simpleName) as? DispatchOwnFragment ?: DispatchOwnFragment.install(3)
        // After recreation the first fragment that is added and not hidden becomes current, so the
        // next showFragment hides it instead of leaving it visible under the new one.
        listOf<Fragment>(mDispatchFragment!!, mDispatchItemFragment2!!, dispatchOwnFragment!!).firstOrNull { it.isAdded && !it.isHidden }?.let { currentFragment = it }

        back_image.setOnClickListener {
            finish()
        }
        rightTitle_tv.setOnClickListener {
            // The drawer is only built once the district query ends, or at once when there is no
            // city code, so a tap before that does nothing.
            if (drawerPopupView == null){
                return@setOnClickListener
            }
            XPopup.Builder(this)
                .popupPosition(PopupPosition.Right)
                .hasStatusBarShadow(true)
                .asCustom(drawerPopupView)
                .show()
        }
        showFragment(mDispatchFragment!!)

        // 判斷是否有本地用车，逻辑处理
        car = intent.getParcelableExtra<CarDispathcIntentDto>("CarDispathcIntentDto")
        // isOwn picks the start view: null or empty, or "1", shows DispatchOwnFragment and loads
        // it at once from the extra's dates and ids; any other value, e.g. "2", sets isOwm to 2
        // and shows DispatchItemFragment2 on tab 2.
        car?.let { car->
            if (car.isOwn.isNullOrEmpty()){
                tab1.visible()
                tab2.invisible()
                showFragment(dispatchOwnFragment!!)
                dispatchOwnFragment!!.setTitle(car.startDate, car.preEndDate)

                val requst = HashMap<String, Any?>()
                car.let { item ->
                    val seriesIds = arrayListOf<String>()
                    // A series or brand id of "0" is left out, so the list is sent empty; e.g.
                    // seriesId "0" with brandId "12" gives seriesIds [] and brandIds ["12"].
                    if (item.seriesId != "0") {
                        seriesIds.add(item.seriesId)
                    }

                    val brandIds = arrayListOf<String>()
                    if (item.brandId != "0") {
                        brandIds.add(item.brandId)
                    }

                    requst["seriesIds"] = seriesIds
                    requst["brandIds"] = brandIds
                    requst["seatId"] = item?.seatId
                    requst["startDate"] = item?.startDate
                    requst["endDate"] = item?.preEndDate
                }
                dispatchOwnFragment!!.requstMap = requst
                dispatchOwnFragment!!.getData()
            }else{
                if (("1").equals(car.isOwn)){
                    isOwm = 1
                    tab1.visible()
                    tab2.invisible()
                    showFragment(dispatchOwnFragment!!)
                    dispatchOwnFragment!!.setTitle(car.startDate, car.preEndDate)

                    val requst = HashMap<String, Any?>()
                    car.let { item ->
                        val seriesIds = arrayListOf<String>()
                        if (item.seriesId != "0") {
                            seriesIds.add(item.seriesId)
                        }

                        val brandIds = arrayListOf<String>()
                        if (item.brandId != "0") {
                            brandIds.add(item.brandId)
                        }

                        requst["seriesIds"] = seriesIds
                        requst["brandIds"] = brandIds
                        requst["seatId"] = item?.seatId
                        requst["startDate"] = item?.startDate
                        requst["endDate"] = item?.preEndDate
                    }
                    dispatchOwnFragment!!.requstMap = requst
                    dispatchOwnFragment!!.getData()
                }else{
                    isOwm = 2
                    tab2.visible()
                    tab1.invisible()
                    showFragment(mDispatchItemFragment2!!)
                }
            }
        }?: run{
            showFragment(mDispatchFragment!!)
        }

        // 因为是初次进入，因为没有选择车辆可选，所以停留在全部车辆
        if (car == null){
            // With no car extra, tab 1 goes back to whichever list the last drawer confirm chose
            // through isShowOwn, all cars by default.
            layout_tab1.setOnClickListener {
                isOwm = 1
                drawerPopupView?.setUI()
                // 默认显示为全部车辆
                if (!isShowOwn){
                    showFragment(mDispatchFragment!!)
                }else{
                    showFragment(dispatchOwnFragment!!)
                }
                tab1.visible()
                tab2.invisible()
            }
        }else{ // 携带车辆来的，停留在本地用车
            layout_tab1.setOnClickListener {
                isOwm = 1
                drawerPopupView?.setUI()
                // Comparing with false means a missing drawer or switch counts as checked, so tab
                // 1 shows the own-car list unless the switch is present and off.
                if (drawerPopupView?.findViewById<SwitchView>(R.id.switchview)?.isChecked != false){
                    showFragment(dispatchOwnFragment!!)
                }else{
                    showFragment(mDispatchFragment!!)
                }
                tab1.visible()
                tab2.invisible()
            }
        }

        // Tab 2 always shows DispatchItemFragment2; setUI is called after isOwm changes so the
        // drawer can match the new tab.
        layout_tab2.setOnClickListener {
            isOwm = 2
            drawerPopupView?.setUI()
            showFragment(mDispatchItemFragment2!!)
            tab2.visible()
            tab1.invisible()
        }

        // params filters
        val requst = HashMap<String, Any?>()
        val callback = object : SearchDrawerPopup.ConfirmCallBack {
            override fun onConfirm(map: Map<String, Any>) {
                requst.clear()

                if (isOwm == 1) {
                    // The drawer must put isShowOwn in the map as a Boolean when isOwm is 1, since
                    // the cast fails otherwise; its value decides between the own-car list and the
                    // all-car board.
                    val showOnly = map["isShowOwn"] as Boolean
                    isShowOwn = showOnly
                    if (isShowOwn) {
                        showFragment(dispatchOwnFragment!!)
                        // startDate must be a String for the same reason, while endDate is copied
                        // as is.
                        requst["startDate"] = map["startDate"] as String
                        requst["endDate"] = map["endDate"]
                        requst["seriesIds"] = map["seriesIds"] // 车系
                        requst["seatsId"] = map["seatsId"] // 座位
                        requst["colorIds"] = map["colorIds"] // 颜色
                        requst["itemIds"] = map["itemIds"] // 外配
                        requst["carformId"] = map["carformId"] // 车型
                        dispatchOwnFragment!!.requstMap = requst
                        dispatchOwnFragment!!.setTitle(
                                map["startDate"] as String,
                                map["endDate"] as String
                        )
                        dispatchOwnFragment!!.getData()
                    } else {
                        showFragment(mDispatchFragment!!)
                        // commit() runs later, so this runs the pending show or add now, before
                        // setParame hands the filters to the board.
                        supportFragmentManager.executePendingTransactions() // a board added hidden loads its day pages once shown
                        requst["seriesIds"] = map["seriesIds"] // 车系
                        requst["seatsId"] = map["seatsId"] // 座位
                        requst["colorIds"] = map["colorIds"] // 颜色
                        requst["itemIds"] = map["itemIds"] // 外配
                        requst["carformId"] = map["carformId"] // 车型

                        mDispatchFragment!!.setParame(requst)
                    }
                } else {
                    showFragment(mDispatchItemFragment2!!)
                    requst["seatsId"] = map["seatsId"]
                    // Names differ for this fragment: colorIds is sent as colorId, and latitude
                    // and longitude as centerY and centerX.
                    requst["colorId"] = map["colorIds"]
                    requst["qryType"] = map["qryType"]
                    requst["adCodeList"] = map["adCodeList"]
                    requst["startDate"] = map["startDate"]
                    requst["endDate"] = map["endDate"]
                    requst["itemIds"] = map["itemIds"]
                    requst["carformId"] = map["carformId"]
                    requst["centerY"] = map["latitude"]
                    requst["centerX"] = map["longitude"]
                    mDispatchItemFragment2!!.requstMap = requst
                    mDispatchItemFragment2!!.getData()
                }
            }
        }

        //查询车系
        queryOwnSeriesList()
        // 讨论筛选部分（车辆） 主要筛选部分
        queryAllItemList()

        // 查询属地
        if (!TextUtils.isEmpty(LocationUtils.mCityCode)) {
            // The district list is only requested when LocationUtils holds a city code; otherwise
            // the drawer is built at once in the else branch.
            val params=HashMap<String, Any?>()
            params["cityCode"]=LocationUtils.mCityCode
            OkgoNet.getInstance().post("http://203.0.113.10:8080/car/message/data/queryDistList", GsonUtil.toJson(params), object : HoCallback<DistVoModel>(){
                override fun handleSuccess(json:String,response: HoBaseResponse<DistVoModel>) {
                    mDistVoModel = response.body
                    // A null body or empty district list leaves addressData as it was.
                    if (mDistVoModel == null)
                        return
                    if (mDistVoModel!!.distList == null || mDistVoModel!!.distList!!.isEmpty())
                        return
                    // Cleared before refilling so a repeated response does not duplicate
                    // districts.
                    addressData!!.clear()
                    for (vo in mDistVoModel!!.distList!!) {
                        val provinceVo = ProvinceVo()
                        provinceVo.name = (vo.name)
                        provinceVo.centerDist = (vo.centerDist)
                        provinceVo.adCode = (vo.adCode)
                        provinceVo.parentCode = (vo.parentCode)
                        provinceVo.center = (vo.center)
                        provinceVo.cityCode = (vo.cityCode)
                        addressData!!.add(provinceVo)
                    }
                }

                override fun onFinish() {
                    super.onFinish()
                    // The drawer is built here rather than in handleSuccess, so it is created
                    // whether or not the districts were loaded; with a car extra setDataUi is also
                    // applied.
                    drawerPopupView = SearchDrawerPopup(this@CardispatchActivity)
                    drawerPopupView!!.setCallBack(callback)
                    drawerPopupView!!.setUI()
                    if (car != null) {
                        drawerPopupView!!.setDataUi()
                    }
                }

                override fun onErrorResponse(err: String) {
                }
            })
        } else {
            // Same drawer setup as in onFinish, used when there is no city code to look up.
            drawerPopupView = SearchDrawerPopup(this)
            drawerPopupView!!.setCallBack(callback)
            drawerPopupView!!.setUI()
            if (car != null) {
                drawerPopupView!!.setDataUi()
            }
        }

    }

    /**
     * Starts as an empty Fragment that is never added, so the first showFragment call always
     * differs from it and replaces it.
     */
    private var currentFragment: Fragment = Fragment()
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 选择地址后回填到筛选弹窗
        if (resultCode == 6) {
            val address = data!!.getStringExtra("address")
            val adcode = data.getStringExtra("adcode")
            val latitude = data.getStringExtra("latitude")
            val longitude = data.getStringExtra("longitude")
            drawerPopupView?.findViewById<TextView>(R.id.find_address_tv)?.text = address
            drawerPopupView?.findViewById<TextView>(R.id.find_address_tv)?.tag = adcode
            drawerPopupView?.latitude = latitude ?: ""
            drawerPopupView?.longitude = longitude ?: ""
        }
        if (resultCode == 910){
            var brandIds = data!!.getStringExtra("brandIds")
        }
    }

    /**
     * Filled by the district query; each entry copies name, centre, adCode, parentCode and
     * cityCode from one district.
     */
    val addressData: MutableList<ProvinceVo> = ArrayList()
    /**
     * Companion fields live as long as the process, so they are reset here: the next instance
     * starts with isOwm 1 and no cached lists until its own queries fill them again. Clearing
     * before nulling also empties the lists for any other holder of the same reference.
     */
    override fun onDestroy() {
        super.onDestroy()
        car = null
        isOwm = 1
        if (ownSeriesVos != null) {
            ownSeriesVos!!.clear()
        }
        ownSeriesVos = null
        if (itemTypeVos != null) {
            itemTypeVos!!.clear()
        }
        itemTypeVos = null
        unregisterReceiver(mRefreshReceiver)
    }

    //region 产看广播接收
    private val mRefreshReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        // Only the fragment currently in view reloads; the all-car board gets a new empty map
        // instead of the drawer's last filters.
        override fun onReceive(context: Context, intent: Intent) {
            mIsRefreshData = true
            LogX.e("我收到了")
            if (currentFragment is DispatchOwnFragment) {
                dispatchOwnFragment!!.getData()
            }
            if (currentFragment is DispatchFragment) {
                val requst = HashMap<String, Any?>()
                mDispatchFragment!!.setParame(requst)
            }
            if (currentFragment is DispatchItemFragment2) {
                mDispatchItemFragment2!!.getData()
            }
        }
    }

    /**
     * Process-wide state shared with other classes: the start car, cached item and series lists,
     * the active tab through isOwm (1 or 2), and the refresh action name.
     */
    companion object {
        var car: CarDispathcIntentDto? = null
        var itemTypeVos: MutableList<ItemTypeVo>? = null
        var ownSeriesVos: MutableList<OwnSeriesVo>? = null
        var isOwm = 1
        /**
         * Built from CarListActivity's simple name, giving "CarListActivity.refresh", so senders
         * must use the same string.
         */
        var Action_Refresh = CarListActivity::class.java.simpleName + ".refresh"
    }

    /**
     * Caches the own-series list in ownSeriesVos; a null or empty body keeps the previous value.
     */
    private fun queryOwnSeriesList() {
        OkgoNet.getInstance().post("http://203.0.113.10:8080/car/message/sched/queryOwnSeriesList", "{}", object : HoCallback<MutableList<OwnSeriesVo>>(){
            override fun handleSuccess(json:String,response: HoBaseResponse<MutableList<OwnSeriesVo>>) {
                val body = response.body
                if (body != null && !body.isEmpty()) {
                    ownSeriesVos = body
                }
            }

            override fun onErrorResponse(err: String) {
            }
        })
    }

    /**
     * Requests items of type "car" and caches them in itemTypeVos, keeping the previous value on a
     * null or empty body.
     */
    private fun queryAllItemList() {
        val params = HashMap<String?, Any?>()
        params["itemType"] = "car"
        OkgoNet.getInstance().post("http://203.0.113.10:8080/car/message/sched/queryAllItemList", GsonUtil.toJson(params), object : HoCallback<MutableList<ItemTypeVo>>(){
            override fun handleSuccess(json:String,response: HoBaseResponse<MutableList<ItemTypeVo>>) {
                val body = response.body
                if (body != null && !body.isEmpty()) {
                    itemTypeVos = body
                }
            }

            override fun onErrorResponse(err: String) {
            }
        })
    }
}
//endregion
