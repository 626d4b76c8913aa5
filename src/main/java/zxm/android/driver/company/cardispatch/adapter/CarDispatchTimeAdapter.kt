/*
 * Renders each time interval of a dispatch day as one text cell, with an outline that depends on
 * the interval's status.
 */
package zxm.android.driver.company.cardispatch.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import zxm.android.driver.R
import zxm.android.driver.company.cardispatch.bean.CarDispatchVo

/**
 * 调度时间段的 adapter
 */
class CarDispatchTimeAdapter (data: MutableList<CarDispatchVo.IntervalTimeData>?): BaseQuickAdapter<CarDispatchVo.IntervalTimeData, BaseViewHolder>(
    R.layout.item_car_dispatch_time,
    data
) {
    /**
     * Text and background are both set on every bind because cells are reused. For example, a cell
     * that showed status 1 and is then bound to status 0 loses the first stroke through the else
     * branch.
     */
    override fun convert(helper: BaseViewHolder, item: CarDispatchVo.IntervalTimeData) {
        helper.setText(R.id.item_time_tv,item.interval)
        // Each status 1 to 3 picks its own stroke drawable. Any other status clears the background.
        when(item.status){
            1 -> helper.getView<TextView>(R.id.item_time_tv).setBackgroundResource(R.drawable.shape_stroke_fcbdbd)
            2 -> helper.getView<TextView>(R.id.item_time_tv).setBackgroundResource(R.drawable.shape_stroke_a8e1b2)
            3 -> helper.getView<TextView>(R.id.item_time_tv).setBackgroundResource(R.drawable.shape_stroke_f5da9d)
            else -> helper.getView<TextView>(R.id.item_time_tv).setBackgroundResource(0)
        }
        }
}
