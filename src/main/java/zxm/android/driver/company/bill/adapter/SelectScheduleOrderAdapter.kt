/*
 * Binds schedule expense orders to a selection row showing driver, route and car license, with no
 * click handling of its own.
 */
package zxm.android.driver.company.bill.adapter

import android.annotation.SuppressLint
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import zxm.android.driver.R
import zxm.android.driver.company.bill.bean.ScheExpendFeeRepoVo

class SelectScheduleOrderAdapter(data: MutableList<ScheExpendFeeRepoVo>)
    : BaseQuickAdapter<ScheExpendFeeRepoVo, BaseViewHolder>(R.layout.item_select_order2, data) {
    @SuppressLint("SetTextI18n")
    override fun convert(holder: BaseViewHolder, item: ScheExpendFeeRepoVo) {
        // The route joins start and end with a hyphen, so Aville and Btown read Aville-Btown.
        holder.setText(R.id.contact, item.driver)
                .setText(R.id.address, item.startAddr + "-" + item.endAddr)
                .setText(R.id.carNum, item.carLicense)
    }
}
