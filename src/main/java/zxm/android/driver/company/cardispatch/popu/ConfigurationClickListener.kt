/*
 * Flips the selected state of one configuration tag chip, then selects the first chip of
 * configurationLayout only when the number of selected chips after it equals one less than the
 * size of brands.
 */
package zxm.android.driver.company.cardispatch.popu

import android.view.View
import android.widget.TextView

import com.qmuiteam.qmui.widget.QMUIFloatLayout

import zxm.android.driver.R

internal class ConfigurationClickListener(private val tvAttrTag: TextView, private val popup: SearchDrawerPopup, private val brands: List<*>) : View.OnClickListener {

    override fun onClick(view: View) {

        //切换选中状态
        tvAttrTag.isSelected = !tvAttrTag.isSelected

        var sum = 0
        // Child 0 is skipped so it is not counted in its own sum; with 5 entries in brands, chip 0
        // turns on once 4 later chips are selected and turns off as soon as any one of them is
        // cleared.
        for (i in 1 until popup.findViewById<QMUIFloatLayout>(R.id.configurationLayout).getChildCount()) {
            //不包含全部、因此从索引1开始

            val view: View = popup.findViewById<QMUIFloatLayout>(R.id.configurationLayout).getChildAt(i)
            val findViewById = view.findViewById<TextView>(R.id.tv_attr_tag)

            if (findViewById.isSelected) {
                sum++
            }

        }
        val view = popup.findViewById<QMUIFloatLayout>(R.id.configurationLayout).getChildAt(0)
        val findViewById = view.findViewById<TextView>(R.id.tv_attr_tag)
        if (sum == brands.size-1) {
            findViewById.isSelected = true
        } else {
            findViewById.isSelected = false
        }
    }
}
