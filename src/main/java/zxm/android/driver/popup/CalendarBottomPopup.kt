/*
 * Bottom popup where the user picks a date on a CalendarView and an hour and minute on two wheels.
 * The result goes to mTimeCall as "yyyy-MM-dd HH:mm". The chosen date is stored only as
 * mTextYear's text, which is set on create and on each calendar selection. Confirm reads that
 * text, maps the wheel labels through hoursMap and minutesMap, normalizes the result, reports it
 * and dismisses. Here the confirm step has no try block, so a parse failure is not caught in this
 * class.
 */
package zxm.android.driver.popup

import android.content.Context
import android.widget.TextView
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.CalendarView
import com.lxj.xpopup.core.BottomPopupView
import com.orhanobut.logger.Logger
import java.text.SimpleDateFormat
import java.util.Date
import zxm.android.driver.R
import zxm.android.driver.util.CollectionUtils
import zxm.view.wheel.ArrayWheelAdapter
import zxm.view.wheel.WheelView

class CalendarBottomPopup(var mTimeCall: TimeCall,context: Context,var oldTime:String = "") : BottomPopupView(context) {
    /**
     * Hour label to number, e.g. "13时" to "13".
     */
    val hoursMap = HashMap<String, String>()
    /**
     * Minute label to digits; only "0分" maps to a two-digit "00".
     */
    val minutesMap = HashMap<String, String>()
    val df = SimpleDateFormat("yyyy-MM-dd")

    override fun onCreate() {
        super.onCreate()

         // Unpadded parts such as a one-digit day are accepted by df.parse, and df.format pads
         // them back to two digits.
         var t1 = findViewById<CalendarView>(R.id.mCalendarView).curYear.toString() +
                "-" + findViewById<CalendarView>(R.id.mCalendarView).curMonth.toString() +
                "-" + findViewById<CalendarView>(R.id.mCalendarView).curDay.toString()
        var date: Date = df.parse(t1)
        var dateString: String =
            df.format(date)
       findViewById<TextView>(R.id.mTextYear).setText(dateString)

        findViewById<CalendarView>(R.id.mCalendarView).setOnViewChangeListener {
        }

        findViewById<CalendarView>(R.id.mCalendarView).setOnYearChangeListener {year: Int ->
        }

        findViewById<CalendarView>(R.id.mCalendarView).setOnMonthChangeListener { year: Int, month: Int ->
        }
        findViewById<CalendarView>(R.id.mCalendarView).setOnCalendarSelectListener(object :
            CalendarView.OnCalendarSelectListener {
            override fun onCalendarOutOfRange(calendar: Calendar?) {

            }

            // calendar is dereferenced with !!, so a null selection would throw here.
            override fun onCalendarSelect(calendar: Calendar?, isClick: Boolean) {

               var t1 =
                    calendar!!.year.toString() + "-" + calendar.month.toString() + "-" + calendar.day.toString()
               var date: Date = df.parse(t1)
               var dateString: String =
                    df.format(date)
                        findViewById<TextView>(R.id.mTextYear).setText(dateString)

            }
        })

        findViewById<TextView>(R.id.cancel_tv).setOnClickListener {
            dismiss()
        }
        var list1 = ArrayList<String>()

        // Because hour always falls in 0..23, cu becomes the current hour, which is also its index
        // in list1.
        var hour = java.util.Calendar.getInstance().get(java.util.Calendar.HOUR_OF_DAY)
        var cu: Int = 0
        for (i in 0..23) {
            if (i == hour) {
                cu = i
            }
            var str = i.toString() + "时"
            list1.add(str)
            hoursMap.put(str, i.toString())
        }
        findViewById<WheelView>(R.id.hous_wheel).viewAdapter =
            ArrayWheelAdapter(context, CollectionUtils.list2Array(list1))
        findViewById<WheelView>(R.id.hous_wheel).addChangingListener { wheel, oldValue, newValue -> }
        findViewById<WheelView>(R.id.hous_wheel).currentItem = cu

        var list2 = ArrayList<String>()
        list2.add("0分")
        minutesMap.put("0分", "00")

        // Only multiples of 5 pass the filter, so the wheel shows 0, 5, … 55 minutes.
        for (i in 5..55) {
            if (i % 5 == 0) {
                var str = i.toString() + "分"
                list2.add(str)
                minutesMap.put(str, i.toString())
            }
        }

        var minArr = CollectionUtils.list2Array(list2)
        findViewById<WheelView>(R.id.min_wheel).viewAdapter =
            ArrayWheelAdapter(context, minArr)
        findViewById<WheelView>(R.id.min_wheel).addChangingListener { wheel, oldValue, newValue -> }
        findViewById<TextView>(R.id.confirm_tv).setOnClickListener {


            // This depends on mTextYear still holding a yyyy-MM-dd date set by the calendar code
            // above.
            var year = findViewById<TextView>(R.id.mTextYear).getText().toString().trim()


            var hoursIndex =
                findViewById<WheelView>(R.id.hous_wheel).currentItem


            // The hours wheel's list was built from list1, so the same index finds the same label
            // here.
            var hours =  hoursMap.get(list1.get(hoursIndex))
            var minutes = minutesMap.get(minArr[findViewById<WheelView>(R.id.min_wheel).currentItem])

            val sdf: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm")
            // Parsing then formatting pads the time, so "13:5" comes out as "13:05".
            var formatTime: String = sdf.format(sdf.parse("$year $hours:$minutes"))
            Logger.e(formatTime)

            // The callback runs before dismiss, so the caller receives the time while the popup is
            // still showing.
            mTimeCall.timeCall(formatTime)
            dismiss()
        }
    }

    interface TimeCall{
        fun timeCall(time:String)
    }

    /**
     * Both popups share the popup_calendar layout, so the view ids used above must exist in it.
     */
    override fun getImplLayoutId(): Int {
        return R.layout.popup_calendar
    }
}
