/*
 * Writes the time string chosen in the calendar popup straight into the given TextView.
 */
package zxm.android.driver.company.cardispatch

import android.widget.TextView
import zxm.android.driver.company.order.dialog.CalendarBottomPopup

/**
 * 将选择的时间显示在 textView 上
 */
class TextViewTimeCall(private val textView: TextView) : CalendarBottomPopup.TimeCall {
    override fun timeCall(str: String) {
        textView.text = str
    }

}
