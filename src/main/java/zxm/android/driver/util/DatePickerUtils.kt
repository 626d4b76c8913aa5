/*
 * Wraps a CustomDatePicker that is built as soon as this object is constructed, so showNow can
 * display it at any time afterward. When the user picks a value, the picker's result string is
 * parsed as a yyyy-MM-dd date and formatted back the same way before being passed to the CallBack.
 * Any time text after the date part is dropped by that round trip.
 */
package zxm.android.driver.util

import android.annotation.SuppressLint
import android.content.Context

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date

import zxm.android.driver.view.picker.CustomDatePicker

class DatePickerUtils(context: Context, mCallBack: CallBack) {

    private var mCustomDatePicker: CustomDatePicker? = null
    private var date: Date? = null
    @SuppressLint("SimpleDateFormat")
    private var df = SimpleDateFormat("yyyy-MM-dd")
    var mCallBack: CallBack = mCallBack

    init {
        initDatePicker(context)
    }
    fun showNow() {
        mCustomDatePicker?.showNow()
    }
    interface CallBack {
        fun call(time: String)
    }
    private fun initDatePicker(context: Context) {

        mCustomDatePicker = CustomDatePicker(context,  "1900-1-1 20:00", "2030-12-30 14:00")
        mCustomDatePicker!!.`setDATE_PICKER_$_PATTERN_FLAG`(1)
        mCustomDatePicker!!.`showOnlyYear$Month$Day`()
        mCustomDatePicker!!.title = "选择筛选时间"
        mCustomDatePicker!!.setSelectedResultListener(object : CustomDatePicker.ResultHandler {
            override fun handle(s: String?) {
                try {
                    // A result that cannot be parsed throws ParseException, which is only printed,
                    // and the CallBack is not called in that case.
                    date = df.parse(s)
                    val nowTime: String = df.format(date!!.time)
                    mCallBack.call(nowTime)
                } catch (e: ParseException) {
                    e.printStackTrace()
                }

            }
        })
    }
}
