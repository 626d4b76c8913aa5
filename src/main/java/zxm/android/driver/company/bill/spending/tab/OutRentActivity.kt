/*
 * Lets the user record an out-rent expense: pick a car through SelectCarActivity, enter an amount,
 * keep or change the month, then submit it to the server as expense type 7. initConfig registers a
 * refresh receiver, wires the title bar, the month picker and the car selector, and fills time_tv
 * with the current month. The chosen car's id lives in the tag of carNum_tv and in the shared
 * Constance.selectCarMap; onActivityResult writes both and postWage reads the tag. A successful
 * post broadcasts a refresh to this app and closes the screen, and onDestroy clears the shared map
 * and unregisters the receiver.
 */
package zxm.android.driver.company.bill.spending.tab

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.RequiresApi
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.hjq.toast.ToastUtils
import java.text.ParseException
import java.text.SimpleDateFormat
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Date
import zxm.android.driver.R
import zxm.android.driver.base.SyBaseActivity
import zxm.android.driver.company.bill.adapter.WageAdapter
import zxm.android.driver.company.bill.dto.WageDto
import zxm.android.driver.company.bill.registerNotExported
import zxm.android.driver.company.bill.select.SelectCarActivity
import zxm.android.driver.company.bill.spending.Constance
import zxm.android.driver.config.BroadcastFlag
import zxm.android.driver.config.http.HoBaseResponse
import zxm.android.driver.config.http.HoCallback
import zxm.android.driver.config.http.OkgoNet
import zxm.android.driver.view.picker.CustomDatePicker
import zxm.util.DialogUtil
import zxm.util.GsonUtil
import zxm.util.KeyboardUtil
import zxm.util.LogX

class OutRentActivity : SyBaseActivity() {

    var mCustomDatePicker: CustomDatePicker? = null
    var date: Date? = null

    @SuppressLint("SimpleDateFormat")
    var df = SimpleDateFormat("yyyy-MM") //设置日期格式
    var mWageAdapter: WageAdapter? = null
    var mSpendingCenterPopup: WagePopup? = null
    var mList: MutableList<WageDto> = ArrayList()

    /**
     * Set by the refresh receiver when a refresh broadcast arrives.
     */
    private var mIsRefreshData = false

    //刷新数据的广播接收器
    private val mRefreshReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        @SuppressLint("SetTextI18n")
        override fun onReceive(context: Context, intent: Intent) {
            mIsRefreshData = true
            val type = intent.getStringExtra("type")
            val totalAmount = intent.getStringExtra("totalAmount")

        }
    }

    //region 生命周期
    override fun getLayout(): Int {
        return R.layout.activity_out_rent
    }

    /**
     * The LocalDateTime and DateTimeFormatter calls below come from java.time, which needs API
     * level 26.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    override fun initConfig() {
        //沉浸状态栏
        mImmersionBar.statusBarDarkFont(true, 0.2f).statusBarView(findViewById<View>(R.id.top_view))
            .init()

        //注册刷新广播
        registerNotExported(mRefreshReceiver, IntentFilter(BroadcastFlag.BillActivity_Action_Refresh))

        val mTitleBar: TitleBar = findViewById(R.id.titleBar)
        mTitleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(v: View?) {
                KeyboardUtil.hideKeyBoard(this@OutRentActivity)
                finish()
            }

            override fun onTitleClick(v: View?) {

            }

            override fun onRightClick(v: View?) {

            }
        })


        //初始化日期控件
        initDatePicker()
        /**
         * 获取本月时间
         */
        val formaterm = DateTimeFormatter.ofPattern("yyyy-MM")
        // Uses the same yyyy-MM pattern as df, so the default value (for example 2024-03) matches
        // what the picker writes.
        val tstrm: String = LocalDateTime.now().format(formaterm)
        val mTimeTv = findViewById<TextView>(R.id.time_tv)
        mTimeTv.text = tstrm

        val mConfirmTv = findViewById<TextView>(R.id.confirm_tv)
        mConfirmTv.setOnClickListener { postWage() }

        val mTimeLayout = findViewById<LinearLayout>(R.id.time_layout)
        mTimeLayout.setOnClickListener { v: View? -> mCustomDatePicker?.showNow() }

        val mCarNumTv = findViewById<TextView>(R.id.carNum_tv)
        mCarNumTv.setOnClickListener {
            // Type 7 matches the expendType sent in postWage; the selector's answer is handled in
            // onActivityResult.
            val mIntent = Intent(this@OutRentActivity,SelectCarActivity::class.java)
            mIntent.putExtra("type",7)
            startActivityForResult(mIntent,121)
        }
    }

    private fun isShow(){

    }

    /**
     * 提交外租金额
     */
    private fun postWage() {
        val mCarNumTv = findViewById<TextView>(R.id.carNum_tv)
        val carName = mCarNumTv.text.toString()
        // The car text is filled from a selection result in onActivityResult, so empty text means
        // no car has been chosen yet.
        if (carName.isEmpty()) {
            ToastUtils.show("请选择车辆")
            return
        }
        val mPriceEt = findViewById<EditText>(R.id.price_et)
        val amount: String = mPriceEt.text.toString()
        if (amount.isEmpty()) {
            ToastUtils.show("请输入外租金额")
            return
        }

        val mTimeTv = findViewById<TextView>(R.id.time_tv)
        val time: String = mTimeTv.text.toString()
        if (time.isEmpty()) {
            ToastUtils.show("请选择时间")
            return
        }

        // Request body fields: expendType 7 marks out-rent, ext1 carries the yyyy-MM month from
        // time_tv, and carId carries the id stored in the car view's tag.
        val map: MutableMap<String, Any> = HashMap()
        map["expendType"] = 7
        map["expendAccount"] = amount
        val mCarNumTv2 = findViewById<TextView>(R.id.carNum_tv)
        // The id comes from the tag written in onActivityResult, not from the displayed series
        // name.
        val carId = mCarNumTv2.tag.toString()
        map["carId"] = carId
        map["ext1"] = time

        val jsonString: String = GsonUtil.toJson(map)
        // Created up front but shown in onStart and dismissed in onFinish, so it stays up for the
        // lifetime of the request.
        val loadingDialog: Dialog = DialogUtil.createAVLoadingDialog(
            this@OutRentActivity, "提交中...",
            "请稍后"
        )

        OkgoNet.getInstance().post("http://203.0.113.10:8080/car/account/expend/addExpend", jsonString, object : HoCallback<Any>(){
            override fun handleSuccess(json: String, response: HoBaseResponse<Any>) {
                ToastUtils.show("提交成功")
                // setPackage keeps the refresh broadcast inside this app; listeners for this
                // action, including this screen's own receiver, can reload their data before
                // finish closes the screen.
                sendBroadcast(Intent(BroadcastFlag.BillActivity_Action_Refresh).setPackage(packageName))
                finish()
            }

            override fun onErrorResponse(err: String) {

            }

            override fun onStart() {
                super.onStart()
                loadingDialog.show()
            }

            override fun onFinish() {
                super.onFinish()
                loadingDialog.dismiss()
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a result code of 121 is treated as a completed car selection; any other result
        // leaves the current choice untouched.
        if (resultCode == 121){

            //使用的地方移除
            val mCarNumTv = findViewById<TextView>(R.id.carNum_tv)
            // Before the new car is stored, the previous car's id is removed from the shared map,
            // so switching from car 5 to car 9 drops key 5 and adds key 9.
            val tag = mCarNumTv?.tag
            if (tag is String && tag.isNotEmpty()) {
                Constance.selectCarMap.remove(tag)
            }

            // A missing extra yields -1 and a null Intent yields null; either value is converted
            // with toString and stored as both the map key and the tag.
            val mCarId = data?.getIntExtra("carId",-1)
            Constance.selectCarMap[mCarId.toString()] = mCarId.toString()
            val mSeriesName = data?.getStringExtra("seriesName")

            val mCarNumTv2 = findViewById<TextView>(R.id.carNum_tv)
            mCarNumTv2?.text = mSeriesName
            val mCarNumTv3 = findViewById<TextView>(R.id.carNum_tv)
            mCarNumTv3?.tag = mCarId.toString()
        }
    }

    private fun initDatePicker() {

        // 通过日期字符串初始化日期，格式请用：yyyy-MM-dd HH:mm
        mCustomDatePicker = CustomDatePicker(this, "1900-1-1 20:00", "2030-12-30 14:00")
        mCustomDatePicker!!.`setDATE_PICKER_$_PATTERN_FLAG`(1) //设置模式

        mCustomDatePicker!!.`showOnlyYear$Month`(false)
        mCustomDatePicker!!.setTitle("选择筛选时间")
        mCustomDatePicker!!.setSelectedResultListener(object : CustomDatePicker.ResultHandler {
            override fun handle(s: String?) {
                try {
                    // Only the yyyy-MM prefix is parsed, so a value like 2024-03-15 10:00 yields
                    // March 1, 2024, and time_tv shows 2024-03.
                    date = df.parse(s!!)
                    val time: String = df.format(date!!.time)
                    LogX.e(time)
                    val mTimeTv = findViewById<TextView>(R.id.time_tv)
                    mTimeTv.text = time
                } catch (e: ParseException) {
                    e.printStackTrace()
                }
            }
        })
    }

    override fun onDestroy() {
        // Clears every car id this screen put into the shared selection map and unregisters the
        // receiver before the base class tears down.
        Constance.selectCarMap.clear()
        unregisterReceiver(mRefreshReceiver)
        super.onDestroy()
    }

    //endregion

}
