/*
 * Adapter for the car series list, showing each entry's seriesName in an item_car_series row.
 */
package zxm.android.driver.company.car

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import zxm.android.driver.R
import zxm.android.driver.model.vo.CarBrandVo

/**
 * 车系列表适配器
 */
class CarSeriesAdapter(data: MutableList<CarBrandVo.SeriesInfoListBean>?):
    BaseQuickAdapter<CarBrandVo.SeriesInfoListBean, BaseViewHolder>(R.layout.item_car_series, data) {

    /**
     * Only the series name is bound here; clicks are wired by CarBrandSeriesPopup.
     */
    override fun convert(helper: BaseViewHolder, item: CarBrandVo.SeriesInfoListBean) {
        helper.setText(R.id.carName_tv, item.seriesName)
    }
}
