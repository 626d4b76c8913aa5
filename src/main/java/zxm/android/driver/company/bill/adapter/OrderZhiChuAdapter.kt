/*
 * Shows order expense lines as an item name taken from ext1 and an amount taken from
 * expendAccount. Taps on the root and the delete icon are passed to the owner's item-child click
 * listener.
 */
package zxm.android.driver.company.bill.adapter

import android.annotation.SuppressLint
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import zxm.android.driver.R
import zxm.android.driver.company.bill.dto.OrderZhichuDto

class OrderZhiChuAdapter(data: List<OrderZhichuDto>) : BaseQuickAdapter<OrderZhichuDto, BaseViewHolder>(
    R.layout.adapter_item_order_zhichu, data) {

    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder, bean: OrderZhichuDto) {
        // setText returns the holder, so the two calls are chained.
        helper.setText(R.id.itemName_tv, bean.ext1)
                .setText(R.id.expendAccount_tv, bean.expendAccount)
        helper.addOnClickListener(R.id.root_fl, R.id.delete_iamge)
    }

}
