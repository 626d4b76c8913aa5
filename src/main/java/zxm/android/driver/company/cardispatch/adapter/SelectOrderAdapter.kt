/*
 * Binds order records into rows of a selectable order list, showing status, vehicle count, usage
 * duration, booker contact and trip details. Each row's accept, refuse and delete buttons open a
 * confirm dialog and then call updateOrderState. That method posts the order id and a new state
 * code as JSON and, on success, broadcasts a refresh action so the order list reloads. Tapping the
 * row itself returns the chosen order id to the host activity as a result and closes it, so the
 * adapter's context must be a FragmentActivity. Duration comes from calculateDay for most use
 * modes and from a month count when useWay is 4.
 */
package zxm.android.driver.company.cardispatch.adapter

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.hjq.toast.ToastUtils
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import org.joda.time.DateTime
import org.joda.time.Days
import zxm.android.driver.R
import zxm.android.driver.company.cardispatch.PlushTaskActivity
import zxm.android.driver.company.cardispatch.SelectOrderActivity
import zxm.android.driver.company.order.OrderListActivity
import zxm.android.driver.company.order.dto.UpdateOrderStateDto
import zxm.android.driver.company.order.vo.OrdersVo
import zxm.android.driver.config.http.HoBaseResponse
import zxm.android.driver.config.http.HoCallback
import zxm.android.driver.config.http.OkgoNet
import zxm.android.driver.util.gone
import zxm.android.driver.util.visible
import zxm.util.ContactUtil
import zxm.util.DialogUtil
import zxm.util.GsonUtil
import zxm.util.LogX

class SelectOrderAdapter(data: List<OrdersVo>, state: Int) :
    BaseQuickAdapter<OrdersVo, BaseViewHolder>(R.layout.item_select_order, data) {


    // Days between the two times; a range within the same day counts as one day
    @SuppressLint("SimpleDateFormat")
    private fun calculateDay(mStartTime: String, mEndTime: String): String {
        // Stays 0 when either time is empty or fails to parse, so the row then shows 0 days.
        var differTimes = 0
        if (!TextUtils.isEmpty(mStartTime) && !TextUtils.isEmpty(mEndTime)) {
            // Both strings must match this minute-precision pattern; seconds or any other layout
            // throws ParseException, which is caught below.
            val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm")
            var startTime: Date?
            var endTime: Date?
            try {
                startTime = sdf.parse(mStartTime)
                endTime = sdf.parse(mEndTime)
                val start = DateTime(startTime)
                val end = DateTime(endTime)
                // daysBetween counts whole 24-hour spans, so 09:00 one day to 08:00 the next gives
                // 0, while 09:00 to 09:00 two days later gives 2. An end before the start gives a
                // negative count, which is returned as is.
                differTimes = Days.daysBetween(start, end).days
                if (differTimes == 0) {
                    differTimes = 1
                }
            } catch (e: ParseException) {
                e.printStackTrace()
            }
        }
        return differTimes.toString()
    }

    @SuppressLint("SetTextI18n")
    override fun convert(holder: BaseViewHolder, bean: OrdersVo) {

        val name = holder.getView<TextView>(R.id.name)
        name.text = bean.custDetailName
        // Only the last bound row shows view_z and every other row hides it; both branches must
        // set it because row views are recycled.
        if (holder.bindingAdapterPosition == data.size - 1) {
            val zView = holder.getView<View>(R.id.view_z)
            zView.visible()
        } else {
            val zView = holder.getView<View>(R.id.view_z)
            zView.gone()
        }


        val statusTextView = holder.getView<TextView>(R.id.status_tv)
        val state = bean.state
        // Maps state codes 1 to 5 to a label and a colour; any other code, including 0, falls
        // through to the same label and grey as state 3.
        when {
            1 == state -> {
                statusTextView.text = "等待确认"
                statusTextView.setTextColor(Color.parseColor("#FF5D1C"))
            }
            2 == state -> {
                statusTextView.text = "进行中"
                statusTextView.setTextColor(Color.parseColor("#FF8A08"))
            }
            3 == state -> {
                statusTextView.text = "已完成"
                statusTextView.setTextColor(Color.parseColor("#999999"))
            }
            4 == state -> {
                statusTextView.text = "拒绝接单"
                statusTextView.setTextColor(Color.parseColor("#999999"))
            }
            5 == state -> {
                statusTextView.text = "已删除"
                statusTextView.setTextColor(Color.parseColor("#999999"))
            }
            else -> {
                statusTextView.text = "已完成"
                statusTextView.setTextColor(Color.parseColor("#999999"))
            }
        }

        // Opens the task creation screen for this order, passing its id under the orderId key.
        holder.getView<TextView>(R.id.add_task).setOnClickListener {
            val intent = Intent(mContext, PlushTaskActivity::class.java)
            intent.putExtra("orderId", bean.orderId)
            mContext.startActivity(intent)
        }

        val startTime = holder.getView<TextView>(R.id.start_time)
        startTime.text = bean.userCarPeriod
        val carCount = holder.getView<TextView>(R.id.car_count)
        carCount.text = bean.carCount.toString() + "辆"

        val useDayCount = holder.getView<TextView>(R.id.use_day_count)
        val useWay = bean.useWay
        // useWay 4 reports duration in months from timePeriod; every other mode derives a day
        // count from startDate and preEndDate.
        if (useWay == 4) {
            useDayCount.text = bean.timePeriod.toString() + "月"
        } else {
            try {
                val startDate = bean.startDate
                val preEndDate = bean.preEndDate
                val s = calculateDay(startDate, preEndDate)
                useDayCount.text = "${s}天"
            } catch (e: ParseException) {
                LogX.e(e)
            }
        }

        val contact = holder.getView<TextView>(R.id.contact)
        contact.text = bean.booker
        val phone = holder.getView<ImageView>(R.id.phone)
        phone.setOnClickListener(View.OnClickListener {
            ContactUtil.dial(mContext, bean.bookerTel)
        })

        val travelInfo_tv = holder.getView<TextView>(R.id.travelInfo_tv)
        travelInfo_tv.text = bean.travelInfo

        val desLayout = holder.getView<LinearLayout>(R.id.des_layout)

        // The trip description block is hidden for useWay 2 and 4 and shown otherwise; visibility
        // is set in both branches since views are reused.
        if (bean.useWay == 2 || bean.useWay == 4) {
            desLayout.visibility = View.GONE
        } else {
            desLayout.visibility = View.VISIBLE
        }

        val confirmOrder = holder.getView<TextView>(R.id.confirm_order)
        // The three action buttons share one pattern: confirm in a dialog, then send state 2 to
        // accept, 4 to refuse or 5 to delete.
        confirmOrder.setOnClickListener(View.OnClickListener {
            DialogUtil.createConfirmDialog(
                mContext as FragmentActivity,
                "是否确认接单",
                R.string.confirm
            ) {
                updateOrderState(bean.orderId, 2)
            }.show()
        })

        val refuseOrder = holder.getView<TextView>(R.id.refuse_order)
        refuseOrder.setOnClickListener(View.OnClickListener {
            DialogUtil.createConfirmDialog(
                mContext as FragmentActivity,
                "是否拒绝订单",
                R.string.confirm
            ) {
                updateOrderState(bean.orderId, 4)
            }.show()
        })

        val deleteOrder = holder.getView<TextView>(R.id.delete_order)
        deleteOrder.setOnClickListener(View.OnClickListener {
            DialogUtil.createConfirmDialog(
                mContext as FragmentActivity,
                "是否删除订单",
                R.string.confirm
            ) {
                updateOrderState(bean.orderId, 5)
            }.show()
        })



        // Selecting a row hands the order id back to the caller with result code 909 and finishes
        // the host activity, so this list acts as a picker.
        holder.itemView.setOnClickListener( {
            val intent = Intent(mContext, SelectOrderActivity::class.java)
            intent.putExtra("orderId", bean.orderId)
            val activity = mContext as FragmentActivity
            activity.setResult(909, intent)
            activity.finish()
        })
    }

    /**
     * Sends the order id and target state as a JSON body. The loading dialog is created up front,
     * shown when the request starts and dismissed when it finishes, whether the request succeeded
     * or failed.
     */
    fun updateOrderState(orderId: String, state: Int) {
        val dto = UpdateOrderStateDto()
        dto.orderId = orderId
        dto.state = state
        val json = GsonUtil.toJson(dto)
        val dialog = DialogUtil.createAVLoadingDialog(
            mContext as FragmentActivity,
            "提交中...",
            "请稍后"
        )
        OkgoNet.getInstance().post(
            "http://203.0.113.10:8080/car/message/order/updateOrderState",
            json,
            object : HoCallback<Any>() {
                override fun onStart() {
                    super.onStart()
                    dialog.show()
                }

                override fun onFinish() {
                    super.onFinish()
                    dialog.dismiss()
                }

                // A failure only shows the error text; no refresh is broadcast, so the list keeps
                // its current data.
                override fun onErrorResponse(err: String) {
                    ToastUtils.show(err)

                }

                override fun handleSuccess(json: String, response: HoBaseResponse<Any>) {
                    // Any state other than 2 or 4 is reported with the delete message.
                    if (state == 2)
                    {
                        ToastUtils.show("接单成功")
                    }else if(state==4)
                    {
                        ToastUtils.show("拒绝订单成功")
                    }else
                    {
                        ToastUtils.show("删除订单成功")
                    }

                    // Broadcasts the order list refresh action so its listeners reload and show
                    // the new state.
                    mContext.sendBroadcast(Intent(OrderListActivity.Action_Refresh))
                }
            }
        )
    }


}
