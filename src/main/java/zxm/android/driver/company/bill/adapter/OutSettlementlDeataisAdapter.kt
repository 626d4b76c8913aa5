/*
 * Renders settlement detail rows and keeps a multi-selection keyed by orderId in map. Tapping a
 * row's select_iamge toggles its entry, hands the whole map to the registered SelectCall, then
 * rebinds all rows so each icon again reflects the map. The state value decides the flag given to
 * the select icon and the menu layout.
 */
package zxm.android.driver.company.bill.adapter

import android.annotation.SuppressLint
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import zxm.android.driver.R
import zxm.android.driver.company.bill.bean.OutSettlementDetailsVo

class OutSettlementlDeataisAdapter(data: MutableList<OutSettlementDetailsVo>, var state: Int)
    : BaseQuickAdapter<OutSettlementDetailsVo, BaseViewHolder>(R.layout.item_out_settlement_details, data) {


    /**
     * Optional; with no listener set, taps still change the map but nothing is told.
     */
    var mCall: SelectCall?=null
    fun setSelectCall(mCall:SelectCall){
        this.mCall=mCall
    }

    interface SelectCall{
        fun callMap(map:MutableMap<String, OutSettlementDetailsVo>)
    }

    /**
     * Two rows with the same orderId share one entry and toggle together; callMap receives this
     * same live map, not a copy.
     */
    val map: MutableMap<String, OutSettlementDetailsVo> = HashMap()




    @SuppressLint("SetTextI18n")
    override fun convert(holder: BaseViewHolder, bean: OutSettlementDetailsVo) {

        holder.setText(R.id.orderNum_tv, "调度任务${bean.orderId}")
                .setText(R.id.startDate_tv, "开始时间${bean.startDate}")
                .setText(R.id.updateDate_tv, "结束时间：${bean.updateDate}")
                .setText(R.id.driverName_tv, "司机：${bean.driver}-${bean.carLicense}")
                .setText(R.id.address, "行程：${bean.startAddr}-${bean.endAddr}")
                .setText(R.id.amount_tv, "应支付：${bean.amount}")


        // States 1 and 3 share one branch; any other value, such as 0 or 2, takes the other.
        when (state) {
            1, 3 -> {
                holder.setGone(R.id.select_iamge, true)
                holder.setGone(R.id.menu_layout, true)

            }
            else -> {
                holder.setGone(R.id.select_iamge, false)
                holder.setGone(R.id.menu_layout, false)
            }
        }

        if (bean.settleType == 1) {
            holder.setText(R.id.status_tv, "外调")
        } else {
            holder.setText(R.id.status_tv, "被借")
        }


        val selectView = holder.getView<ImageView>(R.id.select_iamge)

        if (holder.bindingAdapterPosition == data.size - 1) {
            holder.setGone(R.id.v22, true)
        } else {
            holder.setGone(R.id.v22, false)
        }

        if (map.containsKey(bean.orderId)){
            selectView.setImageResource(R.mipmap.ic_pay_select)
        }else{
            selectView.setImageResource(R.mipmap.ic_pay_unselect)
        }

        selectView.setOnClickListener {
            if (map.containsKey(bean.orderId)){
                map.remove(bean.orderId)
            }else{
                map.put(bean.orderId,bean)
            }
            mCall?.callMap(map)
            // A full rebind is needed because each row's icon is chosen only while binding, from
            // the map.
            notifyDataSetChanged()
        }

    }
}
