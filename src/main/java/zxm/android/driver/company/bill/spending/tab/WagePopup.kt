/*
 * Collects one wage expense in a centered popup: a month from the date picker, an employee picked
 * in SelectEmployeesActivity, and a typed amount. Confirm validates the inputs, builds a WageDto
 * and passes it with the current position to the owner's C callback, then closes the popup. The
 * owner fills mWorkNameMap to block duplicate employees and may set position before showing the
 * popup.
 */
package zxm.android.driver.company.bill.spending.tab

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import com.hjq.toast.ToastUtils
import com.lxj.xpopup.core.CenterPopupView
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import zxm.android.driver.R
import zxm.android.driver.base.SyBaseActivity
import zxm.android.driver.company.bill.dto.WageDto
import zxm.android.driver.company.bill.select.SelectEmployeesActivity
import zxm.android.driver.view.picker.CustomDatePicker
import zxm.util.LogX

@SuppressLint("ViewConstructor")
class WagePopup(context: Context, var mC: C) : CenterPopupView(context) {
    var date: Date? = null
    var mCustomDatePicker: CustomDatePicker? = null

    @SuppressLint("SimpleDateFormat")
    var df = SimpleDateFormat("yyyy-MM")

    /**
     * Receives each confirmed WageDto; position defaults to -1 when a caller omits it.
     */
    interface C {
        fun call(mWageDto: WageDto,position: Int=-1)
    }
    val mWorkNameMap: MutableMap<String,String> = HashMap()

    /**
     * Passed through to C.call on confirm and reset to -1 afterwards.
     */
    var position=-1
    private fun initDatePicker() {
        val now: String = "1900-1-1 20:00"
        val beginTime: String = "2030-12-30 14:00"
        // The picker is built from two fixed date-time strings and is shown on demand when the
        // time field is tapped.
        mCustomDatePicker = CustomDatePicker(context, now, beginTime)
        mCustomDatePicker?.apply {
            `setDATE_PICKER_$_PATTERN_FLAG`(1)
            `showOnlyYear$Month`(false)
            setTitle("选择筛选时间")
            setSelectedResultListener(object : CustomDatePicker.ResultHandler {
                override fun handle(time: String?) {
                    try {
                        // The yyyy-MM pattern reads only the year and month at the start of the
                        // string, so anything after them is dropped before the value is
                        // reformatted for display. A string that does not start that way throws
                        // ParseException and leaves the field unchanged.
                        date = df.parse(time!!)
                        val dateStr = df.format(date!!.time)
                        LogX.e(dateStr)
                        findViewById<TextView>(R.id.time_tv).text = dateStr
                    } catch (e: ParseException) {
                        e.printStackTrace()
                    }
                }

            })
        }

    }
    var timeZone=""
    override fun onCreate() {
        super.onCreate()
        initDatePicker()
        findViewById<TextView>(R.id.time_tv).setOnClickListener {
            mCustomDatePicker?.showNow()
        }
        findViewById<TextView>(R.id.workName_tv).setOnClickListener {
            val intent = Intent(context,SelectEmployeesActivity::class.java)
            intent.putExtra("type",2)
            intent.putExtra("month",timeZone)
            (context as SyBaseActivity).startActivityForResult(intent,121)
        }
        findViewById<TextView>(R.id.cancel_tv).setOnClickListener {  dismiss() }
        findViewById<TextView>(R.id.confirm_tv).setOnClickListener {
            val lsTime = findViewById<TextView>(R.id.time_tv).text.toString().trim()
            val lsWorkName = findViewById<TextView>(R.id.workName_tv).text.toString().trim()
            val lsWage = findViewById<EditText>(R.id.wage_et).text.toString().trim()
            if(lsWorkName.isNullOrEmpty()){
                ToastUtils.show("请选择员工")
                return@setOnClickListener
            }
            if(lsWage.isNullOrEmpty()){
                ToastUtils.show("请输入工资")
                return@setOnClickListener
            }
            if(mWorkNameMap.containsKey(lsWorkName)){
                ToastUtils.show("该员工已存在")
                return@setOnClickListener
            }
            var dto = WageDto()
            dto.workName=lsWorkName
            // The id comes from the name view's tag, which this class never sets; a null tag
            // becomes the text null.
            dto.workId=findViewById<TextView>(R.id.workName_tv).tag.toString()
            dto.time=lsTime
            dto.expendAccount = lsWage
            dto.expendType = 2
            mC.call(dto,position)
            dismiss()
            position=-1
        }
    }

    override fun getImplLayoutId(): Int = R.layout.popu_add_spending
}
