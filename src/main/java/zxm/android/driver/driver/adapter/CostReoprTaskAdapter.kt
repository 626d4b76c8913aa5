/*
 * Binds DriverOrderVo rows for choosing a task for a cost report. Each row shows route, time,
 * rider and addresses, maps state 1–4 to a label, and toggles the view98 divider for the last row.
 * Tapping a row returns the task to the hosting activity as a result and closes that activity.
 */
package zxm.android.driver.driver.adapter

import android.annotation.SuppressLint
import android.content.Intent
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import zxm.android.driver.R
import zxm.android.driver.company.cardispatch.bean.DriverOrderVo
import zxm.android.driver.driver.costreport.SubCostReportActivity

class CostReoprTaskAdapter(data: MutableList<DriverOrderVo>) : BaseQuickAdapter<DriverOrderVo, BaseViewHolder>(R.layout.item_driver_task_reopr_adapter, data) {
    @SuppressLint("SetTextI18n")
    override fun convert(holder: BaseViewHolder, bean: DriverOrderVo) {
        holder.setText(R.id.name, bean.custWayName)
                .setText(R.id.start_time, "用车时间: ${bean.startDate} - ${bean.preEndDate}")
                .setText(R.id.user_name, "乘车人: ${bean.riderName}")
                .setText(R.id.start_address, "出发地: ${bean.startAddr}")
                .setText(R.id.end_address, "结束地: ${bean.endAddr}")
        val status = holder.getView<TextView>(R.id.status_tv)
        // Any state outside 1–4 sets no text, so a recycled row keeps the previous label.
        when (bean.state) {
            1 -> {
                status.text = "等待确认"
            }
            2 -> {
                status.text = "已拒绝"
            }
            3 -> {
                status.text = "进行中"
            }
            4 -> {
                status.text = "已完成"
            }
        }
        // Only the last position gets the other setGone flag. For example, with 5 items only
        // position 4 differs.
        if (holder.bindingAdapterPosition == data.size - 1) {
            holder.setGone(R.id.view98, true)
        } else {
            holder.setGone(R.id.view98, false)
        }
        holder.itemView.setOnClickListener {
            (mContext as FragmentActivity).apply {
                Intent(this, SubCostReportActivity::class.java).apply {
                    putExtra("taskId", bean.taskId)
                    putExtra("taskName", bean.custWayName)
                    putExtra("orderId", bean.orderId)
                    // The launching screen must match result code 232 to read these extras.
                    setResult(232, this)
                    finish()
                }
            }
        }

    }
}
