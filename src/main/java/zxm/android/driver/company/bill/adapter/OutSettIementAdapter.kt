/*
 * Binds each settlement summary item to a row: peerWayName goes into name_tv and
 * settleSumDetailList is handed to the row's TabView to draw. Tapping a row starts
 * OutSettlementListActivity with that item's peerWayName and peerWayId as extras.
 */
package zxm.android.driver.company.bill.adapter

import android.annotation.SuppressLint
import android.content.Intent
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import zxm.android.driver.R
import zxm.android.driver.company.bill.OutSettlementListActivity
import zxm.android.driver.company.bill.bean.QuerySettleSumsVo
import zxm.android.driver.company.bill.view.TabView

class OutSettIementAdapter(data: MutableList<QuerySettleSumsVo.SettleSumItemListBean>, var state: Int)
    : BaseQuickAdapter<QuerySettleSumsVo.SettleSumItemListBean, BaseViewHolder>(R.layout.item_out_settlemnt, data) {


    @SuppressLint("SetTextI18n")
    override fun convert(holder: BaseViewHolder, bean: QuerySettleSumsVo.SettleSumItemListBean) {
        // Only the final data position matches, so the v21 divider flag differs for the last row
        // alone; with three items, position 2 gets true while positions 0 and 1 get false.
        if (holder.bindingAdapterPosition == data.size - 1) {
            holder.setGone(R.id.v21, true)
        } else {
            holder.setGone(R.id.v21, false)
        }

        holder.setText(R.id.name_tv, bean.peerWayName)

        val tabView = holder.getView<TabView>(R.id.tabView)
        tabView.setData(bean.settleSumDetailList)

        holder.itemView.setOnClickListener {
            val intent = Intent(mContext, OutSettlementListActivity::class.java)
            intent.putExtra("peerWayName", bean.peerWayName)
            intent.putExtra("peerWayId", bean.peerWayId)
            mContext.startActivity(intent)
        }


    }
}
