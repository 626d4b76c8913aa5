/*
 * Binds a list of CarDispatchVo.IntervalTimeData to rows inflated from item_car_mode, using
 * BaseQuickAdapter's built-in list and holder handling.
 */
package zxm.android.driver.company.cardispatch.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import zxm.android.driver.R
import zxm.android.driver.company.cardispatch.bean.CarDispatchVo

class ModeAdapter(data: MutableList<CarDispatchVo.IntervalTimeData>?)
    : BaseQuickAdapter<CarDispatchVo.IntervalTimeData, BaseViewHolder>(R.layout.item_car_mode,data) {
    override fun convert(helper: BaseViewHolder, item: CarDispatchVo.IntervalTimeData) {
    }

}
