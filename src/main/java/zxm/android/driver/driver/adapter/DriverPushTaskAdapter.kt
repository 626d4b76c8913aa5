/*
 * Binds DriverOrderVo rows with the item_driver_push_task_item layout. Per row, it only sets the
 * view98 divider flag by position and attaches a listener to agree_btn.
 */
package zxm.android.driver.driver.adapter

import android.annotation.SuppressLint
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import zxm.android.driver.R
import zxm.android.driver.company.cardispatch.bean.DriverOrderVo

class DriverPushTaskAdapter(data: MutableList<DriverOrderVo>, state: Int) : BaseQuickAdapter<DriverOrderVo, BaseViewHolder>(R.layout.item_driver_push_task_item, data) {
    @SuppressLint("SetTextI18n")
    override fun convert(holder: BaseViewHolder, bean: DriverOrderVo) {
        // Only the last position, data.size - 1, gets the other setGone flag.
        if (holder.bindingAdapterPosition == data.size - 1) {
            holder.setGone(R.id.view98, true)
        } else {
            holder.setGone(R.id.view98, false)
        }
        val tv = holder.getView<TextView>(R.id.agree_btn)
        tv.setOnClickListener {

        }
    }
}
