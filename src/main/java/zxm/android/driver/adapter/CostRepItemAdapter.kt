/*
 * Binds trip report entries into cards and hides each optional line, such as rider, times or
 * addresses, when its value is null or empty. The state passed in picks the action button's label
 * and the screen it opens for the entry's tripId.
 */
package zxm.android.driver.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import zxm.android.driver.R
import zxm.android.driver.bean.WaitReportListVo
import zxm.android.driver.trip.TripReportDetailsActivity
import zxm.android.driver.trip.TripReportEditActivity

class CostRepItemAdapter(data: MutableList<WaitReportListVo>, var state: Int) :
    BaseQuickAdapter<WaitReportListVo, BaseViewHolder>(
        R.layout.adapter_item_trip_report,
        data
    ) {
    override fun convert(holder: BaseViewHolder, item: WaitReportListVo) {
        // Only the last card hides its bottom spacer. For example, with 3 items, position 2 hides
        // it and positions 0 and 1 show it.
        if (holder.layoutPosition == data.size - 1) {
            holder.setGone(R.id.bottomView, false)
        } else {
            holder.setGone(R.id.bottomView, true)
        }
        holder
            .setText(R.id.tripTitleTv, item.tripTitle)
            .setText(R.id.wayNameTv, item.wayName)
            .setText(R.id.startTimeTv, item.startTime)
            .setText(R.id.endTimeTv, item.endTime)
            .setText(R.id.startAddrTv, item.startAddr)
            .setText(R.id.endAddrTv, item.endAddr)
            .setText(R.id.callNameTv, item.rider)
        // The rider line is hidden when there is no rider, even though its text was set above.
        if (item.rider.isNullOrEmpty()) {
            holder.setGone(R.id.callLl, true)
        } else {
            holder.setGone(R.id.callLl, false)
        }

        if (item.startTime.isNullOrEmpty()) {
            holder.setGone(R.id.startTimeLl, true)
        } else {
            holder.setGone(R.id.startTimeLl, false)
        }

        if (item.endTime.isNullOrEmpty()) {
            holder.setGone(R.id.endTimeLl, true)
        } else {
            holder.setGone(R.id.endTimeLl, false)
        }

        if (item.startAddr.isNullOrEmpty()) {
            holder.setGone(R.id.startAddrLl, true)
        } else {
            holder.setGone(R.id.startAddrLl, false)
        }
        if (item.startAddr.isNullOrEmpty()) {
            holder.setGone(R.id.startAddrLl, true)
        } else {
            holder.setGone(R.id.startAddrLl, false)
        }
        if (item.endAddr.isNullOrEmpty()) {
            holder.setGone(R.id.endAddrLl, true)
        } else {
            holder.setGone(R.id.endAddrLl, false)
        }

        // A state of 1 opens the report editor, and any other value opens the read-only details.
        // The listener is set again on every bind, so a recycled card opens its current trip.
        if (state == 1) {
            holder.setText(R.id.tripReportTv, "行程上报")
            holder.getView<TextView>(R.id.tripReportTv).setOnClickListener {
                TripReportEditActivity.start(context, item.tripId)
            }
        } else {
            holder.setText(R.id.tripReportTv, "查看详情")
            holder.getView<TextView>(R.id.tripReportTv).setOnClickListener {
                TripReportDetailsActivity.start(context, item.tripId)
            }
        }
    }
}
