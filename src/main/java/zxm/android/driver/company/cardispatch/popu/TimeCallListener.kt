/*
 * Writes the time string handed back by a CalendarBottomPopup straight into the given TextView.
 */
package zxm.android.driver.company.cardispatch.popu

import android.widget.TextView

import zxm.android.driver.company.order.dialog.CalendarBottomPopup

class TimeCallListener(val textView: TextView) :CalendarBottomPopup.TimeCall {
            override fun timeCall(str: String){
                textView.text = str
            }
        }
