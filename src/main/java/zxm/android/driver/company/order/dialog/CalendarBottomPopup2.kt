/*
 * Shows a bottom popup where the user picks a date on a calendar and a time on hour and minute
 * wheels, then passes the combined time to a caller-supplied callback. onCreate wires everything:
 * the calendar's selection rewrites the date text view, the wheels are filled from label lists,
 * and the confirm button reads the date text plus both wheels' current indexes. The two maps turn
 * wheel labels back into numeric strings. A chosen time earlier than now is refused with a toast,
 * and the popup stays open.
 */
package zxm.android.driver.company.order.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.widget.TextView
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.CalendarView
import com.hjq.toast.ToastUtils
import com.lxj.xpopup.core.BottomPopupView
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.HashMap
import zxm.android.driver.R
import zxm.android.driver.company.cardispatch.popu.SearchDrawerPopup
import zxm.util.CollectionUtil
import zxm.util.LogX
import zxm.view.wheel.ArrayWheelAdapter
import zxm.view.wheel.OnWheelChangedListener
import zxm.view.wheel.WheelView

/**
 *Description: 日期选择器
 */
@SuppressLint("ViewConstructor")
class CalendarBottomPopup2(var mTimeCall: TimeCall,
                           context: Context,
                           var oldTime: String = ""
                           ,var mSearchDrawerPopup: SearchDrawerPopup?=null
) : BottomPopupView(context) {

    /**
     * Maps each hour wheel label to its hour number without padding, e.g. "9时" to "9"; filled in
     * onCreate before confirm can read it.
     */
    val hoursMap: HashMap<String, String> = HashMap()
    /**
     * Maps each minute wheel label to its minute string; only "0分" gets two digits ("00"), others
     * stay bare, e.g. "5分" to "5".
     */
    val minutesMap: HashMap<String, String> = HashMap()
    /**
     * Date-only format shared by the today display, the preset parse and the select listener; the
     * confirm handler shadows it with a local format that includes the time.
     */
    val df = SimpleDateFormat("yyyy-MM-dd")

    @SuppressLint("SetTextI18n", "SimpleDateFormat")
    override fun onCreate() {
        super.onCreate()
        // show today's date until the user picks one
        val today = findViewById<CalendarView>(R.id.mCalendarView).curYear.toString() + "-" +
                findViewById<CalendarView>(R.id.mCalendarView).curMonth.toString() + "-" +
                findViewById<CalendarView>(R.id.mCalendarView).curDay
        // The calendar's month and day have no zero padding; parsing and reformatting turns e.g.
        // month 3, day 5 into "03" and "05".
        val todayDate = df.parse(today)
        findViewById<TextView>(R.id.mTextYear).text = df.format(todayDate)
        findViewById<CalendarView>(R.id.mCalendarView).setOnViewChangeListener { isMonthView -> }
        findViewById<CalendarView>(R.id.mCalendarView)
            .setOnYearChangeListener { year ->

            }
        findViewById<CalendarView>(R.id.mCalendarView)
            .setOnMonthChangeListener { year, month -> }
        findViewById<CalendarView>(R.id.mCalendarView)
            .setOnCalendarSelectListener(object : CalendarView.OnCalendarSelectListener {
                override fun onCalendarOutOfRange(calendar: Calendar?) {
                }

                override fun onCalendarSelect(calendar: Calendar?, isClick: Boolean) {
                    if (calendar == null) {
                        throw NullPointerException()
                    }
                    // Calendar months here are 1-based, matching the month + 1 passed to
                    // scrollToCalendar below; the format round trip pads the text as for today.
                    val s = calendar.year.toString() + "" + "-" + calendar.month.toString() + "-" + calendar.day
                    val r =  df.parse(s)
                    val date =  df.format(r)
                    findViewById<TextView>(R.id.mTextYear).text = date

                }
            }
            )

        // An empty oldTime skips the preset, so the calendar stays on today.
        if (oldTime.length > 0) {
            // An oldTime that doesn't fit yyyy-MM-dd throws inside parse and is silently ignored,
            // leaving today shown.
            try {
                val date =  df.parse(oldTime)
                val calendar = java.util.Calendar.getInstance()
                date?.let {
                    calendar.time = date
                    val year = calendar.get(java.util.Calendar.YEAR)
                    val month = calendar.get(java.util.Calendar.MONTH)
                    val day = calendar.get(java.util.Calendar.DAY_OF_MONTH)
                    // java.util.Calendar months run 0 to 11, so 1 is added for the calendar view.
                    findViewById<CalendarView>(R.id.mCalendarView)?.scrollToCalendar(
                        year,
                        month + 1,
                        day
                    )
                }
            } catch (e: Exception) {

            }
        }


        findViewById<TextView>(R.id.cancel_tv).setOnClickListener { dismiss() }
        // Current hour in 24-hour form (0 to 23), used to preselect the matching wheel item.
        val hour =
            java.util.Calendar.getInstance()[java.util.Calendar.HOUR_OF_DAY]
        var defaultHourIndex = 0
        val hours =
            ArrayList<String>()
        // Hours 0 to 23 are offered.
        for (i in 0..23) {
            if (i == hour) {
                defaultHourIndex = i
            }
            hours.add("${i}时")
            hoursMap["${i}时"] = i.toString()
        }
        findViewById<WheelView>(R.id.hous_wheel).setViewAdapter(
            ArrayWheelAdapter<String?>(
                context,
                CollectionUtil.list2Array(hours)
            )
        )
        findViewById<WheelView>(R.id.hous_wheel).addChangingListener(OnWheelChangedListener { wheel, oldValue, newValue ->
        })
        // The wheel lists hours from 0, so item index equals the hour; at 14:00, index 14 shows
        // "14时".
        findViewById<WheelView>(R.id.hous_wheel).setCurrentItem(defaultHourIndex)




                    val minutes =
                        java.util.ArrayList<String>()
                    minutes.add("0分")
                    minutesMap["0分"] = "00"
                    // Multiples of 5 from 5 to 55; with "0分" the wheel has 12 items.
                    for (i in 5..55) {
                        if (i % 5 == 0) {
                            minutes.add(
                                i.toString() + "分"
                            )
                            minutesMap[i.toString() + "分"] = i.toString()
                        }
                    }
                    val array2 =
                        CollectionUtil.list2Array(minutes)
                    findViewById<WheelView>(R.id.min_wheel).setViewAdapter(
                        ArrayWheelAdapter<String?>(
                            context,
                            array2
                        )
                    )
                    findViewById<WheelView>(R.id.min_wheel).addChangingListener(
                        OnWheelChangedListener { wheel, oldValue, newValue -> }
                    )



        findViewById<TextView>(R.id.confirm_tv).setOnClickListener {
            val mangbanDate = findViewById<TextView>(R.id.mTextYear).text.toString()
            val data = mangbanDate.trim()
            // The wheel adapter was built from this same list, so the wheel's current index
            // selects the label it shows.
            val hourLabel =
                hours[findViewById<WheelView>(R.id.hous_wheel).getCurrentItem()]
            val hour = hoursMap[hourLabel]
            val minuteLabel =
                array2[findViewById<WheelView>(R.id.min_wheel).getCurrentItem()]
            val minute = minutesMap[minuteLabel]
            val df = SimpleDateFormat("yyyy-MM-dd HH:mm")
            // Single-digit parts still parse, e.g. hour "9" and minute "5" give 09:05; the format
            // step then pads it.
            val dateStr = df.parse("$data $hour:$minute")
            val dateStr2 = df.format(dateStr).toString()
            LogX.e(dateStr2)
            // The parsed time has zero seconds and milliseconds, so picking the current minute
            // counts as past unless now falls exactly on that minute's start.
            if (dateStr.before(java.util.Date()))
            {
                ToastUtils.show("该时间小于当前时间")
                return@setOnClickListener
            }

            // Reached only for a time not before now; the callback gets "yyyy-MM-dd HH:mm" before
            // the popup closes.
            mTimeCall.timeCall(dateStr2)

              dismiss()

        }

    }

    /**
     * The popup inflates this layout, so every view id looked up in onCreate must exist in it.
     */
    override fun getImplLayoutId(): Int {
        return R.layout.popup_calendar
    }

    /**
     * Callback for the confirmed time, given as a padded "yyyy-MM-dd HH:mm" string.
     */
    interface TimeCall {
        fun timeCall(dateStr2: String)
    }

}
