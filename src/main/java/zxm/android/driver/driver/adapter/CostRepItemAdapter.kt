/*
 * Binds WaitReportListVo rows in a cost-report list. Each row maps approval state 1–4 to a label,
 * shows the approver with a dial button, and shows the approval reason and dates. It also rebuilds
 * a float layout of report-date tags. Tapping a row opens ReportDetailsActivity for that report's
 * repoId. The state constructor parameter is not read in the shown code.
 */
package zxm.android.driver.driver.adapter

import android.annotation.SuppressLint
import android.content.Intent
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qmuiteam.qmui.widget.QMUIFloatLayout

import zxm.android.driver.R
import zxm.android.driver.company.cardispatch.bean.WaitReportListVo
import zxm.android.driver.driver.costreport.ReportDetailsActivity
import zxm.util.ContactUtil

class CostRepItemAdapter(data: MutableList<WaitReportListVo>, state: Int) : BaseQuickAdapter<WaitReportListVo, BaseViewHolder>(R.layout.adapter_item_driver_cost_rep, data) {
    @SuppressLint("SetTextI18n")
    override fun convert(holder: BaseViewHolder, bean: WaitReportListVo) {
        // The divider flag passed to setGone differs only for the last position in data.
        if (holder.bindingAdapterPosition == data.size - 1) {
            holder.setGone(R.id.view98, true)
        } else {
            holder.setGone(R.id.view98, false)
        }
        holder.setText(R.id.name, bean.custWayName)
        val status = holder.getView<TextView>(R.id.status_tv)
        // States outside 1–4 leave the status text unchanged from the view's last use.
        when (bean.state) {
            1 -> {
                status.text = "待审批"
            }
            2 -> {
                status.text = "审批中"
            }
            3 -> {
                status.text = "审批通过"
            }
            4 -> {
                status.text = "已驳回"
            }
        }
        holder.setText(R.id.approveUserName_tv, bean.approveUserName)
        holder.getView<ImageView>(R.id.phone_ll).setOnClickListener {
            // Dials approveUserTel through ContactUtil, using the adapter's context.
            ContactUtil.dial(mContext, bean.approveUserTel)
        }
        // Visibility of the reason view depends on whether approveReason is null or empty. The
        // text itself is set on the next line either way.
        if (bean.approveReason.isNullOrEmpty()) {
            holder.setGone(R.id.approveReason_tv, false)
        } else {
            holder.setGone(R.id.approveReason_tv, true)
        }
        holder.setText(R.id.approveReason_tv, bean.approveReason)
        holder.setText(R.id.startDate_tv, bean.startDate)
        // When endDate is null or empty, the planned preEndDate is shown instead.
        if (bean.endDate.isNullOrEmpty()) {
            holder.setText(R.id.endData_tv, bean.preEndDate)
        } else {
            holder.setText(R.id.endData_tv, bean.endDate)
        }
        holder.itemView.setOnClickListener {
            Intent(mContext, ReportDetailsActivity::class.java).apply {
                putExtra("repoId", bean.repoId)
                mContext.startActivity(this)
            }
        }
        val mFloatLayout = holder.getView<QMUIFloatLayout>(R.id.mFloatLayout)
        // Clearing first is required because holders are recycled. Without it, tags from earlier
        // rows would pile up.
        mFloatLayout.removeAllViews()
        // A null reportDateList leaves the tag layout empty. Each date string becomes one inflated
        // special_item_day tag.
        bean.reportDateList?.forEach {
            val aSwitch = LayoutInflater.from(mContext).inflate(R.layout.special_item_day, null)
            val textView = aSwitch.findViewById<TextView>(R.id.tv_attr_tag)
            textView.text = it
            mFloatLayout.addView(aSwitch)
        }
    }
}
