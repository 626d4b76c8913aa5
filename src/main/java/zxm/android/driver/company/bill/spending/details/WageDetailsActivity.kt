/*
 * Shows one month's salary expense rows and lets the user add or edit them and submit them.
 * initConfig connects the title bar, a WagePopup whose callback adds to or updates mList, a
 * WageAdapter2 bound to that same list, and a month picker that writes "yyyy-MM" text into
 * time_tv. It then loads an existing record from the server. If that record has a salary detail,
 * the screen turns read-only and mList is replaced. Otherwise postWage turns mList and the chosen
 * month into WageDto2 records, posts them, broadcasts a refresh and finishes.
 */
package zxm.android.driver.company.bill.spending.details

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.RequiresApi
import androidx.recyclerview.widget.RecyclerView
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.hjq.toast.ToastUtils
import com.lxj.xpopup.XPopup
import java.text.ParseException
import java.text.SimpleDateFormat
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Date
import zxm.android.driver.R
import zxm.android.driver.base.SyBaseActivity
import zxm.android.driver.company.bill.adapter.WageAdapter2
import zxm.android.driver.company.bill.dto.WageDto
import zxm.android.driver.company.bill.dto.WageDto2
import zxm.android.driver.company.bill.registerNotExported
import zxm.android.driver.company.bill.spending.tab.WagePopup
import zxm.android.driver.company.bill.vo.QueryExpendDetail
import zxm.android.driver.config.BroadcastFlag
import zxm.android.driver.config.http.HoBaseResponse
import zxm.android.driver.config.http.HoCallback
import zxm.android.driver.config.http.OkgoNet
import zxm.android.driver.util.gone
import zxm.android.driver.util.visible
import zxm.android.driver.view.picker.CustomDatePicker
import zxm.util.DialogUtil
import zxm.util.GsonUtil
import zxm.util.KeyboardUtil
import zxm.util.LogX

class WageDetailsActivity : SyBaseActivity() {

    /**
     * The adapter holds mList by reference, so code changes mList in place and then calls
     * notifyDataSetChanged rather than giving the adapter a new list.
     */
    var mWageAdapter: WageAdapter2? = null
    /**
     * Set to true by every refresh broadcast this activity receives.
     */
    private var mIsRefreshData = false
    /**
     * Registered in initConfig for BroadcastFlag.BillActivity_Action_Refresh and unregistered in
     * onDestroy; postWage sends this same action just before finishing.
     */
    private val mRefreshReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            mIsRefreshData = true
            val type = intent.getStringExtra("type")
            val totalAmount = intent.getStringExtra("totalAmount")
        }
    }

    /**
     * Built in initDatePicker, so it stays null until initConfig has run.
     */
    var mCustomDatePicker: CustomDatePicker? = null
    /**
     * One popup instance is reused for every add; showaddPopu clears its fields before each show.
     */
    var mSpendingCenterPopup: WagePopup? = null
    var date: Date? = null
    /**
     * Rows shown by the adapter and the only source of the payload in postWage; isShow hides the
     * confirm button while it is empty.
     */
    var mList: MutableList<WageDto> = ArrayList()
    override fun getLayout(): Int {

        return R.layout.activity_wage
    }

    /**
     * parse reads only the leading year and month and ignores any trailing text, so a picker value
     * with a day or time appended still formats back to plain year-month.
     */
    @SuppressLint("SimpleDateFormat")
    var df = SimpleDateFormat("yyyy-MM")


    /**
     * Called from the popup callback after each add or edit, so confirm appears once the first row
     * exists.
     */
    private fun isShow() {
        if (mList.isEmpty()) {
            findViewById<TextView>(R.id.confirm_tv).gone()
        } else findViewById<TextView>(R.id.confirm_tv).visible()
    }

    /**
     * The name tag holds the worker id that onActivityResult fills in; clearing it keeps a
     * previous entry's worker from carrying over.
     */
    private fun showaddPopu() {
        mSpendingCenterPopup?.findViewById<TextView>(R.id.workName_tv)?.text = ""
        mSpendingCenterPopup?.findViewById<TextView>(R.id.workName_tv)?.tag = ""
        mSpendingCenterPopup?.findViewById<TextView>(R.id.time_tv)?.text = ""
        mSpendingCenterPopup?.findViewById<EditText>(R.id.wage_et)?.setText("")
        // The popup receives the month currently chosen on this screen.
        mSpendingCenterPopup?.timeZone = findViewById<TextView>(R.id.time_tv).text.toString()

        XPopup.Builder(this).hasStatusBarShadow(true)
            .dismissOnBackPressed(true)
            .autoFocusEditText(false)
            .enableDrag(false)
            .asCustom(mSpendingCenterPopup).show()
    }

    /**
     * Needed because java.time LocalDateTime and DateTimeFormatter are used below.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    override fun initConfig() {
        mImmersionBar.statusBarDarkFont(true, 0.2f).statusBarView(findViewById<View>(R.id.top_view)).init()
        val refreshFilter = IntentFilter(BroadcastFlag.BillActivity_Action_Refresh)
        registerNotExported(mRefreshReceiver, refreshFilter)
        findViewById<TitleBar>(R.id.titleBar).setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(titleBar: View?) {
                KeyboardUtil.hideKeyBoard(this@WageDetailsActivity)
                finish()
            }

            override fun onTitleClick(titleBar: View?) {
            }

            override fun onRightClick(titleBar: View?) {
                showaddPopu()

            }
        })
        // A position of -1 appends a new row. Any other position copies four fields onto the
        // existing entry, so editing row 2 changes mList[2] in place. A position outside the list
        // would throw IndexOutOfBoundsException.
        mSpendingCenterPopup = WagePopup(this, object : WagePopup.C {

            override fun call(mWageDto: WageDto, position: Int) {
                if (position == -1) {
                    mList.add(mWageDto)
                } else {
                    mList[position].expendAccount = mWageDto.expendAccount
                    mList[position].workId = mWageDto.workId
                    mList[position].workName = mWageDto.workName
                    mList[position].expendType = mWageDto.expendType
                }
                isShow()
                mWageAdapter?.notifyDataSetChanged()
            }
        })
        // Created after the popup; the callback reaches the adapter through a safe call, so it
        // still works in that order.
        mWageAdapter = WageAdapter2(mList)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = mWageAdapter
        initDatePicker()
        // The default month is today's month in the same "yyyy-MM" form that the picker produces.
        val current = LocalDateTime.now()
        val formatter = DateTimeFormatter.ofPattern("yyyy-MM")
        val formatDateTime = current.format(formatter)
        findViewById<TextView>(R.id.time_tv).text = formatDateTime
        findViewById<TextView>(R.id.time_tv).setOnClickListener {
            mCustomDatePicker?.showNow()
        }
        findViewById<TextView>(R.id.onClick_add).setOnClickListener { showaddPopu() }
        findViewById<TextView>(R.id.confirm_tv).setOnClickListener { postWage() }
        findViewById<TitleBar>(R.id.titleBar).setTitle("支出详情")

        // Runs last, after the views and the adapter exist, so a response can overwrite time_tv
        // and mList.
        queryExpendDetail()
    }

    private fun queryExpendDetail() {
        var expendId = intent.getStringExtra("expendId")
        // A missing expendType is sent as -1 and a missing expendId as null.
        var expendType = intent.getIntExtra("expendType",-1)
        val map = HashMap<String, Any?>()
        map["expendType"] = expendType
        map["expendId"] = expendId
        val json = GsonUtil.toJson(map)
        OkgoNet.instance.post(
            "http://203.0.113.10:8080/car/account/expend/queryExpendDetail",
            json,
            object :
                HoCallback<QueryExpendDetail>() {
                override fun handleSuccess(
                    json: String,
                    bean: HoBaseResponse<QueryExpendDetail>
                ) {
                    // Only a non-null body that has a salaryExpendDetail switches the screen to
                    // read-only. Otherwise it stays in add mode with the current month.
                    bean.body?.let {
                        it.salaryExpendDetail?.let {
                            findViewById<ImageView>(R.id.arr_iamge).gone()
                            findViewById<TextView>(R.id.onClick_add).gone()
                            findViewById<TextView>(R.id.time_tv).text = it.ext1
                            findViewById<TitleBar>(R.id.titleBar).setTitle("支出详情")
                            findViewById<TextView>(R.id.time_tv).isEnabled = false
                            // A null or empty item list leaves mList untouched. Each returned item
                            // becomes a WageDto with its amount turned into text and userName as
                            // workName. workId is not set, and a null value becomes the text
                            // "null".
                            if (!it.salaryItemList.isNullOrEmpty()) {
                                mList.clear()
                                it.salaryItemList!!.forEach {
                                    val wageDto = WageDto()
                                    wageDto.expendAccount = "" + it.expendAccount
                                    wageDto.workName = it.userName.toString()
                                    mList.add(wageDto)
                                }
                                mWageAdapter?.notifyDataSetChanged()
                            }
                        }

                    }
                }

                override fun onErrorResponse(err: String) {

                }
            })
    }

    /**
     * Every row is sent with expendType "2", ext1 set to the month shown in time_tv and ext2 set
     * to the row's workId. An empty mList produces an empty list.
     */
    private fun postWage() {
        val expendAccountPOList = ArrayList<WageDto2>()
        mList.forEach {
            val wageDto2 = WageDto2()
            wageDto2.expendAccount = it.expendAccount
            wageDto2.expendType = "2"
            wageDto2.ext1 = findViewById<TextView>(R.id.time_tv).text.toString()
            wageDto2.ext2 = it.workId
            expendAccountPOList.add(wageDto2)
        }
        val map = HashMap<String, Any>()
        map["expendAccountPOList"] = expendAccountPOList
        val json = GsonUtil.toJson(map)
        // The dialog is shown in onStart and dismissed in onFinish, so it also closes when the
        // request fails.
        val loadingDialog = DialogUtil.createAVLoadingDialog(
            this,
            "提交中...",
            "请稍后"
        )
        OkgoNet.instance.post(
            "http://203.0.113.10:8080/car/account/expend/addExpend",
            json,
            object :
                HoCallback<Any>() {
                override fun handleSuccess(
                    json: String,
                    bean: HoBaseResponse<Any>
                ) {
                    ToastUtils.show("提交成功")
                    // setPackage keeps the broadcast inside this app. This activity's own receiver
                    // is still registered, because finish comes after the send.
                    sendBroadcast(Intent(BroadcastFlag.BillActivity_Action_Refresh).setPackage(packageName))
                    finish()

                }

                override fun onErrorResponse(err: String) {

                }

                override fun onFinish() {
                    super.onFinish()
                    loadingDialog.dismiss()
                }

                override fun onStart() {
                    super.onStart()
                    loadingDialog.show()
                }
            })
    }

    /**
     * Handles the worker chosen on another screen. Only resultCode 121 is acted on and requestCode
     * is ignored. The id goes into the popup name's tag as a string, so a missing id is stored as
     * "null".
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == 121) {
            val workId = data?.getStringExtra("userId")
            val workName = data?.getStringExtra("userName")
            mSpendingCenterPopup?.findViewById<TextView>(R.id.workName_tv)?.text = workName
            mSpendingCenterPopup?.findViewById<TextView>(R.id.workName_tv)?.tag = workId.toString()

        }
    }

    /**
     * The picker is limited to the start and end strings given here; the pattern flag and the
     * year-month option are passed through to CustomDatePicker as they stand.
     */
    private fun initDatePicker() {
        mCustomDatePicker = CustomDatePicker(this, "1900-1-1 20:00", "2030-12-30 14:00")
        mCustomDatePicker!!.`setDATE_PICKER_$_PATTERN_FLAG`(1)
        mCustomDatePicker!!.`showOnlyYear$Month`(false)
        mCustomDatePicker!!.setTitle("选择筛选时间")
        mCustomDatePicker!!.setSelectedResultListener(object : CustomDatePicker.ResultHandler {
            override fun handle(time: String?) {
                try {
                    // A null time throws NullPointerException here, because only ParseException is
                    // caught.
                    date = df.parse(time!!)
                    val format = df.format(date!!.time)
                    LogX.e(format)
                    findViewById<TextView>(R.id.time_tv).text = format

                } catch (e: ParseException) {
                    e.printStackTrace()
                }
            }
        })
    }

    /**
     * Unregisters the receiver before super.onDestroy, pairing with its registration in
     * initConfig.
     */
    override fun onDestroy() {
        unregisterReceiver(mRefreshReceiver)
        super.onDestroy()

    }
}
