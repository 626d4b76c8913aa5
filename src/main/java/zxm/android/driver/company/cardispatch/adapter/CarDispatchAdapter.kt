/*
 * Holds CarDispatchVo items for the item_car_dispatch row layout. convert writes no item data, so
 * each row appears exactly as inflated.
 */
package zxm.android.driver.company.cardispatch.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import zxm.android.driver.R
import zxm.android.driver.company.cardispatch.bean.CarDispatchVo

class CarDispatchAdapter(data: MutableList<CarDispatchVo>?): BaseQuickAdapter<CarDispatchVo, BaseViewHolder>(R.layout.item_car_dispatch,
    data
) {
    override fun convert(helper: BaseViewHolder, item: CarDispatchVo) {
    }
}
