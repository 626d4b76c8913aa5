/*
 * Toggles one tag in carSeriesLayout and then keeps the layout's first child in step. That first
 * child ends up selected only when the number of selected children after it equals brands.size
 * minus one.
 */
package zxm.android.driver.company.cardispatch.popu

import android.view.View
import android.widget.TextView

import com.qmuiteam.qmui.widget.QMUIFloatLayout

import zxm.android.driver.R

internal class InitSeriesDataClickListener(private val tvAttrTag: TextView, private val popup: SearchDrawerPopup, private val brands: List<*>) : View.OnClickListener {

    override fun onClick(v: View?) {
        val data = tvAttrTag.tag as String
        tvAttrTag.isSelected = !tvAttrTag.isSelected
        // 第一个子项为“全部”，其余全部选中时同步选中
        var selectCount = 0
        // Counting starts at index 1 to skip the first child; for example, three brands need two
        // selected tags.
        for (i in 1 until popup.findViewById<QMUIFloatLayout>(R.id.carSeriesLayout)
                .childCount) {
            if (popup.findViewById<QMUIFloatLayout>(R.id.carSeriesLayout).getChildAt(i)
                            .findViewById<TextView>(R.id.tv_attr_tag).isSelected) {
                selectCount++
            }
        }
        popup.findViewById<QMUIFloatLayout>(R.id.carSeriesLayout).getChildAt(0)
                .findViewById<TextView>(R.id.tv_attr_tag).isSelected = selectCount == brands.size - 1
    }
}
