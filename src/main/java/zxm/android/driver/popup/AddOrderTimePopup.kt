/*
 * Bottom popup for picking a date on a CalendarView and a time on hour and minute wheels. It
 * returns the result to mTimeCall as "yyyy-MM-dd HH:mm". The date lives only as text in mTextYear:
 * it is set to today on create and replaced on each calendar selection. On confirm, that text is
 * read back and joined with the wheel labels, mapped through hoursMap and minutesMap. The joined
 * text is parsed, formatted and passed on, then the popup dismisses. A parseable currTime scrolls
 * the calendar to that day first.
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

class AddOrderTimePopup(var mTimeCall: TimeCall,context: Context,var currTime:String?="",var isCheck:Boolean = false,var startTime:String?="") : BottomPopupView(context) {
    /**
     * Maps an hour label such as "9时" to "9"; it is filled in onCreate and read on confirm.
     */
    val hoursMap = HashMap<String, String>()
    /**
     * Maps "0分" to "00" and each other label, such as "5分", to its bare number "5".
     */
    val minutesMap = HashMap<String, String>()
    val df = SimpleDateFormat("yyyy-MM-dd")

    override fun onCreate() {
        super.onCreate()

        // The parts are not padded, so a single-digit month or day appears as one digit. Parsing
        // with df accepts this, and formatting back pads it to two digits.
        val t1 = findViewById<CalendarView>(R.id.mCalendarView).curYear.toString() +
                "-" + findViewById<CalendarView>(R.id.mCalendarView).curMonth.toString() +
                "-" + findViewById<CalendarView>(R.id.mCalendarView).curDay.toString()
        val date: Date = df.parse(t1)
        val dateString: String =
            df.format(date)
       // Confirm reads this text back, so it must always hold a yyyy-MM-dd date.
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

            // calendar is assumed non-null here, and the date is normalized the same way as at
            // creation.
            override fun onCalendarSelect(calendar: Calendar?, isClick: Boolean) {

                val t1 =
                    calendar!!.year.toString() + "-" + calendar.month.toString() + "-" + calendar.day.toString()
                val date: Date = df.parse(t1)
                val dateString: String =
                    df.format(date)
                        findViewById<TextView>(R.id.mTextYear).setText(dateString)

            }
        })

        // A currTime that fails to parse is ignored, and the calendar stays on its default day.
        if(!currTime.isNullOrEmpty()){

            try {
                val date = df.parse(currTime)
                val calendar = java.util.Calendar.getInstance()
                if (date != null) {
                    calendar.setTime(date)
                    val year = calendar.get(java.util.Calendar.YEAR)
                    val month = calendar.get(java.util.Calendar.MONTH)
                    val day = calendar.get(java.util.Calendar.DATE)
                    // java.util.Calendar months start at 0, so March reads as 2 and is passed as
                    // 3.
                    findViewById<CalendarView>(R.id.mCalendarView).scrollToCalendar(year,month + 1,day)
                }
            }catch (e:Exception){
            }


        }
        findViewById<TextView>(R.id.cancel_tv).setOnClickListener {
            dismiss()
        }
        val list1 = ArrayList<String>()

        // hour is always within 0..23, so cu ends equal to it and the wheel opens on the current
        // hour.
        val hour = java.util.Calendar.getInstance().get(java.util.Calendar.HOUR_OF_DAY)
        var cu: Int = 0
        for (i in 0..23) {
            if (i == hour) {
                cu = i
            }
            val str = i.toString() + "时"
            list1.add(str)
            hoursMap.put(str, i.toString())
        }
        findViewById<WheelView>(R.id.hous_wheel).viewAdapter =
            ArrayWheelAdapter(context, CollectionUtils.list2Array(list1))
        findViewById<WheelView>(R.id.hous_wheel).addChangingListener { wheel, oldValue, newValue -> }
        findViewById<WheelView>(R.id.hous_wheel).currentItem = cu

        val list2 = ArrayList<String>()
        list2.add("0分")
        minutesMap.put("0分", "00")

        // Keeping only multiples of 5 adds 5 through 55, which gives 12 minute items with "0分".
        for (i in 5..55) {
            if (i % 5 == 0) {
                val str = i.toString() + "分"
                list2.add(str)
                minutesMap.put(str, i.toString())
            }
        }

        val minArr = CollectionUtils.list2Array(list2)
        findViewById<WheelView>(R.id.min_wheel).viewAdapter =
            ArrayWheelAdapter(context, minArr)
        findViewById<WheelView>(R.id.min_wheel).addChangingListener { wheel, oldValue, newValue -> }
        findViewById<TextView>(R.id.confirm_tv).setOnClickListener {
            try {

                val year = findViewById<TextView>(R.id.mTextYear).getText().toString().trim()


                // Index i of list1 holds "i时", so the wheel index is also the hour.
                val hoursIndex =
                    findViewById<WheelView>(R.id.hous_wheel).currentItem

                val hours =  hoursMap.get(list1.get(hoursIndex))
                // The minute wheel index selects a label from minArr, which is built from list2,
                // and the map turns the label into minute digits.
                val minutes = minutesMap.get(minArr[findViewById<WheelView>(R.id.min_wheel).currentItem])

                val sdf: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm")
                // Parsing then formatting pads the fields: hours "9" and minutes "5" become
                // "09:05".
                var formatTime: String = sdf.format(sdf.parse("$year $hours:$minutes"))
                Logger.e(formatTime)

                mTimeCall.timeCall(formatTime)
                dismiss()
            }catch (e:Exception){
                e.printStackTrace()
            }
        }
    }

    /**
     * Receives the formatted date-time string once per successful confirm.
     */
    interface TimeCall{
        fun timeCall(time:String)
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_calendar
    }
}
