/*
 * Opens a draggable bottom calendar popup for AddOrderActivity and handles the picked time. The
 * time goes into the use-car field. When a rental length in months is filled in, the end time is
 * that time plus the months, written to the end-time field. Everything runs inside activity.run,
 * so mBinding, df and findViewById resolve against the activity.
 */
package zxm.android.driver.company.order

import android.text.TextUtils
import android.view.View
import android.widget.EditText
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupPosition
import java.util.Date
import org.joda.time.DateTime
import zxm.android.driver.R
import zxm.android.driver.company.order.dialog.CalendarBottomPopup

internal class CalendarPopupClickListener(private val activity: AddOrderActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.run {
            XPopup.Builder(this@run).popupPosition(PopupPosition.Bottom)
                    .hasStatusBarShadow(true)
                    .enableDrag(true)
                    .dismissOnBackPressed(true)
                    .asCustom(CalendarBottomPopup(object : CalendarBottomPopup.TimeCall {
                        override fun timeCall(time: String) {
                            // The start time is written before any check, so it stays set even
                            // when no end time is computed.
                            mBinding!!.useCarEt.setText(time)

                            //租赁时长为空或为0、或时间为空时清空租赁时长，否则计算租赁结束时间
                            findViewById<EditText>(R.id.rent_time_et).apply {
                                val rentTime = text.toString().trim { it <= ' ' }
                                // An empty or "0" rental length clears that field and returns from
                                // timeCall, leaving the end-time field unchanged.
                                if (TextUtils.isEmpty(rentTime)
                                    || "0" == rentTime
                                ) {
                                    // Inside apply, findViewById runs on the rent field itself,
                                    // which matches its own id.
                                    findViewById<EditText>(R.id.rent_time_et).setText("")
                                    return
                                }
                                if (TextUtils.isEmpty(time)) {
                                    findViewById<EditText>(R.id.rent_time_et).setText("")
                                    return
                                }
                                // parse throws if the time does not match df's pattern, and
                                // nothing here catches it.
                                val date: Date = df.parse(time)
                                val dateTime =
                                    DateTime(date)
                                // toInt throws on a non-integer length such as "1.5".
                                val rentMothNum = rentTime.toInt()
                                // plusMonths adds calendar months and clamps to the last valid day
                                // when the target month is shorter.
                                val endTime: DateTime = dateTime.plusMonths(rentMothNum)
                                var endTimeStr = endTime.toString("yyyy-MM-dd HH:mm")
                                // this@run is needed because a bare findViewById inside apply
                                // would search only within the rent field.
                                this@run.findViewById<EditText>(R.id.ues_end_time_tv).setText(endTimeStr)
                            }
                        }
                    }, this@run)).show()
        }
    }


}
