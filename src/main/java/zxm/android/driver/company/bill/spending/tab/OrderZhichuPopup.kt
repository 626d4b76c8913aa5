/*
 * Shows a centred popup that collects an expense description and amount, checks that both are
 * non-empty, packs them into an OrderZhichuDto and hands it with the current position to the C
 * callback before dismissing. onCreate wires the views once the layout from getImplLayoutId is
 * inflated, and it builds the month picker whose choice is written into time_tv. The caller sets
 * position before showing the popup; the confirm handler passes it on and then resets it to -1.
 */
package zxm.android.driver.company.bill.spending.tab

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.hjq.toast.ToastUtils
import com.lxj.xpopup.core.CenterPopupView
import io.reactivex.annotations.NonNull
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import zxm.android.driver.R
import zxm.android.driver.company.bill.dto.OrderZhichuDto
import zxm.android.driver.view.picker.CustomDatePicker
import zxm.util.LogX

@SuppressLint("ViewConstructor")
class OrderZhichuPopup(
    @NonNull context: Context, var mC: C
) : CenterPopupView(context) {
    var mCustomDatePicker: CustomDatePicker? = null
    var date: Date? = null

    @SuppressLint("SimpleDateFormat")
    var df = SimpleDateFormat("yyyy-MM") //设置日期格式

    val mWorkNameMap: MutableMap<String, String> = HashMap()

    /**
     * Index passed back through C.call; -1 matches the callback's default and is restored after
     * every confirmed entry.
     */
    var position: Int = -1

    var timeZone: String = ""

    private fun initDatePicker() {

        // 通过日期字符串初始化日期，格式请用：yyyy-MM-dd HH:mm
        mCustomDatePicker = CustomDatePicker(context, "1900-1-1 20:00", "2030-12-30 14:00")
        mCustomDatePicker!!.`setDATE_PICKER_$_PATTERN_FLAG`(1) //设置模式

        mCustomDatePicker!!.`showOnlyYear$Month`(false)
        mCustomDatePicker!!.setTitle("选择筛选时间")
        mCustomDatePicker!!.setSelectedResultListener(object : CustomDatePicker.ResultHandler {
            override fun handle(s: String?) {
                try {
                    // Only the year and month are parsed, so a picked value such as 2024-03-15
                    // 10:00 becomes the first day of March 2024 and is shown as 2024-03.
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

    override fun onCreate() {
        super.onCreate()
        // The picker has to exist before time_tv's click listener can show it.
        initDatePicker()
        val mTimeTv = findViewById<TextView>(R.id.time_tv)
        mTimeTv.setOnClickListener { v: View? -> mCustomDatePicker?.showNow() }
        val mCancelTv = findViewById<TextView>(R.id.cancel_tv)
        mCancelTv.setOnClickListener { v: View? ->
            dismiss()
        }
        val mConfirmTv = findViewById<TextView>(R.id.confirm_tv)
        mConfirmTv.setOnClickListener { v: View? ->
            val mWorkNameTv = findViewById<TextView>(R.id.workName_tv)
            val workName: String = mWorkNameTv.text.toString().trim()
            val mWageEt = findViewById<EditText>(R.id.wage_et)
            var wageStr: String = mWageEt.text.toString()
            wageStr = wageStr.trim()
            // Both values were trimmed, so input made only of spaces counts as empty and stops
            // submission with a toast.
            if (workName.isEmpty()) {
                ToastUtils.show("请输入支出详情")
                return@setOnClickListener
            }
            if (wageStr.isEmpty()) {
                ToastUtils.show("请输入金额")
                return@setOnClickListener
            }

            val mWageDto = OrderZhichuDto()
            mWageDto.expendAccount = wageStr
            mWageDto.ext1 = workName

            mC.call(mWageDto, position)
            dismiss()

            // Reset after the callback so the next use of this popup starts without a stale
            // position unless the caller sets one again.
            position = -1
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.activity_order_zhichu_popu
    }

    interface C {
        fun call(mWageDto: OrderZhichuDto, position: Int = -1)
    }
}
