/*
 * Lets a user set how a car takes dispatched trips. There are two pricing modes: a whole-trip mode
 * with destination districts, either same-city chips or cross-city cities, and a one-way mode with
 * a maximum detour distance; both also need a start address and an earliest/latest departure
 * window. initConfig wires the toggles, time picker and address search, and queryDistList fills
 * the district chips through setareaData. Cross-city picks live in the shared companion selectMap,
 * which onResume turns into a label. A carModelData extra opens the form read-only with the title
 * bar's right button toggling editing, and addInfo validates everything and posts it as JSON.
 */
package zxm.android.driver.company.cardispatch

import android.annotation.SuppressLint
import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.app.Dialog
import com.hjq.bar.OnTitleBarListener
import com.hjq.toast.ToastUtils
import com.lzy.okgo.model.Response
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import java.util.LinkedHashMap
import kotlinx.android.synthetic.main.activity_dispatch_mode.*
import org.joda.time.DateTime
import zxm.android.driver.R
import zxm.android.driver.base.SyBaseActivity
import zxm.android.driver.company.PoiKeywordSearchActivity
import zxm.android.driver.company.cardispatch.vo.DistVo
import zxm.android.driver.company.cardispatch.vo.DistVoModel
import zxm.android.driver.company.cardispatch.vo.OwnTaskModeVo
import zxm.android.driver.company.order.LocationUtils
import zxm.android.driver.config.http.HoBaseResponse
import zxm.android.driver.config.http.HoCallback
import zxm.android.driver.config.http.OkgoNet
import zxm.android.driver.util.gone
import zxm.android.driver.util.visible
import zxm.android.driver.view.picker.CustomDatePicker
import zxm.util.DialogUtil
import zxm.util.GsonUtil
import zxm.util.LogX
import zxm.util.ScreenUtil
import zxm.view.CustomDrawableSizeRadioButton

class DispatchModeActivity : SyBaseActivity() {
    /**
     * Last value parsed from the time picker; it is overwritten on every pick, even one that is
     * rejected as already past.
     */
    var date: Date? = null
    /**
     * 1 selects rb_allPrice, shows tao_ll and sends destination districts; 2 selects rb_dayPrice,
     * shows the distance row and sends maxKilo instead.
     */
    var modeType = 1
    /**
     * 1 takes destinations from the checked city_fl chips and 2 from selectMap; addInfo sends it
     * only when modeType is 1.
     */
    var tripType = 1
    /**
     * Non-null means an existing mode is being viewed or edited; it also enables the right title
     * button and makes both time fields open the picker at the current time.
     */
    var carModelData: OwnTaskModeVo.CarModeSimpleInfoListBean? = null
    /**
     * Tells the picker callback which field to fill: 1 writes the earliest time, any other value
     * writes the latest time.
     */
    private var timeFlag = 1
    @SuppressLint("SimpleDateFormat")
    var df = SimpleDateFormat("yyyy-MM-dd HH:mm")
    var mCustomDatePicker: CustomDatePicker? = null
    var mLoadingDialog: Dialog? = null
    /**
     * Static, so it outlives this screen and can be filled from elsewhere; keys are shown joined
     * in title_kuacheng_et and values are sent as endAdCodeList.
     */
    companion object{
        /* 已选择的跨城城市 */
        var selectMap: MutableMap<String?, String>? =  HashMap()
    }

    /**
     * Clearing and nulling the shared map stops cross-city picks leaking into the next visit;
     * initConfig recreates it when it is null.
     */
    override fun onDestroy() {
        selectMap?.clear()
        selectMap = null
        super.onDestroy()
    }

    /**
     * Area code from the last address search result; passed to the cross-city screen as mCityCode.
     */
    var mAdCode: String? = ""
    override fun getLayout() = R.layout.activity_dispatch_mode
    /**
     * The picker is built first because the time listeners only call it when it is non-null. The
     * carModelData branch runs last so stored values override the defaults set by the listeners'
     * setup.
     */
    override fun initConfig() {//初始化配置
        mImmersionBar
            .statusBarDarkFont(true, 0.2f)//状态栏深色字体
            .statusBarView(findViewById(R.id.top_view))//顶部View设置
            .init()
        initDatePicker()
        // Recreates the map after onDestroy nulled it, so later non-null assertions on selectMap
        // hold.
        if (selectMap == null || selectMap!!.isEmpty()) {
            selectMap = HashMap()
        }
        titleBar.setOnTitleBarListener(object : OnTitleBarListener{
            override fun onLeftClick(v: View?) {//返回
                finish()
            }

            override fun onTitleClick(v: View?) {
            }

            // Uses the visible title text as the state: "编辑" unlocks the form and switches to
            // "取消"; the other branch locks it and reloads carModelData, discarding edits to fields
            // showCallData restores.
            override fun onRightClick(v: View?) {
                if (carModelData == null) {
                    return
                }
                if (titleBar.rightTitle.toString().trim().toString() == "编辑") {
                    titleBar.rightTitle = "取消"
                    showUI(true)
                } else {
                    titleBar.rightTitle = "编辑"
                    onClick_confirm_btn.gone()
                    view_bg.visible()
                    showUI(false)
                    showCallData()
                }

            }
        })
        // Defaults to whole-trip pricing and same-city trips before any stored mode is applied.
        updateCheck(true, rb_allPrice, rb_dayPrice)
        rb_allPrice.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                updateCheck(true, rb_allPrice, rb_dayPrice)
                modeType = 1
                start_distance_rl.gone()
                tao_ll.visible()
            }
        })
        rb_dayPrice.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                updateCheck(false, rb_allPrice, rb_dayPrice)
                modeType = 2
                start_distance_rl.visible()
                tao_ll.gone()
            }
        })
        updateCheck(true, rb_tongcheng, rb_kuacheng)
        rb_tongcheng.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                updateCheck(true, rb_tongcheng, rb_kuacheng)
                city_layout.visible()
                kuaCity_layout.gone()
                tripType = 1
            }
        })
        rb_kuacheng.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                updateCheck(false, rb_tongcheng, rb_kuacheng)
                city_layout.gone()
                kuaCity_layout.visible()
                tripType = 2
            }
        })
        // The cross-city list is tied to the city of the chosen start address through mAdCode.
        kuaCity_layout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val intent = Intent(this@DispatchModeActivity, AcrossCityActivity::class.java)
                intent.putExtra("mCityCode", mAdCode)
                startActivity(intent)
            }
        })
        // Opens the address search with type 5 and prefills the current address; onActivityResult
        // reads the picked address and area code.
        start_address_rl.setOnClickListener {
            val intent2 = Intent(this, PoiKeywordSearchActivity::class.java)
            intent2.putExtra("type", 5)
            val address = title_address_et.text.toString()
            if (address.isNotEmpty()) {
                intent2.putExtra("address", address)
            }
            startActivityForResult(intent2, 5)
        }
        // With no stored mode the picker reopens at the time already typed; in edit mode it always
        // starts at the current time.
        start_time_layout.setOnClickListener {
            timeFlag = 1
            if (carModelData != null) {
                if (mCustomDatePicker != null) {
                    mCustomDatePicker!!.showNow()
                }
            } else {
                if (title_time_et.text == null || title_time_et.text.isEmpty()) {
                    if (mCustomDatePicker != null) {
                        mCustomDatePicker!!.showNow()
                    }
                } else {
                    if (mCustomDatePicker != null) {
                        mCustomDatePicker!!.show(title_time_et.text.toString())
                    }
                }
            }
        }
        // Same rules as the start time, but timeFlag 2 routes the picked value into the
        // latest-time field.
        end_time_layout.setOnClickListener {
            timeFlag = 2
            if (carModelData != null) {
                if (mCustomDatePicker != null) {
                    mCustomDatePicker!!.showNow()
                }
            } else {
                if (title_time2_et.text == null || title_time2_et.text.isEmpty()) {
                    if (mCustomDatePicker != null) {
                        mCustomDatePicker!!.showNow()
                    }
                } else {
                    if (mCustomDatePicker != null) {
                        mCustomDatePicker!!.show(title_time2_et.text.toString())
                    }
                }
            }
        }
        onClick_confirm_btn.setOnClickListener { addInfo() }
        // Created once here and reused by every submit, shown on request start and dismissed on
        // finish.
        mLoadingDialog = DialogUtil.createAVLoadingDialog(this, "提交中", "提交中")

        // Loads district chips for the current location's city before any address is chosen; a
        // later address pick reloads them.
        if (!TextUtils.isEmpty(LocationUtils.mCityCode)) {
            queryDistList(LocationUtils.mCityCode)
        }
        // Read after all listeners are set, so the stored mode replaces the defaults chosen above.
        carModelData = intent.getParcelableExtra("carModelData")
        if (carModelData != null) {
            showUI(false)
            titleBar.rightTitle = "编辑"
            // A click listener makes view_bg take taps while it is visible in read-only mode.
            view_bg.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                }
            })
            carModelData?.let {
                val modeId = carModelData!!.modeId
                val modeType = carModelData!!.modeType
                if (modeType == 1) {
                    updateCheck(true, rb_allPrice, rb_dayPrice)
                    this@DispatchModeActivity.modeType = 1
                    start_distance_rl.gone()
                    tao_ll.visible()
                } else {
                    //单程价格
                    updateCheck(false, rb_allPrice, rb_dayPrice)
                    this@DispatchModeActivity.modeType = 2
                    start_distance_rl.visible()
                    tao_ll.gone()
                }
                // An empty or missing end-area list marks a same-city mode; any entries mark it
                // cross-city.
                if (carModelData!!.endEreaList == null || carModelData!!.endEreaList.isEmpty()) {
                    updateCheck(true, rb_tongcheng, rb_kuacheng)
                    tripType = 1
                    city_layout.visible()
                    kuaCity_layout.gone()
                } else {
                    updateCheck(false, rb_tongcheng, rb_kuacheng)
                    tripType = 2
                    city_layout.gone()
                    kuaCity_layout.visible()
                }
                title_distance_et.setText(it.maxKilo.toString())
                title_time_et.text = it.startTime
                title_time2_et.text = it.endTime
                title_address_et.text = it.startAddr
            }
        } else {
            // For a new mode the same-city district chips show at once, matching the default
            // tripType 1.
            city_layout.visible()
        }
    }

    /**
     * true shows the edit icons and submit button and hides the view_bg overlay; false does the
     * reverse.
     */
    private fun showUI(flag: Boolean) {
        if (flag) {
            location_iamge.visible()
            time_iamge.visible()
            time2_iamge.visible()
            onClick_confirm_btn.visible()
            view_bg.gone()
        } else {
            location_iamge.gone()
            time_iamge.gone()
            time2_iamge.gone()
            onClick_confirm_btn.gone()
            view_bg.visible()
        }
    }

    /**
     * Mirrors the restore block in initConfig; it resets mode, trip type, distance, times and
     * address from carModelData, but not the chip selections or selectMap.
     */
    private fun showCallData() {
        carModelData?.let {
            val modeId = carModelData!!.modeId
            val modeType = carModelData!!.modeType
            if (modeType == 1) {
                updateCheck(true, rb_allPrice, rb_dayPrice)
                this@DispatchModeActivity.modeType = 1
                start_distance_rl.gone()
                tao_ll.visible()
            } else {
                //单程价格
                updateCheck(false, rb_allPrice, rb_dayPrice)
                this@DispatchModeActivity.modeType = 2
                start_distance_rl.visible()
                tao_ll.gone()
            }
            if (carModelData!!.endEreaList == null || carModelData!!.endEreaList.isEmpty()) {
                updateCheck(true, rb_tongcheng, rb_kuacheng)
                tripType = 1
                city_layout.visible()
                kuaCity_layout.gone()
            } else {
                updateCheck(false, rb_tongcheng, rb_kuacheng)
                tripType = 2
                city_layout.gone()
                kuaCity_layout.visible()
            }
            title_distance_et.setText(carModelData!!.maxKilo.toString())
            title_time_et.text = carModelData!!.startTime
            title_time2_et.text = carModelData!!.endTime
            title_address_et.text = carModelData!!.startAddr
        }
    }
    /**
     * Rebuilds the cross-city label every time the screen returns to the front, including after
     * the cross-city screen closes. Example: keys A and B give "A,B," and dropping the last
     * character leaves "A,B".
     */
    override fun onResume() {
        super.onResume()
        if (selectMap != null && selectMap!!.isNotEmpty()) {
            val sb = StringBuffer()
            val removeMap = LinkedHashMap<StringBuffer, String?>(selectMap!!.size)
            for ((key, value) in selectMap!!) {
                sb.append(key)
                sb.append(",")
                removeMap[sb] = value
            }
            val strings = sb.toString()
            // Safe to cut one character because a non-empty map appended at least one trailing
            // comma.
            val s = strings.substring(0, strings.length - 1)
            title_kuacheng_et.text = s
        } else {
            title_kuacheng_et.text = ""
        }
    }

    /**
     * Checks run in a fixed order and the first failure shows its toast and stops; a missing carId
     * extra returns without any message. Nothing is sent until every check passes.
     */
    private fun addInfo() {
        val map = HashMap<String?, Any?>()
        val carId = intent.getStringExtra("carId")
        if (carId.isNullOrEmpty()) {
            return
        }
        map["carId"] = carId
        // modeId is only added when an existing mode was passed in.
        carModelData?.let { map["modeId"] = it.modeId }
        map["modeType"] = modeType
        //判断起始地址字段
        val startAddress = title_address_et.text.toString()
        if (TextUtils.isEmpty(startAddress)) {
            ToastUtils.show("请选择地址")
            return
        }
        val startAddress1 = title_address_et.text
        map["startAddr"] = startAddress1.trim()
        if (modeType == 1) {
            map["tripType"] = tripType
            val areaList = ArrayList<String?>()
            if (tripType == 1) {
                val childCount = city_fl.getChildCount()
                // Starts at index 1 to skip the "all" chip that setareaData inserts first; each
                // selected chip's tag holds its adCode.
                for (i in 1 until childCount) {
                    val tv = city_fl.getChildAt(i).findViewById<TextView>(R.id.dist_tv)
                    val isChecked = tv.isSelected
                    if (isChecked) {
                        areaList.add(tv.tag.toString())
                    }
                }
                if (areaList.isEmpty()) {
                    ToastUtils.show("请选择区域名称")
                    return
                }
            } else {
                /* 已选择的跨城城市 */
                if (selectMap == null || selectMap!!.isEmpty()) {
                    ToastUtils.show("请选择跨城城市名称")
                    return
                }
                // Sends the map's values, not the keys that appear in the label.
                selectMap!!.forEach{
                    areaList.add(it.value)
                }
            }
            map["endAdCodeList"] = areaList
        } else {
            // Sent as the trimmed text, not parsed as a number.
            val distance = title_distance_et.text.toString()
            val distance1 = distance.trim().toString()
            //去空格
            if (TextUtils.isEmpty(distance1)) {
                ToastUtils.show("请输入单程顺路距离")
                return
            }
            map["maxKilo"] = distance1
        }
        //判断时间信息
        val startTime = title_time_et.text.toString()
        if (TextUtils.isEmpty(startTime)) {
            ToastUtils.show("请选择最早出发时间")
            return
        }

        val endTime = title_time2_et.text.toString()
        if (TextUtils.isEmpty(endTime)) {
            ToastUtils.show("请选择最晚出发时间")
            return
        }
        //时间信息结束
        //判断最早最晚时间格式
        val time = DateTime(df.parse(title_time_et.text.toString()))
        val time2 = DateTime(df.parse(title_time2_et.text.toString()))
        val isAfter = time.isAfter(time2)
        val isEqual = time.isEqual(time2)

        if (isAfter || isEqual) {
            ToastUtils.show("最早最晚时间格式不正确")
            return
        }
        //最终确定信息
        val startTime22 = title_time_et.text.toString()
        val trim = startTime22.trim()
        map["startTime"] = trim.trim()
        val endTime22 = title_time2_et.text.toString()
        val trim2 = endTime22.trim()
        map["endTime"] = trim2.trim()
        val json = GsonUtil.toJson(map)
        LogX.e(json)

        // On success the screen closes; onErrorResponse is empty, so a failed request only
        // dismisses the loading dialog.
        OkgoNet.getInstance().post("http://203.0.113.10:8080/car/message/task/setCarMode", json, object : HoCallback<Any>() {
            override fun handleSuccess(json: String, response: HoBaseResponse<Any>) {
                ToastUtils.show("设置模式成功")
                finish()
            }
            override fun onErrorResponse(err: String) {}
            override fun onStart() {
                super.onStart()
                mLoadingDialog?.show()
            }

            override fun onFinish() {
                super.onFinish()
                mLoadingDialog?.dismiss()
            }
        })

    }

    /**
     * The lower bound is built without zero padding, so month 3, day 7, 9:05 gives "-3-7 9:5"
     * after the year.
     */
    private fun initDatePicker() {
        val time = DateTime()
        //获取当前时间
        val now = "${time.year}-${time.monthOfYear}-${time.dayOfMonth} ${time.hourOfDay}:${time.minuteOfHour}"
        mCustomDatePicker = CustomDatePicker(
            this, now, "2030-12-30 23:59")
        mCustomDatePicker!!.`DATE_PICKER_$_PATTERN_FLAG` = 2
        //不允许循环滚动
        mCustomDatePicker!!.isLoop = false

        mCustomDatePicker!!.title = "选择时间"
        mCustomDatePicker!!.setSelectedResultListener(object : CustomDatePicker.ResultHandler {
            // Parses the picked text, refuses any time already past, then formats it back with df
            // so the field always matches the pattern addInfo parses.
            override fun handle(time: String?) {
                try {
                    date = df.parse(time)
                    if (DateTime(date).isBeforeNow) {
                        ToastUtils.show("不能选择小于等于当前的时间段")
                    } else {
                        val timeStr = df.format(date!!.time)
                        if (timeFlag == 1) {
                            title_time_et.text = timeStr
                        } else {
                            title_time2_et.text = timeStr
                        }
                    }
                } catch (e: ParseException) {
                    e.printStackTrace()
                }

            }
        })
    }

    /**
     * Puts the checked icon on rb1 when rb1IsCheck is true and on rb2 otherwise, both 18dp square.
     * Only rb1's tag records the state, "1" or "0".
     */
    private fun updateCheck(rb1IsCheck: Boolean, rb1: CustomDrawableSizeRadioButton, rb2: CustomDrawableSizeRadioButton) {
        val select1 = resources.getDrawable(R.mipmap.ic_select_check)
        //设置宽高
        select1.setBounds(0, 0, ScreenUtil.dp2px(this, 18f), ScreenUtil.dp2px(this, 18f))
        val select2 = resources.getDrawable(R.drawable.ic_checkbox_3)
        //设置宽高
        select2.setBounds(0, 0, ScreenUtil.dp2px(this, 18f), ScreenUtil.dp2px(this, 18f))
        if (rb1IsCheck) {
            rb1.setCompoundDrawables(select1, null, null, null)
            rb2.setCompoundDrawables(select2, null, null, null)
            rb1.tag = "1"
        } else {
            rb1.setCompoundDrawables(select2, null, null, null)
            rb2.setCompoundDrawables(select1, null, null, null)
            rb1.tag = "0"
        }
    }

    /**
     * Any result with result code 5 is taken as an address pick; its area code reloads the
     * districts, which rebuilds city_fl and drops earlier chip choices.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == 5) {
            val address = data!!.getStringExtra("address")
            mAdCode = data!!.getStringExtra("adcode")
            title_address_et.text = address
            queryDistList(mAdCode)
        }
    }

    /**
     * Only a non-empty district list replaces the chips; an empty reply or a failure leaves the
     * current chips in place.
     */
    private fun queryDistList(cityCode: String?) {
        val map = HashMap<String?, String?>()
        map["cityCode"] = cityCode
        val json = GsonUtil.toJson(map)
        OkgoNet.getInstance().post("http://203.0.113.10:8080/car/message/data/queryDistList", json, object : HoCallback<DistVoModel>() {
            override fun handleSuccess(json: String, response: HoBaseResponse<DistVoModel>) {
                val distVoModel = response.body
                val distList = distVoModel?.distList
                if (distList != null && distList.isNotEmpty()) {
                    // The cast hands over the response's own list, so setareaData's prepended
                    // "all" entry is added to it.
                    setareaData(distVoModel?.distList as MutableList<DistVo>)
                }
            }

            override fun onErrorResponse(err: String) {}
            override fun onError(response: Response<String>?) {
                super.onError(response)
            }

            override fun onFinish() {
                super.onFinish()
            }
        })
    }

    /**
     * Prepends an "all" chip with adCode "0" at index 0, which addInfo skips, so "0" is never
     * sent. Example: three districts make distList size 4 and four chips.
     */
    private fun setareaData(distList: MutableList<DistVo>) {
        val vo = DistVo()
        vo.adCode = "0"
        vo.setName("全   部")
        distList.add(0, vo)
        // Unlimited lines keep every chip visible, and removing old views stops a reload from
        // stacking chips.
        city_fl.setMaxLines(Integer.MAX_VALUE)
        city_fl.removeAllViews()
        for (distVo in distList) {
            val headerView = LayoutInflater.from(this).inflate(R.layout.special_item_city_arce, null)
            val tv = headerView.findViewById<TextView>(R.id.dist_tv)
            tv.text = distVo.name
            tv.tag = distVo.adCode
            val name = distVo.name
            // Spaces are stripped so the padded label "全   部" matches and gets the select-all
            // behaviour.
            if ("全部" == name.replace(" ", "")) {
                tv.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        // Reads the "all" chip's own state: if set, every chip including it is
                        // cleared; otherwise every chip is selected.
                        val isChecked1 = city_fl.getChildAt(0).findViewById<TextView>(R.id.dist_tv).isSelected
                        if (isChecked1) {
                            val childCount = city_fl.getChildCount()
                            for (i in 0 until childCount) {
                                val tv = city_fl.getChildAt(i).findViewById<TextView>(R.id.dist_tv)
                                tv.isSelected = false
                                tv.setBackgroundResource(R.drawable.shape_unselect_cfcfcf)
                            }
                        } else {
                            val childCount = city_fl.getChildCount()
                            for (i in 0 until childCount) {
                                val tv = city_fl.getChildAt(i).findViewById<TextView>(R.id.dist_tv)
                                tv.isSelected = true
                                tv.setBackgroundResource(R.mipmap.ic_select_c)
                            }
                        }
                    }
                })
            } else {
                tv.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        val isChecked = tv.isSelected
                        if (isChecked) {
                            tv.isSelected = false
                            tv.setBackgroundResource(R.drawable.shape_unselect_cfcfcf)
                        } else {
                            tv.isSelected = true
                            tv.setBackgroundResource(R.mipmap.ic_select_c)
                        }
                        // Counts selected district chips from index 1. Example: with three
                        // districts, size is 4 and three selections make count 3, which equals 4 -
                        // 1 and marks "all" selected.
                        var count = 0
                        val childCount = city_fl.getChildCount()
                        for (i in 1 until childCount) {
                            val tv1 = city_fl.getChildAt(i).findViewById<TextView>(R.id.dist_tv)
                            if (tv1.isSelected) {
                                count = count + 1
                            }
                        }
                        val tv1 = city_fl.getChildAt(0).findViewById<TextView>(R.id.dist_tv)
                        if (count == distList.size - 1) {
                            tv1.isSelected = true
                        } else {
                            tv1.isSelected = false
                        }
                        // Sets the "all" chip's background to match the state computed just above.
                        if (tv1.isSelected) {
                            tv1.isSelected = true
                            tv1.setBackgroundResource(R.mipmap.ic_select_c)
                        } else {
                            tv1.isSelected = false
                            tv1.setBackgroundResource(R.drawable.shape_unselect_cfcfcf)
                        }
                    }
                })
            }
            city_fl.addView(headerView)
        }
    }
}
