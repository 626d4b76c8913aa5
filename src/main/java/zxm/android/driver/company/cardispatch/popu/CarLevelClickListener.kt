/*
 * Flips the selected state of one car-level tag chip, then counts how many chips after the first
 * in carLevelLayout are selected and selects the first chip only when that count equals one less
 * than the size of data.
 */
package zxm.android.driver.company.cardispatch.popu

import android.view.View
import android.widget.TextView

import com.qmuiteam.qmui.widget.QMUIFloatLayout

import zxm.android.driver.R

internal class CarLevelClickListener(private val tvAttrTag: TextView, private val popup: SearchDrawerPopup, private val data: List<*>) : View.OnClickListener {

    override fun onClick(view: View) {

        val s = tvAttrTag.tag as String
        //切换选中状态
        tvAttrTag.isSelected = !tvAttrTag.isSelected
        var sum = 0
        // Counting starts at child 1 so the first chip never counts itself, and the layout is
        // looked up again on each pass; for example, if data holds 4 entries, chip 0 ends up
        // selected only when exactly 3 later chips are selected.
        for (i in 1 until popup.findViewById<QMUIFloatLayout>(R.id.carLevelLayout).getChildCount()) {
            //不包含全部、因此从索引1开始

            val view: View = popup.findViewById<QMUIFloatLayout>(R.id.carLevelLayout).getChildAt(i)
            val findViewById = view.findViewById<TextView>(R.id.tv_attr_tag)

            if (findViewById.isSelected) {
                sum++
            }

        }
        val view = popup.findViewById<QMUIFloatLayout>(R.id.carLevelLayout).getChildAt(0)
        val findViewById = view.findViewById<TextView>(R.id.tv_attr_tag)
        if (sum == data.size-1) {
            findViewById.isSelected = true
        } else {
            findViewById.isSelected = false
        }
    }
}
