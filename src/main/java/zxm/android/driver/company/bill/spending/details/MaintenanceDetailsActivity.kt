/*
 * Activity that shows one maintenance expense and lets the user add to or edit its items before
 * sending them back. On start it reads `expendId` and `expendType` from the launching intent and
 * posts them to the detail endpoint. The response fills the car number, address, time and the item
 * list. `mList` is the single list used by the adapter, the popup callback, the loader and
 * `postWage`, which writes the header fields onto every item before it posts the list. A
 * successful submit broadcasts the bill refresh action and closes the screen. The refresh receiver
 * registered in `initConfig` is unregistered in `onDestroy`.
 */
package zxm.android.driver.company.bill.spending.details

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import com.hjq.bar.OnTitleBarListener
import com.hjq.toast.ToastUtils
import com.lxj.xpopup.XPopup
import com.qingmei2.rximagepicker.core.RxImagePicker
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import kotlinx.android.synthetic.main.activity_maintenance.*
import zxm.android.driver.R
import zxm.android.driver.base.SyBaseActivity
import zxm.android.driver.company.bill.adapter.MaintenanceAdapter2
import zxm.android.driver.company.bill.dto.MaintenanceDto
import zxm.android.driver.company.bill.registerNotExported
import zxm.android.driver.company.bill.spending.tab.MaintenancePopup
import zxm.android.driver.company.bill.vo.QueryExpendDetail
import zxm.android.driver.config.BroadcastFlag
import zxm.android.driver.config.http.HoBaseResponse
import zxm.android.driver.config.http.HoCallback
import zxm.android.driver.config.http.OkgoNet
import zxm.android.driver.util.gone
import zxm.android.driver.util.visible
import zxm.android.driver.view.ninegridview.ZhihuImagePicker
import zxm.android.driver.view.picker.CustomDatePicker
import zxm.util.DialogUtil
import zxm.util.GsonUtil
import zxm.util.KeyboardUtil
import zxm.util.LogX

/**
 * 费用支出
 */
class MaintenanceDetailsActivity : SyBaseActivity() {
    /**
     * Listens for the bill refresh action and only records that a refresh happened, in
     * `mIsRefreshData`.
     */
    private val mRefreshReceiver = object : BroadcastReceiver() {
        @SuppressLint("SetTextI18n")
        override fun onReceive(context: Context, intent: Intent) {
            mIsRefreshData = true
            intent.getStringExtra("type")
            intent.getStringExtra("totalAmount")
        }
    }
    /**
     * This same instance is passed to `MaintenanceAdapter2`, so it must be changed in place
     * (clear, add, edit) and never reassigned, or the adapter would keep showing the old list.
     */
    var mList: MutableList<MaintenanceDto> =
        ArrayList()
    var mCustomDatePicker: CustomDatePicker? = null
    /**
     * Holds the date most recently parsed from the date picker.
     */
    var date: Date? = null

    @SuppressLint("SimpleDateFormat")
    var df: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
    var mMaintenanceAdapter: MaintenanceAdapter2? = null
    var mMaintenancePopup: MaintenancePopup? = null

    override fun getLayout(): Int {
        return R.layout.activity_maintenance
    }

    override fun initConfig() {
        mImmersionBar.statusBarDarkFont(true, 0.2f).statusBarView(top_view).init()
        // The same action is sent by `postWage` after a successful submit, limited to this app's
        // package by `setPackage`.
        registerNotExported(mRefreshReceiver, IntentFilter(BroadcastFlag.BillActivity_Action_Refresh))
        titleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(v: View?) {
                KeyboardUtil.hideKeyBoard(this@MaintenanceDetailsActivity)
                finish()
            }

            override fun onTitleClick(v: View?) {}
            override fun onRightClick(v: View?) {
                showaddPopu()
            }
        })
        initDatePicker()
        initRxImagePicker()
        // One popup instance is reused for every add and edit, so `showaddPopu` clears it before
        // each display.
        mMaintenancePopup =
            MaintenancePopup(this, object :
                MaintenancePopup.C {
                override fun call(maintenanceDto: MaintenanceDto, position: Int) {
                    // A position of -1 means a new item and is appended. Any other value edits the
                    // existing item in place, so the adapter's reference stays valid. An index
                    // outside `mList` would throw.
                    if (position == -1) {
                        mList.add(maintenanceDto)
                    } else {
                        val maintenanceDto1 = mList[position]
                        maintenanceDto1.carId = maintenanceDto.carId
                        maintenanceDto1.carNum = maintenanceDto.carNum
                        maintenanceDto1.expendAccount = maintenanceDto.expendAccount
                        maintenanceDto1.ext1 = maintenanceDto.ext1
                        maintenanceDto1.ext2 = maintenanceDto.ext2
                        maintenanceDto1.ext3 = maintenanceDto.ext3
                        maintenanceDto1.ext4 = maintenanceDto.ext4
                        maintenanceDto1.expendType = maintenanceDto.expendType
                        maintenanceDto1.iamgePath = maintenanceDto.iamgePath
                    }
                    // The confirm button is re-evaluated after every change, so it appears once
                    // the first item exists.
                    isShow()
                    mMaintenanceAdapter?.notifyDataSetChanged()
                }
            })
        onClick_add.setOnClickListener {
            showaddPopu()
        }
        mMaintenanceAdapter =
            MaintenanceAdapter2(mList)
        recyclerView.adapter = mMaintenanceAdapter
        confirm_tv.setOnClickListener { postWage() }
        time_tv.setOnClickListener { }

        carNum_tv.setOnClickListener { }
        // The address field is read-only on this screen.
        address_tv.isEnabled = false
        titleBar.title = "支出详情"
        // Called last so that `mMaintenanceAdapter` is already set when the success handler calls
        // `notifyDataSetChanged` through `!!`.
        queryExpendDetail()

    }

    private fun queryExpendDetail() {
        val stringExtra = intent.getStringExtra("expendId")
        // A missing `expendType` extra is sent as -1.
        val intExtra = intent.getIntExtra("expendType", -1)
        val map: MutableMap<String, Any?> = HashMap()
        map["expendType"] = intExtra
        map["expendId"] = stringExtra
        val json = GsonUtil.toJson(map)
        OkgoNet.getInstance()
            .post(
                "http://203.0.113.10:8080/car/account/expend/queryExpendDetail",
                json,
                object :
                    HoCallback<QueryExpendDetail?>() {
                    @SuppressLint("SetTextI18n")
                    override fun handleSuccess(json: String,
                                               response: HoBaseResponse<QueryExpendDetail?>
                    ) {
                        val body = response.body
                        if (body != null) {
                            // Any non-null body hides the add button, even one without a
                            // maintenance detail.
                            onClick_add.gone()
                            val preserveExpendDetail =
                                body.preserveExpendDetail
                            if (preserveExpendDetail != null) {
                                carNum_tv?.text = preserveExpendDetail.carLicense
                                address_tv.setText(preserveExpendDetail.ext1)
                                time_tv.text = preserveExpendDetail.ext2
                                val preserveItemList =
                                    preserveExpendDetail.preserveItemList
                                // An empty or null item list leaves `mList` and the adapter as
                                // they were. A non-empty one replaces all entries.
                                if (preserveItemList != null && preserveItemList.isNotEmpty()) {
                                    mList.clear()
                                    for (bean in preserveItemList) {
                                        val dto =
                                            MaintenanceDto()
                                        dto.expendAccount = bean.expendAccount.toString()
                                        dto.ext3 = bean.ext3.toString()
                                        dto.ext4 = bean.ext4
                                        dto.carNum = bean.carNum
                                        dto.ext1 = bean.ext1
                                        dto.ext2 = bean.ext2
                                        // Loaded items get an empty image path, so no images are
                                        // carried over from the server response.
                                        dto.iamgePath = ""
                                        mList.add(dto)
                                    }
                                    mMaintenanceAdapter!!.notifyDataSetChanged()
                                }
                            }
                        }
                    }

                    // A failed request leaves the screen unchanged and shows nothing.
                    override fun onErrorResponse(err: String) {
                    }
                })
    }

    private fun postWage() {
        // `addressName` holds the text of `time_tv` and `remark` holds the text of `address_tv`.
        // The checks run in order (car, time, address), and the first empty field shows its toast
        // and stops the submit.
        val carNum = carNum_tv.text.toString().trim()
        val addressName = time_tv.text.toString().trim()
        val remark = address_tv.text.toString().trim()
        if (carNum.isEmpty()) {
            ToastUtils.show("请选择车牌号")
            return
        }
        if (addressName.isEmpty()) {
            ToastUtils.show("请选择保养时间")
            return
        }
        if (remark.isEmpty()) {
            ToastUtils.show("请输入4S店地址")
            return
        }
        // Every item receives the same address, time and car number from the header views. This
        // overwrites whatever the popup stored for these fields.
        for (dto in mList) {
            dto.ext1 = remark
            dto.ext2 = addressName
            dto.carNum = carNum
            // The car id comes from the tag set in `onActivityResult`. If no tag is set, the item
            // keeps its own `carId`. For example, tag "12" gives every item carId "12".
            val carId = carNum_tv.tag?.toString()?.trim() ?: dto.carId
            dto.carId = carId
        }
        val map: MutableMap<String, Any> =
            HashMap()
        // The whole list is sent as one request under `expendAccountPOList`.
        map["expendAccountPOList"] = mList
        val json = GsonUtil.toJson(map)
        val loadingDialog = DialogUtil.createAVLoadingDialog(this, "提交中...", "请稍后")
        OkgoNet.getInstance()
            .post(
                "http://203.0.113.10:8080/car/account/expend/addExpend",
                json,
                object :
                    HoCallback<Any>() {
                    override fun handleSuccess(json: String,
                                               response: HoBaseResponse<Any>
                    ) {
                        ToastUtils.show("提交成功")
                        sendBroadcast(Intent(BroadcastFlag.BillActivity_Action_Refresh).setPackage(packageName))
                        finish()
                    }

                    // The dialog is shown in `onStart` and dismissed here, so it closes whether
                    // the request succeeds or fails.
                    override fun onFinish() {
                        super.onFinish()
                        loadingDialog.dismiss()
                    }

                    override fun onStart() {
                        super.onStart()
                        loadingDialog.show()
                    }

                    override fun onErrorResponse(err: String) {
                    }
                })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a result code of 121 is handled. It sets the car number text and stores the car id
        // as a string in the view's tag.
        if (resultCode == 121) {
            val seriesName = data?.getStringExtra("seriesName")
            val carId = data?.getIntExtra("carId", -1)
            carNum_tv?.text = seriesName
            carNum_tv?.tag = carId.toString()
        }
    }

    private var mIsRefreshData = false

    private fun initDatePicker() {
        mCustomDatePicker =
            CustomDatePicker(this, "1900-1-1 20:00", "2030-12-30 14:00")
        mCustomDatePicker!!.`setDATE_PICKER_$_PATTERN_FLAG`(1) // 设置选择年月日
        mCustomDatePicker!!.`showOnlyYear$Month$Day`()
        mCustomDatePicker!!.setTitle("选择筛选时间")
        mCustomDatePicker!!.setSelectedResultListener(object :
            CustomDatePicker.ResultHandler {
            // Parsing and then formatting with `df` rewrites the picked value in yyyy-MM-dd form,
            // padding a one-digit month or day. If parsing fails, the stack trace is printed and
            // `time_tv` keeps its previous text.
            override fun handle(s: String?) {
                try {
                    date = df.parse(s!!)
                    val strDate = df.format(date!!.time)
                    LogX.e(strDate)
                    time_tv.text = strDate
                } catch (e: ParseException) {
                    e.printStackTrace()
                }
            }
        })
    }


    private fun showaddPopu() {
        // Clears the shared popup's text fields and image grid so that a new entry starts empty.
        mMaintenancePopup?.clearTxt()
        mMaintenancePopup?.clearNineGridView()
        XPopup.Builder(this).hasStatusBarShadow(true) // 启用状态栏阴影
            .dismissOnBackPressed(true).autoFocusEditText(false).enableDrag(false)
            .asCustom(mMaintenancePopup).show()
    }

    /**
     * The confirm button is visible only while `mList` has at least one item.
     */
    private fun isShow() {
        val confirmTv = confirm_tv
        if (mList.isEmpty()) {
            confirmTv.gone()
        } else {
            confirmTv.visible()
        }
    }

    override fun onDestroy() {
        // Unregisters the receiver before `super.onDestroy`, pairing with the registration in
        // `initConfig`.
        unregisterReceiver(mRefreshReceiver)
        super.onDestroy()
    }

    /**
     * This is assigned in `initRxImagePicker`, which `initConfig` calls. Reading it before that
     * throws `UninitializedPropertyAccessException`.
     */
    lateinit var rxImagePicker: ZhihuImagePicker
    @SuppressLint("AutoDispose", "CheckResult")
    private fun initRxImagePicker() {
        rxImagePicker = RxImagePicker.create(ZhihuImagePicker::class.java)
    }
}
