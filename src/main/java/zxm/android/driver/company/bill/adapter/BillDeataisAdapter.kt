/*
 * Renders each order of a bill as a row showing its order number, unreconciled amount, use period,
 * applicant and car count, with a tap-to-select icon. Selection lives in map, keyed by adapter
 * position. Tapping the icon toggles that key and hands the whole map to the registered
 * SelectCall. Every row is then rebound so each icon matches the map.
 */
package zxm.android.driver.company.bill.adapter

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import zxm.android.driver.R
import zxm.android.driver.company.bill.bean.BillDetailsModel

class BillDeataisAdapter(data: List<BillDetailsModel>, state: Int) : BaseQuickAdapter<BillDetailsModel, BaseViewHolder>(
    R.layout.item_bill_details, data) {

    /**
     * Receiver of selection changes. It stays null until setSelectCall is called, and taps still
     * update map while it is null.
     */
    var mCall: SelectCall? = null

    // Selected item positions
    val map: MutableMap<Int, String> = HashMap()

    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder, bean: BillDetailsModel) {
        helper.setText(R.id.orderNum_tv, "订单编号" + bean.orderId)
                .setText(R.id.amount_tv, "未对账:¥" + bean.amount)
                .setText(R.id.use_car_time_tv, "用车时间：" + bean.startDate + "-" + bean.endDate)
                .setText(R.id.contactName_tv, "申请人：" + bean.contactName)
                .setText(R.id.carCount_tv, "用车数量：" + bean.carCount)

        // When useWay is 2 the address block is hidden. Otherwise the trip line is shown, with a
        // trailing "..." when more than one car is booked; for example, carCount 3 gives
        // 行程：A-B....
        if (bean.useWay == 2) {
            helper.setGone(R.id.address_layout, false)
        } else {
            helper.setGone(R.id.address_layout, true)
            if (bean.carCount > 1) {
                helper.setText(R.id.trip_tv, "行程：" + bean.startAddr + "-" + bean.endAddr + "...")
            } else {
                helper.setText(R.id.trip_tv, "行程：" + bean.startAddr + "-" + bean.endAddr)
            }
        }
        val view = helper.getView<ImageView>(R.id.select_iamge)
        // The position is captured at bind time and reused by the click listener below, so map
        // keys are positions rather than order ids.
        val pos = helper.bindingAdapterPosition
        // The second argument of setGone is a visibility flag, so the v22 view is visible only on
        // the last row.
        if (pos == data.size - 1) {
            helper.setGone(R.id.v22, true)
        } else {
            helper.setGone(R.id.v22, false)
        }
        if (map.containsKey(pos)) {
            view.setImageResource(R.mipmap.ic_pay_select)
        } else {
            view.setImageResource(R.mipmap.ic_pay_unselect)
        }
        // Example: with map empty, tapping row 3 stores 3 -> "" and sends map to mCall;
        // notifyDataSetChanged then redraws row 3 with ic_pay_select. A second tap removes the key
        // again.
        view.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                if (map.containsKey(pos)) {
                    map.remove(pos)
                } else {
                    map[pos] = ""
                }
                // The callback receives the adapter's own mutable map, not a copy, so any change
                // the receiver makes alters the selection.
                mCall?.callMap(map)
                notifyDataSetChanged()
            }
        })
    }

    /**
     * A later call replaces the earlier receiver. Taps made before any call reach no callback.
     */
    fun setSelectCall(mCall: SelectCall) {
        this.mCall = mCall
    }

    interface SelectCall {
        fun callMap(map: MutableMap<Int, String>)
    }
}
