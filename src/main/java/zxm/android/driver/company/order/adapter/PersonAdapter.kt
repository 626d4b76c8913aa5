/*
 * Lists riders with their name and phone and an optional delete icon. isShow switches that icon on
 * or off for every row. Tapping the icon removes the rider from the adapter's list, which holds
 * the state shared with the owner of data.
 */
package zxm.android.driver.company.order.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import zxm.android.driver.R
import zxm.android.driver.company.order.dto.AddOrderDto

class PersonAdapter(data: MutableList<AddOrderDto.OrderRidersListBean>?) :
    BaseQuickAdapter<AddOrderDto.OrderRidersListBean, BaseViewHolder>(
        R.layout.item_person, data
    ) {
    /**
     * Applied on the next bind, so callers must notify the adapter after changing it.
     */
    var isShow = true
    override fun convert(helper: BaseViewHolder, item: AddOrderDto.OrderRidersListBean) {
        helper.setText(R.id.name_tv, "乘客人：${item.rider}")
        helper.setText(R.id.phone_tv, "联系方式：${item.riderTel}")
        helper.setGone(R.id.delete_tv,isShow)
        helper.getView<ImageView>(R.id.delete_tv).setOnClickListener {
            // bindingAdapterPosition is read at click time, so the current row is removed even
            // after earlier deletions shifted positions.
            data.removeAt(helper.bindingAdapterPosition)
            notifyDataSetChanged()
        }
    }
}
