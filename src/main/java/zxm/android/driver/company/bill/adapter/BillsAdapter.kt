/*
 * Shows one customer's bill summary per row, with the order count and amount labelled according to
 * the state given at construction. Tapping a row opens BillDetailsActivity for that customer,
 * passing the state and custWayId as string extras.
 */
package zxm.android.driver.company.bill.adapter

import android.annotation.SuppressLint
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import zxm.android.driver.R
import zxm.android.driver.company.bill.BillDetailsActivity
import zxm.android.driver.company.bill.bean.BillModel

class BillsAdapter(data: List<BillModel.CustRevenueListBean>, var state: Int) : BaseQuickAdapter<BillModel.CustRevenueListBean, BaseViewHolder>(
    R.layout.item_revenue, data) {

    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder, bean: BillModel.CustRevenueListBean) {
        // The visibility flag is true only on the last row, so v21 shows just there.
        if (helper.bindingAdapterPosition == data.size - 1) {
            helper.setGone(R.id.v21, true)
        } else {
            helper.setGone(R.id.v21, false)
        }
        helper.getView<TextView>(R.id.name_tv).text = bean.custWayName
        val billNumTv = helper.getView<TextView>(R.id.billNum_tv)
        val billPriceTv = helper.getView<TextView>(R.id.billPrice_tv)

        // State 1 labels the row unreconciled, 2 unsettled, and any other value settled. For
        // example, state 2 with totalSum 5 and amount 120 shows 未结算5单 and 未结算金额120元.
        if (state == 1) {
            billNumTv.text = "未对账" + bean.totalSum + "单"
            billPriceTv.text = "未对账金额" + bean.amount + "元"
        } else if (state == 2) {
            billNumTv.text = "未结算" + bean.totalSum + "单"
            billPriceTv.text = "未结算金额" + bean.amount + "元"
        } else {
            billNumTv.text = "已结算" + bean.totalSum + "单"
            billPriceTv.text = "已结算账单金额" + bean.amount + "元"
        }

        helper.itemView.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // Both extras are converted to String, so the receiving screen must read them as
                // strings. state is read when the click happens, so a later change to the var
                // state affects the next launch.
                val intent = Intent(mContext, BillDetailsActivity::class.java)
                intent.putExtra("state", state.toString())
                intent.putExtra("custWayId", bean.custWayId.toString())
                mContext.startActivity(intent)
            }
        })
    }

}
