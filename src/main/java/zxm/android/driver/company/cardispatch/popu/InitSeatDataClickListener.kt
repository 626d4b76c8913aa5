/*
 * Makes the tags in seatLayout act as a single choice: every tag is cleared first, and then the
 * tapped tag is toggled.
 */
package zxm.android.driver.company.cardispatch.popu

import android.view.View
import android.widget.TextView

import com.qmuiteam.qmui.widget.QMUIFloatLayout

import zxm.android.driver.R

internal class InitSeatDataClickListener(private val tvAttrTag: TextView, private val popup: SearchDrawerPopup) : View.OnClickListener {

    override fun onClick(v: View?) {
        // 单选：先清除所有选中状态
        for (i in 0 until popup.findViewById<QMUIFloatLayout>(R.id.seatLayout).childCount) {
            (popup.findViewById<QMUIFloatLayout>(R.id.seatLayout).getChildAt(i)
                    .findViewById<TextView>(R.id.tv_attr_tag)).isSelected = false
        }
        // If the tapped tag is one of the children cleared above, it always ends up selected, so
        // tapping it again does not deselect it.
        tvAttrTag.isSelected = !tvAttrTag.isSelected
    }
}
