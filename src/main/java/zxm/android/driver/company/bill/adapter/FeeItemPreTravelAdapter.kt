/*
 * Shows fee items grouped by travel date. Each outer row prints its date and fills a nested list
 * with a fresh inner Adapter built from that day's feeItemDetailList. Inner rows pair itemName
 * with itemValue.
 */
package zxm.android.driver.company.bill.adapter

import android.annotation.SuppressLint
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import zxm.android.driver.R
import zxm.android.driver.company.bill.bean.ScheExpendFeeItemVo

class FeeItemPreTravelAdapter(data: List<ScheExpendFeeItemVo.FeeItemPreTravelListBean>) : BaseQuickAdapter<ScheExpendFeeItemVo.FeeItemPreTravelListBean, BaseViewHolder>(
    R.layout.adapter_item_feelitempretravel, data) {

    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder, item: ScheExpendFeeItemVo.FeeItemPreTravelListBean) {
        helper.setText(R.id.use_car_time_tv, item.travelDate)
        // The RecyclerView id is taken from updatelibrary.R, not from the app's R, so the row
        // layout has to carry that id for the lookup to find the view.
        val recyclerView = helper.getView<RecyclerView>(updatelibrary.R.id.recyclerView)
        val datas = item.feeItemDetailList
        // A new inner adapter is created on every bind, so a recycled row shows only the current
        // day's items.
        recyclerView.adapter = Adapter(datas)
    }

    class Adapter(data: List<ScheExpendFeeItemVo.FeeItemPreTravelListBean.FeeItemDetailListBean>) : BaseQuickAdapter<ScheExpendFeeItemVo.FeeItemPreTravelListBean.FeeItemDetailListBean, BaseViewHolder>(
        R.layout.adapter_item_feelitempretravel2, data) {

        @SuppressLint("SetTextI18n")
        override fun convert(helper: BaseViewHolder, item: ScheExpendFeeItemVo.FeeItemPreTravelListBean.FeeItemDetailListBean) {
            helper.setText(R.id.key_tv, item.itemName)
            // The string template turns itemValue into text whatever its type.
            helper.setText(R.id.values_tv, "${item.itemValue}")
        }
    }

}
