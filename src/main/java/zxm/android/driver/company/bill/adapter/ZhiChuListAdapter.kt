/*
 * Lists expense entries with a title, date and yuan amount, and turns a row tap into a details
 * screen chosen by expendType. Each numeric type from 1 to 8 maps to its own details activity,
 * which receives expendId and expendType as extras. Rows are bound independently; the only
 * position-dependent step is the divider flag on the last row.
 */
package zxm.android.driver.company.bill.adapter

import android.annotation.SuppressLint
import android.content.Intent
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import updatelibrary.R.id.title_tv
import zxm.android.driver.R
import zxm.android.driver.company.bill.bean.QueryExpendVo
import zxm.android.driver.company.bill.spending.details.DepreciationDetailsActivity
import zxm.android.driver.company.bill.spending.details.InsuranceDetailsActivity
import zxm.android.driver.company.bill.spending.details.MaintenanceDetailsActivity
import zxm.android.driver.company.bill.spending.details.OrderZcDetailsActivity
import zxm.android.driver.company.bill.spending.details.OutRentDetailsActivity
import zxm.android.driver.company.bill.spending.details.RepairDetailsActivity
import zxm.android.driver.company.bill.spending.details.SchedulerZcDetailsActivity
import zxm.android.driver.company.bill.spending.details.WageDetailsActivity

class ZhiChuListAdapter(data: MutableList<QueryExpendVo.ExpendItemListBean>)
    : BaseQuickAdapter<QueryExpendVo.ExpendItemListBean, BaseViewHolder>(R.layout.adapter_item_zhichus, data) {

    @SuppressLint("SetTextI18n")
    override fun convert(holder: BaseViewHolder, bean: QueryExpendVo.ExpendItemListBean) {
        // title_tv is imported from the updatelibrary module's R, not this app's R. A title Fuel
        // with expendType 3 displays as Fuel  --3.
        holder.setText(title_tv, bean.title + "  --" + bean.expendType)
        holder.setText(R.id.date_tv, bean.expendDate)
        // An expendAmount of 120.5 displays as ￥120.5.
        holder.setText(R.id.expendAmount_tv, "￥${bean.expendAmount}")

        // Only the last data position gets the true flag for v21; with five items that is position
        // 4.
        if (holder.bindingAdapterPosition == data.size - 1) {
            holder.setGone(R.id.v21, true)
        } else {
            holder.setGone(R.id.v21, false)
        }

        // The eight checks are exclusive, so a tap starts at most one activity; a type outside 1
        // to 8 matches no branch and the tap does nothing.
        holder.itemView.setOnClickListener {
            // Like every branch, this one passes expendId and expendType under exactly these key
            // names.
            if (bean.expendType == 1) {
                val intent = Intent(mContext, SchedulerZcDetailsActivity::class.java)
                intent.putExtra("expendId", bean.expendId)
                intent.putExtra("expendType", bean.expendType)
                mContext.startActivity(intent)
            }
            if (bean.expendType == 2) {
                val intent = Intent(mContext, WageDetailsActivity::class.java)
                intent.putExtra("expendId", bean.expendId)
                intent.putExtra("expendType", bean.expendType)
                mContext.startActivity(intent)
            }
            if (bean.expendType == 3) {
                val intent = Intent(mContext, InsuranceDetailsActivity::class.java)
                intent.putExtra("expendId", bean.expendId)
                intent.putExtra("expendType", bean.expendType)
                mContext.startActivity(intent)
            }
            if (bean.expendType == 4) {
                val intent = Intent(mContext, MaintenanceDetailsActivity::class.java)
                intent.putExtra("expendId", bean.expendId)
                intent.putExtra("expendType", bean.expendType)
                mContext.startActivity(intent)
            }
            if (bean.expendType == 5) {
                val intent = Intent(mContext, DepreciationDetailsActivity::class.java)
                intent.putExtra("expendId", bean.expendId)
                intent.putExtra("expendType", bean.expendType)
                mContext.startActivity(intent)
            }
            if (bean.expendType == 6) {
                val intent = Intent(mContext, RepairDetailsActivity::class.java)
                intent.putExtra("expendId", bean.expendId)
                intent.putExtra("expendType", bean.expendType)
                mContext.startActivity(intent)
            }
            if (bean.expendType == 7) {
                val intent = Intent(mContext, OutRentDetailsActivity::class.java)
                intent.putExtra("expendId", bean.expendId)
                intent.putExtra("expendType", bean.expendType)
                mContext.startActivity(intent)
            }
            // 8 is the highest mapped type; a type of 9 would leave the tap with no effect.
            if (bean.expendType == 8) {
                val intent = Intent(mContext, OrderZcDetailsActivity::class.java)
                intent.putExtra("expendId", bean.expendId)
                intent.putExtra("expendType", bean.expendType)
                mContext.startActivity(intent)
            }
        }
    }
}
