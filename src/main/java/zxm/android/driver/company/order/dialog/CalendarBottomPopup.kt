/*
 * A bottom sheet for picking a day on a calendar plus an hour and a five-minute step on two
 * wheels; it returns the choice as a "yyyy-MM-dd HH:mm" string. onCreate wires everything: the day
 * shown in mTextYear is the state shared between the calendar listeners and the confirm button.
 * Each wheel is built from a label list, and a map turns each label back into a number. Confirm
 * joins the three parts, reformats them, passes the result to mTimeCall and then dismisses; cancel
 * only dismisses.
 */
package zxm.android.driver.company.order.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.CalendarView
import com.lxj.xpopup.core.BottomPopupView
import kotlinx.android.synthetic.main.popup_calendar.view.*
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import zxm.android.driver.R
import zxm.util.CollectionUtil
import zxm.util.LogX
import zxm.view.wheel.ArrayWheelAdapter
import zxm.view.wheel.OnWheelChangedListener
import zxm.view.wheel.WheelView

@SuppressLint("ViewConstructor")
class CalendarBottomPopup(
    var mTimeCall: TimeCall,
    context: Context,
    var oldTime: String = ""
) : BottomPopupView(context) {

    /**
     * Receives the final formatted time from the confirm button; implementations may throw
     * ParseException.
     */
    interface TimeCall {
        @Throws(ParseException::class)
        fun timeCall(time: String)
    }

    /**
     * Shared by the startup code, the select listener and the old-time scroll, so every date shown
     * in mTextYear has one form.
     */
    val df = SimpleDateFormat("yyyy-MM-dd")
    override fun getImplLayoutId(): Int {
        return R.layout.popup_calendar
    }

    /**
     * Labels such as "14时" map to "14"; minutesMap maps labels the same way for minutes.
     */
    val hoursMap: HashMap<String, String> = HashMap()
    val minutesMap: HashMap<String, String> = HashMap()

    @SuppressLint("SetTextI18n", "SimpleDateFormat")
    protected override fun onCreate() {
        super.onCreate()
        //默认时间
        //初始化年月标识
        var curTime =
            mCalendarView.getCurYear().toString() + "-" + mCalendarView.getCurMonth().toString() + "-" + mCalendarView.getCurDay()
        // The parts are joined without padding, so month 3 and day 5 arrive as "-3-5"; parsing and
        // then formatting pads them to "-03-05".
        val date = df.parse(curTime)
        curTime = df.format(date)
        mTextYear.text = curTime
        //滚动监听
        mCalendarView.setOnViewChangeListener(object : CalendarView.OnViewChangeListener {
            override fun onViewChange(b: Boolean) {
            }
        })
        mCalendarView.setOnYearChangeListener(object : CalendarView.OnYearChangeListener {
            override fun onYearChange(i: Int) {
            }
        })
        mCalendarView.setOnMonthChangeListener(object : CalendarView.OnMonthChangeListener {
            override fun onMonthChange(i: Int, i1: Int) {
            }
        })
        //选中监听
        mCalendarView.setOnCalendarSelectListener(object : CalendarView.OnCalendarSelectListener {
            override fun onCalendarOutOfRange(calendar: Calendar?) {}
            override fun onCalendarSelect(calendar: Calendar?, isClick: Boolean) {
                // Each selection is normalised the same way, so the confirm button always reads a
                // padded date from mTextYear.
                val curTime = calendar!!.year.toString()+"" + "-" + calendar.month.toString() + "-" + calendar.day
                val date = df.parse(curTime)
                val sDate = df.format(date)
                mTextYear.text = sDate
            }
        })
        //如果有选中的时间，那么滚动至这个时间
        val hasOld = oldTime.isNotEmpty()
        // oldTime must match df's yyyy-MM-dd pattern; any parse failure is swallowed and the
        // calendar keeps its current position.
        if (hasOld) {
            try {
                val oldDate = df.parse(oldTime)
                val calendar = java.util.Calendar.getInstance()
                if (oldDate!=null){
                    calendar.time = oldDate
                    val nYear = calendar.get(java.util.Calendar.YEAR)
                    val nMonth = calendar.get(java.util.Calendar.MONTH)
                    val nDay = calendar.get(java.util.Calendar.DATE)
                    // java.util.Calendar months are zero-based, so 0 for the first month becomes 1
                    // here.
                    mCalendarView.scrollToCalendar(nYear, nMonth+1, nDay)
                }
            }catch (e :Exception){

            }
        }
        cancel_tv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dismiss()
            }
        })
        //小时
        val calendar = java.util.Calendar.getInstance()
        // The hour wheel starts on the current hour of the device clock.
        val hour = calendar.get(java.util.Calendar.HOUR_OF_DAY)
        val hours: MutableList<String> = java.util.ArrayList()
        var select = 0
        // Labels run 0时 to 23时, so a wheel index equals the hour; 14时 is index 14.
        for (i in 0..23) {
            if (i == hour) {
                select = i
            }
            val temp = "${i}时"
            hours.add(temp)
            hoursMap[temp] = i.toString()
        }
        hous_wheel.viewAdapter = ArrayWheelAdapter(context, CollectionUtil.list2Array(hours));
        hous_wheel.addChangingListener(object : OnWheelChangedListener {
            override fun onChanged(wheel: WheelView?, oldValue: Int, newValue: Int) {
            }
        })
        hous_wheel.setCurrentItem(select)
        //分钟
        val minutes: MutableList<String> = java.util.ArrayList()
        minutes.add( "0分")
        // Only zero gets a two-digit value; the others map to "5", "10" and so on, which the later
        // HH:mm parse still accepts.
        minutesMap["0分"] = "00"
        // Keeping multiples of 5 from 5 to 55 gives 11 labels, 12 with "0分", so index 3 means
        // minute 15.
        for (i in 5..55) {
            if (i % 5 == 0) {
                val temp = "${i}分"
                minutes.add(temp)
                minutesMap[temp] = i.toString()
            }
        }
        val minutesArray =  CollectionUtil.list2Array(minutes);
        min_wheel.viewAdapter = ArrayWheelAdapter(
            context,minutesArray
        )
        min_wheel.addChangingListener(object : OnWheelChangedListener {
            override fun onChanged(wheel: WheelView?, oldValue: Int, newValue: Int) {
            }
        })
        confirm_tv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                //选择的年月日
                val yymmdd = mTextYear.text.toString().trim()
                //选择的小时
                val hi = hous_wheel.currentItem
                // The wheel index picks the label, and the map turns that label into the number.
                val h = hours[hi]
                val finalHouse = hoursMap[h]
                //选择的分钟
                val mi = min_wheel.currentItem
                val m = minutesArray[mi]
                val finalMinute = minutesMap[m]
                //格式化
                val dateFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm")
                // Parsing then formatting pads the parts, so hour 9 and minute "5" become 09:05.
                val time = dateFormat.parse("$yymmdd $finalHouse:$finalMinute")
                val timeStr = dateFormat.format(time)
                LogX.e(timeStr)
                mTimeCall.timeCall(timeStr)
                // Dismiss runs only after timeCall returns.
                dismiss()
            }
        })
    }

}
