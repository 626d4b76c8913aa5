/*
 * Runs the dispatch-task screen, where a car and driver taken from the launching intent are bound
 * to an order, a time range, a route and customer and peer fee settings, then sent to the add or
 * update task endpoint. Opening with a task id loads that task's detail and its four fee-template
 * lists. Each fee group is a radio pair mapped to a template type: customer all-inclusive 1,
 * customer daily 2, peer all-inclusive 3, peer daily 4. Templates pass through the shared
 * FeeTemplateRequst maps: dataMap holds server lists, allSelectMap holds the chosen itemId-to-name
 * map per type, and setTempData turns a selection into the bean lists that postTask sends. The
 * picker screens and popups report back through onActivityResult or callbacks, and those results
 * fill the form fields that postTask reads.
 */
package zxm.android.driver.company.cardispatch

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.hjq.toast.ToastUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupPosition

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.concurrent.atomic.AtomicInteger

import org.joda.time.DateTime
import org.joda.time.Days

import zxm.android.driver.R
import zxm.android.driver.base.SyBaseActivity
import zxm.android.driver.company.PoiKeywordSearchActivity
import zxm.android.driver.company.cardispatch.popu.ContactCenterPopup
import zxm.android.driver.company.cardispatch.popu.PriceItemBottomPopup
import zxm.android.driver.company.cardispatch.vo.CustFeeTemplateListBean
import zxm.android.driver.company.cardispatch.vo.FeeTemplateVo
import zxm.android.driver.company.cardispatch.vo.PeerFeeTemplateListBean
import zxm.android.driver.company.cardispatch.vo.TaskDetailVo
import zxm.android.driver.company.order.dialog.CalendarBottomPopup
import zxm.android.driver.company.order.dto.QueryOrderInfoDto
import zxm.android.driver.company.order.vo.QueryOrderInfoVo
import zxm.android.driver.config.RequestCode
import zxm.android.driver.config.http.HoBaseResponse
import zxm.android.driver.config.http.HoCallback
import zxm.android.driver.config.http.OkgoNet
import zxm.android.driver.util.AndroidBug5497Workaround
import zxm.android.driver.util.CollectionUtils
import zxm.android.driver.util.gone
import zxm.android.driver.util.visible
import zxm.android.driver.view.ScEditText
import zxm.util.DialogUtil
import zxm.util.GsonUtil
import zxm.util.KeyboardUtil
import zxm.util.LogX
import zxm.util.ScreenUtil
import zxm.view.CustomDrawableSizeRadioButton

/**
 * 派车
 * 配车任务
 */
class PlushCarTaskActivity : SyBaseActivity() {
    /**
     * 1 marks an own task. In that case the peer section is hidden and postTask sends no peer
     * dispatch record. Any other value, including the default 0 when the extra is missing, keeps
     * the peer section.
     */
    var isOwm = 0
    /**
     * Created once in initConfig and shown and dismissed only around the postTask request.
     */
    private var mLoadingDialog: Dialog? = null
    /**
     * Stays null until an order picked on SelectOrderActivity loads. doData's contact check and
     * postTask's riderId choice both test it.
     */
    var mQueryOrderInfoVo: QueryOrderInfoVo? = null

    /**
     * Replaced with a new popup on every showQ call, so a template popup is never reused.
     */
    var priceAllBottomPopup: PriceItemBottomPopup? = null

    /**
     * Read from the intent and sent unchanged in postTask. A missing extra leaves it null.
     */
    var carId: String? = ""
    var driverId: String? = ""
    var driver: String? = ""
    var seriesName: String? = ""
    /**
     * Only displayed in the company field and never sent.
     */
    var wayName: String? = ""
    /**
     * Sent as peerWayId in the peer record. doData replaces it with the task's peerWayId when the
     * task has one.
     */
    var wayId: String? = ""
    /**
     * Empty or null means a new task is being created. Otherwise the screen loads that task, and
     * postTask uses the update endpoint instead of the add endpoint.
     */
    var taskId: String? = ""

    //配车任务 2 全包费用 1日租费用
    var custFeeType = 2

    //调度订单 1 全包费用 2日租费用
    var schedPayType: Int = 1

    //订单ID
    var orderId: String? = ""


    /**
     * The keyboard is hidden before the activity closes so that it does not stay up over the
     * previous screen.
     */
    override fun onBackPressed() {
        KeyboardUtil.hideKeyBoard(this)
        super.onBackPressed()
    }

    /**
     * Reads the intent extras, fills the header fields, wires every picker and fee control, and
     * then takes one of two paths: a blank task id only loads templates, while an existing id
     * loads the task and switches the screen to read-only detail mode.
     */
    override fun initConfig() {
        mImmersionBar.statusBarDarkFont(true, 0.2f).statusBarView(findViewById<View>(R.id.top_view)).init()
        AndroidBug5497Workaround.assistActivity(this)
        findViewById<ImageView>(R.id.back_image).setOnClickListener {
            KeyboardUtil.hideKeyBoard(this)
            finish()
        }
        // getStringExtra gives null for a missing extra, so these fields may be null even though
        // they start as empty strings.
        carId = intent.getStringExtra("carId")
        driverId = intent.getStringExtra("driverId")
        driver = intent.getStringExtra("driver")
        seriesName = intent.getStringExtra("seriesName")
        wayName = intent.getStringExtra("wayName")
        wayId = intent.getStringExtra("wayId")
        isOwm = intent.getIntExtra("isOwm", 0)
        taskId = intent.getStringExtra("taskId")

        findViewById<TextView>(R.id.title_car_et).text = seriesName
        findViewById<EditText>(R.id.title_driver_et).setText(driver)
        findViewById<EditText>(R.id.title_company_et).setText(wayName)

        mLoadingDialog = DialogUtil.createAVLoadingDialog(this, "提交中...", "请稍后")

        // Order selection returns through onActivityResult. That method reacts to result code 909,
        // not to this request code.
        findViewById<RelativeLayout>(R.id.select_order_rl).setOnClickListener {
            val intent = Intent(this@PlushCarTaskActivity, SelectOrderActivity::class.java)
            startActivityForResult(intent, 909)
        }
        // Peer dispatch fields are shown only for tasks that are not own tasks. doData may change
        // this later once the task's own isOwn value arrives.
        if (isOwm == 1) {
            findViewById<LinearLayout>(R.id.isown_layout).gone()
        } else {
            findViewById<LinearLayout>(R.id.isown_layout).visible()
        }

        //用车-开始时间
        findViewById<LinearLayout>(R.id.ues_car_time_ll).run {
            setOnClickListener {
                showTimePopu(this@PlushCarTaskActivity.findViewById(R.id.ues_car_time_tv))
            }
        }
        //用车-结束时间
        findViewById<LinearLayout>(R.id.use_car_end_ll).run {
            setOnClickListener {
                showTimePopu(this@PlushCarTaskActivity.findViewById(R.id.use_car_end_tv))
            }
        }

        // Opens the address search with type 3 (start) and passes the current text as the keyword.
        // The chosen address comes back under PICK_StartAddress.
        findViewById<EditText>(R.id.title_startadd1_et).run {
            setOnClickListener {
                val text = findViewById<EditText>(R.id.title_startadd1_et).text.toString()
                startAddressSelect(text.trim(), 3, RequestCode.PICK_StartAddress)
            }
        }

        // Same as the start field, but with type 4 and PICK_EndAddress for the destination.
        findViewById<EditText>(R.id.title_endadd1_et).run {
            setOnClickListener {
                val text = findViewById<EditText>(R.id.title_endadd1_et).text.toString()
                startAddressSelect(text.trim(), 4, RequestCode.PICK_EndAddress)
            }
        }

        //配车任务-全包费用
        val rb_allPrice = findViewById<CustomDrawableSizeRadioButton>(R.id.rb_allPrice)
        val rb_dayPrice = findViewById<CustomDrawableSizeRadioButton>(R.id.rb_dayPrice)
        // Both radio pairs start on all-inclusive, which matches the field defaults custFeeType =
        // 2 and schedPayType = 1.
        updateCheck(true, rb_allPrice, rb_dayPrice)
        // Switching back to all-inclusive reuses the earlier selection for type 1 if there is one.
        // Otherwise it rebuilds the defaults from the server list, so each fee type keeps its own
        // selection across toggles.
        findViewById<CustomDrawableSizeRadioButton>(R.id.rb_allPrice).setOnClickListener {
            val rb_allPrice = findViewById<CustomDrawableSizeRadioButton>(R.id.rb_allPrice)
            val rb_dayPrice = findViewById<CustomDrawableSizeRadioButton>(R.id.rb_dayPrice)
            updateCheck(true, rb_allPrice, rb_dayPrice)
            findViewById<TextView>(R.id.title_allprice_tv).text = "全包费用"
            findViewById<EditText>(R.id.title_allprice_et).hint = "请输入全包费用"
            findViewById<TextView>(R.id.title_template_et).hint = "请选择全包费用计价模板"
            custFeeType = 2
            // The cast is needed because allSelectMap values are typed more loosely than
            // HashMap<String, String>. A missing entry gives null and falls through to
            // autoSetTemplate.
            val map = FeeTemplateRequst.allSelectMap[1] as HashMap<String, String>?
            if (map == null || map.isEmpty()) autoSetTemplate(1) else setTempData(map, 1)
        }

        // The daily option sets custFeeType = 1 and uses template type 2. The customer pair maps
        // as type = 3 - custFeeType.
        findViewById<CustomDrawableSizeRadioButton>(R.id.rb_dayPrice).setOnClickListener {
            val rb_allPrice = findViewById<CustomDrawableSizeRadioButton>(R.id.rb_allPrice)
            val rb_dayPrice = findViewById<CustomDrawableSizeRadioButton>(R.id.rb_dayPrice)
            updateCheck(false, rb_allPrice, rb_dayPrice)
            findViewById<TextView>(R.id.title_allprice_tv).text = "日租费用"
            findViewById<EditText>(R.id.title_allprice_et).hint = "请输入日租费用"
            findViewById<TextView>(R.id.title_template_et).hint = "请选择日租费用计价模板"
            custFeeType = 1
            val map = FeeTemplateRequst.allSelectMap[2] as HashMap<String, String>?
            if (map == null || map.isEmpty()) autoSetTemplate(2) else setTempData(map, 2)
        }

        //调度订单-全包费用
        val rb_out_allprice = findViewById<CustomDrawableSizeRadioButton>(R.id.rb_out_allprice)
        val rb_out_dayprice = findViewById<CustomDrawableSizeRadioButton>(R.id.rb_out_dayprice)
        updateCheck(true, rb_out_allprice, rb_out_dayprice)
        // In the peer pair, all-inclusive sets schedPayType = 1 and uses template type 3. The peer
        // pair maps as type = schedPayType + 2.
        findViewById<CustomDrawableSizeRadioButton>(R.id.rb_out_allprice).setOnClickListener {
            val rb_allPrice = findViewById<CustomDrawableSizeRadioButton>(R.id.rb_out_allprice)
            val rb_dayPrice = findViewById<CustomDrawableSizeRadioButton>(R.id.rb_out_dayprice)
            updateCheck(true, rb_allPrice, rb_dayPrice)
            findViewById<TextView>(R.id.title_out_allprice_tv).text = "全包费用"
            findViewById<EditText>(R.id.title_out_allprice_et).hint = "请输入全包费用"
            findViewById<TextView>(R.id.title_template_et2).hint = "请选择全包费用计价模板"
            schedPayType = 1
            val map = FeeTemplateRequst.allSelectMap[3] as HashMap<String, String>?
            if (map == null || map.isEmpty()) autoSetTemplate(3) else setTempData(map, 3)
        }

        // Peer daily sets schedPayType = 2 and uses template type 4.
        findViewById<CustomDrawableSizeRadioButton>(R.id.rb_out_dayprice).setOnClickListener {
            val rb_allPrice = findViewById<CustomDrawableSizeRadioButton>(R.id.rb_out_allprice)
            val rb_dayPrice = findViewById<CustomDrawableSizeRadioButton>(R.id.rb_out_dayprice)
            updateCheck(false, rb_allPrice, rb_dayPrice)
            findViewById<TextView>(R.id.title_out_allprice_tv).text = "日租费用"
            findViewById<EditText>(R.id.title_out_allprice_et).hint = "请输入日租费用"
            findViewById<TextView>(R.id.title_template_et2).hint = "请选择日租费用计价模板"
            schedPayType = 2
            val map = FeeTemplateRequst.allSelectMap[4] as HashMap<String, String>?
            if (map == null || map.isEmpty()) autoSetTemplate(4) else setTempData(map, 4)
        }

        //费用模板
        findViewById<RelativeLayout>(R.id.title_template_rl).run {
            // templateType records which group opened the popup: 1 for customer, 2 for peer. The
            // template type passed to showQ comes from the fee type that is currently selected.
            setOnClickListener {
                templateType = 1
                if (custFeeType == 2) {//全包费用
                    showQ(1, true, "全包价计费模板")
                } else {//日租费用
                    showQ(2, true, "日租价计费模板")
                }
            }
        }

        //费用模板
        findViewById<RelativeLayout>(R.id.title_template_rl2).run {
            // The peer group opens type 3 or 4. For example, schedPayType 2 gives showQ(4, ...).
            setOnClickListener {
                templateType = 2
                if (schedPayType == 1) {//全包费用
                    showQ(3, true, "全包价计费模板")
                } else {//日租费用
                    showQ(4, true, "日租价计费模板")
                }
            }
        }

        // All validation happens inside postTask. The button only starts it.
        findViewById<Button>(R.id.onClick_confirm_btn).run {
            setOnClickListener {
                postTask()
            }
        }

        // Both loads are started without waiting for each other, and each one updates the form
        // when its own response arrives.
        if (taskId.isNullOrEmpty()) {
            doTempType()
        } else {
            doData(taskId!!)
            doTempType(taskId!!)
            findViewById<TextView>(R.id.title_tv).text = "任务详情"
            findViewById<TextView>(R.id.edit_tv).visible()
            findViewById<View>(R.id.t_view).visible()
            // In detail mode the confirm button is hidden, and the t_view overlay covers the form
            // until the user taps edit.
            findViewById<Button>(R.id.onClick_confirm_btn).gone()

            // The label text is the only edit-state flag. "编辑" switches to editing (confirm shown,
            // overlay hidden), and "取消" switches back.
            findViewById<TextView>(R.id.edit_tv).setOnClickListener {
                if (findViewById<TextView>(R.id.edit_tv).text.toString() == "编辑") {
                    findViewById<TextView>(R.id.edit_tv).text = "取消"
                    findViewById<Button>(R.id.onClick_confirm_btn).visible()
                    findViewById<View>(R.id.t_view).gone()
                } else {
                    findViewById<TextView>(R.id.edit_tv).text = "编辑"
                    findViewById<Button>(R.id.onClick_confirm_btn).gone()
                    findViewById<View>(R.id.t_view).visible()
                }
            }

            //遮罩层拦截点击，非编辑状态下表单不可操作
            findViewById<View>(R.id.t_view).setOnClickListener { }
        }
    }

    /**
     * Posts the task id and copies the returned detail into every form field. It also restores the
     * fee types and template selections so that the shared maps match what is shown.
     */
    private fun doData(taskId: String) {
        val p: MutableMap<String, String> = HashMap()
        p["taskId"] = taskId
        val str = GsonUtil.toJson(p)
        OkgoNet.instance.post("http://203.0.113.10:8080/car/message/task/queryTaskDetail", str, object :
            zxm.android.driver.config.http.HoCallback<TaskDetailRequest?>() {
            @SuppressLint("SetTextI18n")
            override fun handleSuccess(str: String, resp: zxm.android.driver.config.http.HoBaseResponse<TaskDetailRequest?>) {
                val body = resp.body
                if (body != null) {
                    findViewById<TextView>(R.id.title_car_et).text = body.vehicleBrandName
                    findViewById<EditText>(R.id.title_driver_et).setText(body.driverName)
                    findViewById<EditText>(R.id.title_company_et).setText(body.wayName)
                    // Storing the task's orderId lets an edit be saved without picking the order
                    // again, because postTask rejects an empty orderId.
                    this@PlushCarTaskActivity.orderId = body.orderId
                    // The task's own isOwn replaces the default the screen opened with, so an own
                    // task is saved as an own task.
                    body.taskDetail?.isOwn?.toIntOrNull()?.let {
                        isOwm = it
                        if (isOwm == 1) findViewById<LinearLayout>(R.id.isown_layout).gone() else findViewById<LinearLayout>(R.id.isown_layout).visible()
                    }

                    //开始时间
                    findViewById<TextView>(R.id.ues_car_time_tv).text = body.startDate
                    //结束时间
                    findViewById<TextView>(R.id.use_car_end_tv).text = body.preEndDate
                    //找路
                    findViewById<EditText>(R.id.title_startadd1_et).setText(body.startAddr)
                    findViewById<EditText>(R.id.title_endadd1_et).setText(body.endAddr)

                    findViewById<EditText>(R.id.title_via_et).setText(body.addrDetail)
                    findViewById<EditText>(R.id.remark_desc_et).setText(body.remark)

                    findViewById<EditText>(R.id.title_km_et).setText(body.custMaxKilo)
                    findViewById<EditText>(R.id.title_time_et).setText(body.custMaxTime)
                    // Only custFeeType 1 changes the customer pair. Any other value leaves the
                    // all-inclusive default of 2.
                    if (body.custFeeType == 1) {
                        custFeeType = 1
                        updateCheck(false, findViewById<CustomDrawableSizeRadioButton>(R.id.rb_allPrice), findViewById<CustomDrawableSizeRadioButton>(R.id.rb_dayPrice))
                        findViewById<TextView>(R.id.title_allprice_tv).text = "日租费用"
                        findViewById<EditText>(R.id.title_allprice_et).hint = "请输入日租费用"
                        findViewById<TextView>(R.id.title_template_et).hint = "请选择日租费用计价模板"
                    }
                    // The fee text is written only when custRentFee is non-empty, so an empty
                    // value keeps the field's hint.
                    if (custFeeType == 2) {
                        if (!TextUtils.isEmpty(body.custRentFee)) findViewById<EditText>(R.id.title_allprice_et).setText(body.custRentFee)
                    } else {
                        if (!TextUtils.isEmpty(body.custRentFee)) findViewById<EditText>(R.id.title_allprice_et).setText(body.custRentFee)
                    }

                    // The peer section is filled only when the task has a peer way id. Otherwise
                    // wayId and schedPayType keep their values from the intent and the defaults.
                    if (!TextUtils.isEmpty(body.peerWayId)) {
                        wayId = body.peerWayId
                        // If schedPayType is blank, it follows the customer type: custFeeType 1
                        // gives 2 (daily), and anything else gives 1. A non-blank, non-numeric
                        // value makes toInt throw.
                        if (TextUtils.isEmpty(body.schedPayType)) {
                            if (body.custFeeType == 1) schedPayType = 2 else schedPayType = 1
                        } else schedPayType = body.schedPayType!!.toInt()
                        findViewById<TextView>(R.id.title_peerWayName_et).text = body.peerWayName
                        val rb_out_allprice = findViewById<CustomDrawableSizeRadioButton>(R.id.rb_out_allprice)
                        val rb_out_dayprice = findViewById<CustomDrawableSizeRadioButton>(R.id.rb_out_dayprice)
                        if (schedPayType == 1) {//全包
                            findViewById<TextView>(R.id.title_peerWayName_et).setTextColor(Color.rgb(0x00, 0x00, 0x00))
                            updateCheck(true, rb_out_allprice, rb_out_dayprice)
                            findViewById<TextView>(R.id.title_out_allprice_tv).text = "全包费用"
                            findViewById<EditText>(R.id.title_out_allprice_et).hint = "请输入全包费用"
                            findViewById<TextView>(R.id.title_template_et2).hint = "请选择全包费用计价模板"
                            findViewById<EditText>(R.id.title_out_allprice_et).setText(body.custRentFee)
                        } else {//日租
                            updateCheck(false, rb_out_allprice, rb_out_dayprice)
                            findViewById<TextView>(R.id.title_out_allprice_tv).text = "日租费用"
                            findViewById<EditText>(R.id.title_out_allprice_et).hint = "请输入日租费用"
                            findViewById<TextView>(R.id.title_template_et2).hint = "请选择日租费用计价模板"
                            findViewById<EditText>(R.id.title_out_allprice_et).setText(body.custRentFee)
                        }

                        // These are the peer kilometre and time limits, kept apart from the
                        // customer limits in title_km_et and title_time_et.
                        findViewById<EditText>(R.id.title_km_et1).setText(body.maxKilo)
                        findViewById<EditText>(R.id.title_time_et1).setText(body.maxTime)
                    }

                    if (!CollectionUtils.checkNull(mQueryOrderInfoVo?.orderRidersList)) {
                        findViewById<ScEditText>(R.id.order_contact)?.let {
                            it.setText(body.riderName)
                            it.tag = body.riderId
                        }
                        findViewById<ScEditText>(R.id.order_contact_phone)?.setText(body.riderPhone)
                    }

                    // The customer template list is rebuilt from the server copy, so an unchanged
                    // submit sends the same items back.
                    custFeeTemplateList.clear()
                    if (body.custFeeTemplateList != null) {
                        val sb = java.lang.StringBuilder()
                        // The key follows the radio mapping. custFeeType 2 writes allSelectMap[1],
                        // and custFeeType 1 writes allSelectMap[2]. A fresh map drops any earlier
                        // selection for that type.
                        FeeTemplateRequst.allSelectMap[3 - custFeeType] = HashMap()
                        for (vo in body.custFeeTemplateList!!) {
                            custFeeTemplateList.add(vo)
                            FeeTemplateRequst.allSelectMap[3 - custFeeType]?.let {
                                // A null itemName throws here because of the !! operator.
                                it[vo.itemId.toString()] = vo.itemName!!
                            }
                            sb.append(vo.itemName)
                            sb.append(",")
                        }
                        if (sb.length > 0) {
                            // The trailing comma is removed. For example, "A,B," becomes "A,B".
                            findViewById<TextView>(R.id.title_template_et).setText(sb.substring(0, sb.length - 1))
                            if (custFeeType == 1) findViewById<TextView>(R.id.title_out_allprice_tv).tag = "日租费用"
                        }
                    }

                    peerFeeTemplateList.clear()
                    if (body.peerFeeTemplateList != null) {
                        val sb = java.lang.StringBuilder()
                        // The peer selection is stored under schedPayType + 2. For example,
                        // schedPayType 1 stores it under key 3.
                        FeeTemplateRequst.allSelectMap[schedPayType + 2] = HashMap()
                        for (vo in body.peerFeeTemplateList!!) {
                            peerFeeTemplateList.add(vo)
                            FeeTemplateRequst.allSelectMap[schedPayType + 2]?.let {
                                it[vo.itemId.toString()] = vo.itemName!!
                            }
                            sb.append(vo.itemName)
                            sb.append(",")
                        }
                        if (sb.length > 0) {
                            findViewById<TextView>(R.id.title_template_et2).setText(sb.substring(0, sb.length - 1))
                        }
                    }
                }
            }

            // Nothing is done on error, so the form keeps the values it was given in initConfig.
            override fun onErrorResponse(err: String) {

            }
        })
    }

    /**
     * 依次请求四种类型的费用模板，taskId 不为空时一并提交
     */
    fun doTempType(taskId: String = "") {
        // Sends four requests, one per template type. They complete in any order, and
        // doTempTypeData's onFinish counts them.
        doTempTypeData(1, taskId)
        doTempTypeData(2, taskId)
        doTempTypeData(3, taskId)
        doTempTypeData(4, taskId)
    }

    /**
     * Fetches the template list for one type. When a task id is given, it is sent too, so the
     * server can report which items that task already uses.
     */
    private fun doTempTypeData(tempType: Int, taskId: String = "") {
        val p: MutableMap<String, Any> = HashMap()
        p["tempType"] = tempType
        if (!TextUtils.isEmpty(taskId)) p["taskId"] = taskId
        val str = GsonUtil.toJson(p)
        OkgoNet.instance.post("http://203.0.113.10:8080/car/message/task/queryFeeTemplate", str, object : HoCallback<List<FeeTemplateVo>>() {
            @SuppressLint("SetTextI18n")
            override fun handleSuccess(str: String, resp: HoBaseResponse<List<FeeTemplateVo>>) {
                // A null body returns without storing anything. The cast assumes the parsed list
                // is mutable.
                val list = (resp.body ?: return) as MutableList<FeeTemplateVo>
                // dataMap[tempType] is written only when checkNull accepts the list, so a rejected
                // response leaves any earlier entry in place.
                if (CollectionUtils.checkNull(list)) {
                    FeeTemplateRequst.dataMap[tempType] = list
                }
            }

            override fun onErrorResponse(err: String) {

            }

            // Counts finished requests. When the fourth one finishes, defaults are applied for the
            // selected fee types. For example, custFeeType 2 and schedPayType 1 call
            // autoSetTemplate(1) and autoSetTemplate(3).
            override fun onFinish() {
                super.onFinish()
                atomicInteger.set(atomicInteger.get() + 1)
                if (atomicInteger.get() == 4) {
                    autoSetTemplate(3 - custFeeType)
                    autoSetTemplate(schedPayType + 2)
                    // Resetting the counter lets a later round of four requests trigger the
                    // defaults again.
                    atomicInteger.set(0)
                    LogX.e(" FeeTemplateRequst.dataMap size--->${FeeTemplateRequst.dataMap.size}")
                }
            }
        })
    }

    //已完成的费用模板请求数
    var atomicInteger = AtomicInteger(0)

    //根据数据填充
    fun autoSetTemplate(type: Int) {
        // Builds the default selection for a template type from the server list, keeping items
        // with isSelected == 1, and applies it. Types other than 1 to 4, or a type with no list,
        // leave everything unchanged.
        if (type == 1 || type == 2) {
            if (!FeeTemplateRequst.dataMap[type].isNullOrEmpty()) {
                val list = FeeTemplateRequst.dataMap[type]
                if (!list.isNullOrEmpty()) {
                    val map: HashMap<String, String> = HashMap()
                    for (vo in list) {
                        // Only preselected items are kept. For example, a list with item 5
                        // (isSelected 1) and item 7 (isSelected 0) gives {"5": name of 5}.
                        if (vo.isSelected == 1) {
                            map[vo.itemId.toString()] = vo.itemName
                        }
                    }
                    // Storing the map lets the radio handlers restore this selection later instead
                    // of rebuilding it.
                    FeeTemplateRequst.allSelectMap[type] = map
                    setTempData(map, type)
                }
            }
        }
        if (type == 3 || type == 4) {
            if (!FeeTemplateRequst.dataMap[type].isNullOrEmpty()) {
                val list = FeeTemplateRequst.dataMap[type]
                if (!list.isNullOrEmpty()) {
                    val map: HashMap<String, String> = HashMap()
                    for (vo in list) {
                        if (vo.isSelected == 1) {
                            map[vo.itemId.toString()] = vo.itemName
                        }
                    }
                    FeeTemplateRequst.allSelectMap[type] = map
                    setTempData(map, type)
                }
            }
        }
    }

    //提交任务
    private fun postTask() {
        // Checks run in this order: order, start, end, then via. The first failure shows a toast
        // and returns before any request is sent.
        if (orderId.isNullOrEmpty()) {
            ToastUtils.show("请选择订单")
            return
        }
        val vo = TaskDetailVo()
        val taskDetailRespBean = TaskDetailVo.TaskDetailRespBean()
        vo.taskDetail = taskDetailRespBean

        // Limits and fee are sent as raw text. Nothing here checks that they are numeric or
        // non-empty.
        taskDetailRespBean.custMaxKilo = findViewById<EditText>(R.id.title_km_et).text.toString()
        taskDetailRespBean.custMaxTime = findViewById<EditText>(R.id.title_time_et).text.toString()
        taskDetailRespBean.custRentFee = findViewById<EditText>(R.id.title_allprice_et).text.toString()

        taskDetailRespBean.orderId = this.orderId

        taskDetailRespBean.startDate = findViewById<TextView>(R.id.ues_car_time_tv).text.toString()
        taskDetailRespBean.preEndDate = findViewById<TextView>(R.id.use_car_end_tv).text.toString()

        taskDetailRespBean.carId = carId
        taskDetailRespBean.driverId = driverId
        // The customer fee type is sent as is: 2 for all-inclusive, 1 for daily.
        taskDetailRespBean.custFeeType = this.custFeeType
        taskDetailRespBean.schedulType = "1"
        taskDetailRespBean.taskType = 1

        // The live list is assigned, so the request carries whatever setTempData last built.
        vo.custFeeTemplateList = custFeeTemplateList

        // The saved isOwn is the string "1" only when isOwm is 1. Every other value is saved as
        // "0".
        if (isOwm == 1) taskDetailRespBean.isOwn = "1" else taskDetailRespBean.isOwn = "0"

        // Tasks that are not own tasks also carry the peer way, the payment type and the peer fee
        // fields, plus the peer template list.
        if (taskDetailRespBean.isOwn == "0") {
            val taskSchedulRecordVo = TaskDetailVo.TaskSchedulRecordBean()
            taskSchedulRecordVo.peerWayId = wayId
            taskSchedulRecordVo.schedPayType = this.schedPayType.toString()
            taskSchedulRecordVo.rentFee = findViewById<EditText>(R.id.title_out_allprice_et).text.toString()
            taskSchedulRecordVo.maxKilo = findViewById<EditText>(R.id.title_km_et1).text.toString()
            taskSchedulRecordVo.maxTime = findViewById<EditText>(R.id.title_time_et1).text.toString()
            vo.taskSchedulRecord = taskSchedulRecordVo

            vo.peerFeeTemplateList = peerFeeTemplateList
        }

        // The address fields are checked only after the earlier fields are copied, but an empty
        // value still stops the submit.
        val startAdd = findViewById<EditText>(R.id.title_startadd1_et)
        val start = startAdd.text.toString().trim()
        if (TextUtils.isEmpty(start)) {
            ToastUtils.show("请选择出发地")
            return
        }
        taskDetailRespBean.startAddr = start

        val endAdd = findViewById<EditText>(R.id.title_endadd1_et)
        val end = endAdd.text.toString().trim()
        if (TextUtils.isEmpty(end)) {
            ToastUtils.show("请选择目的地")
            return
        }
        taskDetailRespBean.endAddr = end

        val titleViaEt = findViewById<EditText>(R.id.title_via_et)
        val title_via_et = titleViaEt.text.toString().trim()
        if (TextUtils.isEmpty(title_via_et)) {
            ToastUtils.show("请选输入途径")
            return
        }
        taskDetailRespBean.addrDetail = title_via_et

        taskDetailRespBean.remark = findViewById<EditText>(R.id.remark_desc_et).text.toString().trim()

        val order_contact_et = findViewById<ScEditText>(R.id.order_contact).text.toString().trim()
        val order_contact_phone = findViewById<ScEditText>(R.id.order_contact_phone).text.toString().trim()

        //订单有联系人时使用所选联系人，未重选订单时沿用任务的联系人，否则使用默认联系人ID
        if (mQueryOrderInfoVo == null || CollectionUtils.checkNull(mQueryOrderInfoVo?.orderRidersList)) taskDetailRespBean.riderId = findViewById<ScEditText>(R.id.order_contact)?.tag?.toString()
        else taskDetailRespBean.riderId = null


        // A new task uses the add endpoint, and a loaded task uses the update endpoint on the same
        // server.
        var url = "http://203.0.113.10:8080/car/message/task/addTask"
        if (!taskId.isNullOrEmpty()) {
            url = "http://203.0.113.10:8080/car/message/task/updateTask"
        }

        // taskId is empty or null for a new task and set for an update.
        vo.taskDetail.taskId = taskId
        vo.taskDetail.orderId = orderId

        // The whole vo, including the nested detail, peer record and template lists, is serialized
        // into the request body.
        val p = GsonUtil.toJson(vo)
        Log.i("pp", p)

        OkgoNet.instance.post(url, p, object : HoCallback<Any>() {
            // On success, the broadcast tells the dispatch list to refresh, and then this screen
            // closes.
            override fun handleSuccess(str: String, resp: HoBaseResponse<Any>) {
                sendBroadcast(Intent(CardispatchActivity.Action_Refresh))
                ToastUtils.show("发布成功")
                finish()
            }

            override fun onErrorResponse(err: String) {

            }

            override fun onStart() {
                super.onStart()
                // The dialog shows when the request starts and is dismissed in onFinish.
                mLoadingDialog!!.show()
            }

            override fun onFinish() {
                super.onFinish()
                mLoadingDialog!!.dismiss()
            }
        })
    }

    override fun getLayout(): Int {
        return R.layout.activity_plush_car_task
    }

    //配车费用模板 1 全包费用 2日租费用
    private val custFeeTemplateList: MutableList<CustFeeTemplateListBean> = arrayListOf()

    //调度费用模板 3 全包费用 4日租费用
    private val peerFeeTemplateList: MutableList<PeerFeeTemplateListBean> = arrayListOf()


    /**
     * The FeeTemplateRequst maps are cleared when this screen is destroyed, so the next time it
     * opens it does not start with these selections.
     */
    override fun onDestroy() {
        FeeTemplateRequst.firstMap.clear()
        FeeTemplateRequst.allSelectMap.clear()
        FeeTemplateRequst.dataMap.clear()
        super.onDestroy()
    }

    /**
     * 费用模板
     * 1 配车费用 2 调度费用
     */
    private var templateType = 1
    /**
     * Opens a bottom popup for a template type. The boolean is passed straight to the popup.
     */
    fun showQ(tempType: Int, b: Boolean, title: String) {
        priceAllBottomPopup = createAllPricePopu(title, tempType, b)
        XPopup.Builder(this)
                .popupPosition(PopupPosition.Bottom)
                .hasStatusBarShadow(true)
                .enableDrag(true)
                .dismissOnBackPressed(true)
                .asCustom(priceAllBottomPopup)
                .show()
    }

    //选择费用模板
    private fun createAllPricePopu(title: String, tempType: Int, b: Boolean): PriceItemBottomPopup {
        // The popup returns its itemId-to-name selection, which is applied to the same template
        // type that opened it.
        priceAllBottomPopup = PriceItemBottomPopup(title, tempType, object : PriceItemBottomPopup.Call {
            override fun call(selectMap: java.util.HashMap<String, String>) {
                setTempData(selectMap, tempType)
            }

        }, this, b)
        return priceAllBottomPopup!!
    }

    /**
     * Applies a selection map to one group. It clears that group's bean list and text, then
     * rebuilds both from the map. Types 1 and 2 go to the customer list, and 3 and 4 go to the
     * peer list.
     */
    private fun setTempData(selectMap: java.util.HashMap<String, String>, tempType: Int) {
        //数据汇总 清空
        if (tempType == 1 || tempType == 2) {
            custFeeTemplateList.clear()
            findViewById<TextView>(R.id.title_template_et).text = ""
        }

        if (tempType == 3 || tempType == 4) {
            peerFeeTemplateList.clear()
            findViewById<TextView>(R.id.title_template_et2).text = ""
        }

        // An empty selection leaves the group cleared, with no templates sent and an empty label.
        if (selectMap.isEmpty()) return
        val sb = java.lang.StringBuilder()
        // Items follow HashMap order, not the order they were picked in. For example, {"5": "A",
        // "7": "B"} can show "A,B" or "B,A".
        for ((key, value) in selectMap) {
            sb.append(value)
            sb.append(",")
            if (tempType == 1 || tempType == 2) {
                val filterVo = CustFeeTemplateListBean()
                // Keys must be numeric. A key that toInt cannot parse throws
                // NumberFormatException.
                filterVo.itemId = key.toInt()
                filterVo.tempType = tempType
                custFeeTemplateList.add(filterVo)
            } else {
                val filterVo = PeerFeeTemplateListBean()
                filterVo.itemId = key.toInt()
                filterVo.tempType = tempType
                peerFeeTemplateList.add(filterVo)
            }
        }

        if (tempType == 1 || tempType == 2) {
            // The last character, the final comma, is cut off. The map is not empty here, so the
            // string always has one.
            findViewById<TextView>(R.id.title_template_et).text = sb.toString().substring(0, sb.toString().length - 1)
        }

        if (tempType == 3 || tempType == 4) {
            findViewById<TextView>(R.id.title_template_et2).text = sb.toString().substring(0, sb.toString().length - 1)
        }
    }
    //end 费用模板

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Handles three results: an order id, a start address and an end address. Each is matched
        // by the codes the picker screens return.
        super.onActivityResult(requestCode, resultCode, data)
        // The order branch checks only resultCode 909, whatever the request code was. It also
        // dereferences data without a null check.
        if (resultCode == 909) {
            val orderId = data!!.getStringExtra("orderId")
            queryOrderInfoVo(orderId)
        }


        // Both request code and result code must equal the pick code before the address is copied
        // into the field.
        if (requestCode == RequestCode.PICK_StartAddress && resultCode == RequestCode.PICK_StartAddress) {
            val address = data!!.getStringExtra("address")
            findViewById<EditText>(R.id.title_startadd1_et).setText(address)
        }
        if (requestCode == RequestCode.PICK_EndAddress && resultCode == RequestCode.PICK_EndAddress) {
            val address = data!!.getStringExtra("address")
            findViewById<EditText>(R.id.title_endadd1_et).setText(address)
        }

    }

    /**
     * Draws one pair as a radio group. The checked and unchecked icons are scaled to 18 dp and set
     * as left drawables.
     */
    fun updateCheck(rb1IsCheck: Boolean, rb1: CustomDrawableSizeRadioButton, rb2: CustomDrawableSizeRadioButton) {
        val checkDrawable = this.resources.getDrawable(R.mipmap.ic_select_check)
        checkDrawable.setBounds(0, 0, ScreenUtil.dp2px(this, 18f), ScreenUtil.dp2px(this, 18f))

        val uncheckDrawable = resources.getDrawable(R.drawable.ic_checkbox_3)
        uncheckDrawable.setBounds(0, 0, ScreenUtil.dp2px(this, 18f), ScreenUtil.dp2px(this, 18f))

        if (rb1IsCheck) {
            rb1.setCompoundDrawables(checkDrawable, null, null, null)
            rb2.setCompoundDrawables(uncheckDrawable, null, null, null)
            // Only rb1's tag records the state: "1" when rb1 is checked and "0" when rb2 is
            // checked.
            rb1.tag = "1"
        } else {
            rb1.setCompoundDrawables(uncheckDrawable, null, null, null)
            rb2.setCompoundDrawables(checkDrawable, null, null, null)
            rb1.tag = "0"
        }
    }

    /**
     * The type extra tells the search screen which end of the trip is being picked. The address
     * result comes back under the given request code.
     */
    private fun startAddressSelect(k: String, type: Int, REQUEST_START_CODE: Int) {
        val intent = Intent(this, PoiKeywordSearchActivity::class.java)
        intent.putExtra("type", type)//3：用车起点  4：用车终点
        intent.putExtra("address", k)
        startActivityForResult(intent, REQUEST_START_CODE)
    }


    /**
     * Loads the chosen order. orderId and mQueryOrderInfoVo are updated only on success, so an
     * error keeps the previous order.
     */
    private fun queryOrderInfoVo(orderId: String) {
        val dto = QueryOrderInfoDto(orderId)
        val str = GsonUtil.toJson(dto)
        OkgoNet.instance.post("http://203.0.113.10:8080/car/message/order/queryOrderDetail", str, object : HoCallback<QueryOrderInfoVo>() {
            override fun handleSuccess(json: String, response: HoBaseResponse<QueryOrderInfoVo>) {
                this@PlushCarTaskActivity.orderId = orderId
                mQueryOrderInfoVo = response.body
                val riders = mQueryOrderInfoVo?.orderRidersList
                // The contact picker opens only when checkNull accepts the rider list.
                if (CollectionUtils.checkNull(riders)) showPopu(riders!!)
            }

            override fun onErrorResponse(err: String) {

            }
        })
    }

    //选择用车时间
    private fun showTimePopu(textView: TextView) {
        // The picked time string is written as it is into the given text view. postTask later
        // reads it back from that view.
        XPopup.Builder(this)
                .popupPosition(PopupPosition.Bottom)
                .hasStatusBarShadow(true)
                .enableDrag(true).dismissOnBackPressed(true)
                .asCustom(CalendarBottomPopup(object : CalendarBottomPopup.TimeCall {
                    override fun timeCall(time: String) {
                        textView.text = time
                    }
                }, this))
                .show()
    }

    //计算天数
    @SuppressLint("SimpleDateFormat")
    fun calculateDay(mStartTime: String, mEndTime: String): String {
        // Returns whole days between two "yyyy-MM-dd HH:mm" times, with a minimum of 1. For
        // example, 30 hours apart gives "1", and 10 hours apart gives 0, which is raised to "1".
        var orderDay = 0
        if (TextUtils.isEmpty(mStartTime) || TextUtils.isEmpty(mEndTime)) {
            return "0"
        }
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm")
        try {
            val startDate = simpleDateFormat.parse(mStartTime)
            val endDate = simpleDateFormat.parse(mEndTime)
            val startTime = DateTime(startDate)
            val endTime = DateTime(endDate)
            // Days.daysBetween counts only complete days, so an end before the start gives a
            // negative count, which is left as is.
            val days = Days.daysBetween(startTime, endTime)
            orderDay = days.days
            //不足一天按一天算
            if (orderDay == 0) {
                orderDay = 1
            }
        } catch (e: ParseException) {
            // A parse failure happens before orderDay is set, so the result is "0".
            e.printStackTrace()
        }

        return orderDay.toString()
    }

    //选择联系人
    fun showPopu(orderRidersList: List<QueryOrderInfoVo.OrderRidersListBean>) {
        // Shows the order's riders. When the popup confirms, the selection is read from
        // ContactCenterPopup's shared selectMap.
        XPopup.Builder(this)
                .hasStatusBarShadow(true)
                .dismissOnBackPressed(true)
                .asCustom(ContactCenterPopup(this, orderRidersList, object : ContactCenterPopup.C {
                    override fun call() {
                        val selectMap: Map<String, QueryOrderInfoVo.OrderRidersListBean>? = ContactCenterPopup.selectMap
                        if (selectMap.isNullOrEmpty()) {

                        } else {
                            //填入所选联系人
                            selectMap.asIterable().map { set ->
                                val value = set.value
                                // Each entry overwrites the same fields, so with several selected
                                // riders the last one in iteration order wins. Its riderId is
                                // stored in the tag.
                                findViewById<ScEditText>(R.id.order_contact).setText(value.rider)
                                findViewById<ScEditText>(R.id.order_contact).tag = value.riderId
                                findViewById<ScEditText>(R.id.order_contact_phone).setText(value.riderTel)
                            }
                        }
                    }
                }))
                .show()
    }

}
