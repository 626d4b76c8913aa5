/*
 * Displays the details of one outside-rental expense on a form that is made read-only by hiding
 * its arrow icons and confirm button. initConfig sets up the status bar, registers a refresh
 * receiver and the date picker, and pre-fills the time field with the current year-month. It then
 * calls queryExpendDetail, which posts the expense id and type from the launching intent and fills
 * the plate, amount and time fields from the response. The receiver registered here must be
 * unregistered in onDestroy, and results from a car picker arrive through onActivityResult.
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
import zxm.android.driver.company.bill.spending.tab.WagePopup
import zxm.android.driver.company.bill.vo.QueryExpendDetail
import zxm.android.driver.config.BroadcastFlag
import zxm.android.driver.config.http.HoBaseResponse
import zxm.android.driver.config.http.HoCallback
import zxm.android.driver.config.http.OkgoNet
import zxm.android.driver.util.gone
import zxm.android.driver.view.picker.CustomDatePicker
import zxm.util.DialogUtil
import zxm.util.GsonUtil
import zxm.util.KeyboardUtil
import zxm.util.LogX

class OutRentDetailsActivity : SyBaseActivity() {
    /**
     * Created once in initDatePicker from initConfig, so it is non-null by the time its listener
     * can fire.
     */
    var mCustomDatePicker: CustomDatePicker? = null
    /**
     * Holds the last value parsed from the picker, kept at year-month precision by df.
     */
    var date: Date? = null
    private var mIsRefreshData = false
    var mSpendingCenterPopup: WagePopup? = null
    var mWageAdapter: WageAdapter? = null
    /**
     * Registered in initConfig and unregistered in onDestroy; the two calls must stay paired, or
     * unregisterReceiver throws for a receiver that was never registered.
     */
    private val mRefreshReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        @SuppressLint("SetTextI18n")
        override fun onReceive(context: Context, intent: Intent) {
            mIsRefreshData = true
            intent.getStringExtra("type")
            intent.getStringExtra("totalAmount")
        }
    }
    var mList: MutableList<WageDto> = ArrayList()

    /**
     * The java.time classes used for the initial month need API 26, so callers below that level
     * are flagged here.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    override fun initConfig() {
        mImmersionBar!!.statusBarDarkFont(true, 0.2f)
            .statusBarView(findViewById(R.id.top_view))
            .init()

        //注册广播
        registerNotExported(mRefreshReceiver, IntentFilter(BroadcastFlag.BillActivity_Action_Refresh))
        // The left button hides the soft keyboard before finishing, so the keyboard is not left
        // open over the previous screen.
        findViewById<TitleBar>(R.id.titleBar).setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(v: View?) {
                KeyboardUtil.hideKeyBoard(this@OutRentDetailsActivity);
                finish()
            }

            override fun onTitleClick(v: View?) {
            }

            override fun onRightClick(v: View?) {
            }

        })
        initDatePicker()
        // The current month is only a placeholder. If the detail request succeeds,
        // queryExpendDetail overwrites time_tv with the stored ext1 value.
        val formatter = DateTimeFormatter.ofPattern("yyyy-MM")
        val formattedDateTime = LocalDateTime.now().format(formatter)
        findViewById<TextView>(R.id.time_tv).setText(formattedDateTime)
        findViewById<TitleBar>(R.id.titleBar).setTitle("支出详情")
        val arrImage1 = findViewById<ImageView>(R.id.arr_iamge1)
        arrImage1.gone()
        val arrImage2 = findViewById<ImageView>(R.id.arr_iamge2)
        arrImage2.gone()
        val confirmTv = findViewById<TextView>(R.id.confirm_tv)
        confirmTv.gone()
        queryExpendDetail()
    }

    private fun queryExpendDetail() {
        // A missing expendType falls back to -1, and a missing expendId leaves the map value null.
        // Both are still sent in the JSON body.
        val id = intent.getStringExtra("expendId");
        val type = intent.getIntExtra("expendType", -1);
        val maps: MutableMap<String, Any?> = HashMap()
        maps["expendType"] = type
        maps["expendId"] = id
        val requestMessage = GsonUtil.toJson(maps)
        OkgoNet.getInstance().post("http://203.0.113.10:8080/car/account/expend/queryExpendDetail", requestMessage, object : HoCallback<QueryExpendDetail?>() {
            override fun handleSuccess(json: String, response: HoBaseResponse<QueryExpendDetail?>) {
                val body = response.body
                // The fields are filled only when both the response body and its
                // outRentExpendDetail are non-null. Otherwise the form keeps the defaults set in
                // initConfig.
                body?.let {
                    val detail = body.outRentExpendDetail
                    detail?.let {
                        findViewById<TextView>(R.id.carNum_tv).setText(detail.carLicense)
                        findViewById<EditText>(R.id.price_et).setText(detail.expendAccount)
                        findViewById<TextView>(R.id.time_tv).setText(detail.ext1)
                    }
                }
            }

            override fun onErrorResponse(err: String) {
            }

        })
    }

    private fun postWage() {
        val carNumTv = findViewById<TextView>(R.id.carNum_tv)
        var carId = carNumTv.text.toString()
        if (carId.length == 0) {
            ToastUtils.show("请选择车辆")
            return
        }
        val priceEt = findViewById<EditText>(R.id.price_et)
        val amount = priceEt.text.toString()
        if (amount.isEmpty()) {
            ToastUtils.show("请输入外租金额")
            return
        }
        val timeTv = findViewById<TextView>(R.id.time_tv)
        val time = timeTv.text.toString()
        if (time.isEmpty()) {
            ToastUtils.show("请选择时间")
            return
        }
        val maps: MutableMap<String, Any?> = HashMap()
        maps["expendType"] = 7
        maps["expendAccount"] = amount
        maps["carId"] = carNumTv.tag.toString()
        maps["ext1"] = time
        val requestMessage = GsonUtil.toJson(maps)
        val loadingDialog = DialogUtil.createAVLoadingDialog(this, "提交中...", "请稍后")
        OkgoNet.getInstance().post("http://203.0.113.10:8080/car/account/expend/addExpend", requestMessage, object : HoCallback<Any?>() {
            override fun handleSuccess(json: String, response: HoBaseResponse<Any?>) {
                ToastUtils.show("提交成功")
                finish()
            }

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
        // On result code 121, the picked series name is shown as the plate text and the car id is
        // stored as a string in the view's tag. If the extra is absent, the tag is "-1"; if data
        // is null, the safe call yields null and the tag becomes "null".
        if (resultCode == 121) {;
            val seriesNmae = data?.getStringExtra("seriesName");
            val carId = data?.getIntExtra("carId", -1);
            val carNumText = findViewById<TextView>(R.id.carNum_tv);
            carNumText?.setText(seriesNmae)
            val carNumTv = findViewById<TextView>(R.id.carNum_tv);
            carNumTv?.tag = carId.toString()
        }
    }

    private fun initDatePicker() {
        // The two strings set the selectable range, written in the yyyy-MM-dd HH:mm form that the
        // inline note gives.
        mCustomDatePicker = CustomDatePicker(
            this,
            "1900-1-1 20:00",
            "2030-12-30 14:00"
        ) // 日期格式为yyyy-MM-dd HH:mm
        mCustomDatePicker!!.`setDATE_PICKER_$_PATTERN_FLAG`(1)
        mCustomDatePicker!!.`showOnlyYear$Month`(false)
        mCustomDatePicker!!.setTitle("选择筛选时间")
        //CustomDatePicker callback
        mCustomDatePicker!!.setSelectedResultListener(object : CustomDatePicker.ResultHandler {
            // df parses only the leading year-month of the picked text, because
            // SimpleDateFormat.parse(String) does not require the whole string to be consumed.
            // Formatting the result back drops the day and time, so a value like yyyy-MM-dd HH:mm
            // is shown as yyyy-MM. An unparsable string is logged and leaves time_tv unchanged.
            override fun handle(time: String?) {
                try {
                    date = df.parse(time!!);
                    val format = df.format(date!!.time)
                    LogX.e(format)
                    findViewById<TextView>(R.id.time_tv).setText(format)
                } catch (e: ParseException) {
                    e.printStackTrace()
                }
            }
        })
    }

    /**
     * Although df is declared after initDatePicker, it is initialized when the activity is
     * constructed. It is therefore ready before any picker callback runs. SimpleDateFormat is not
     * thread-safe, so df is used only from UI callbacks.
     */
    @SuppressLint("SimpleDateFormat")
    var df = SimpleDateFormat("yyyy-MM")
    override fun onDestroy() {
        // The receiver is unregistered before super.onDestroy so that no refresh broadcast is
        // delivered during teardown.
        unregisterReceiver(mRefreshReceiver);
        super.onDestroy()
    }

    private fun isShow() {
    }

    override fun getLayout(): Int {
        return R.layout.activity_out_rent
    }
}
