/*
 * Shows order cards, letting the user accept, refuse or delete an order, publish tasks for it,
 * call the booker or open its details. convert fills each row from an OrdersVo, using calculateDay
 * for the day count, and wires click listeners that go through a confirm dialog before calling
 * updateOrderState. updateOrderState posts the new state as JSON and shows a loading dialog while
 * the request runs. On success it toasts and broadcasts OrderListActivity.Action_Refresh. Every
 * dialog casts mContext to FragmentActivity, so the adapter must be hosted by one.
 */
package zxm.android.driver.company.order.adapter

import android.annotation.SuppressLint
import android.app.Dialog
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

import org.joda.time.DateTime
import org.joda.time.Days

import zxm.android.driver.R
import zxm.android.driver.company.cardispatch.PlushTaskActivity
import zxm.android.driver.company.order.AddOrderActivity
import zxm.android.driver.company.order.OrderListActivity
import zxm.android.driver.company.order.dto.UpdateOrderStateDto
import zxm.android.driver.company.order.vo.OrdersVo
import zxm.android.driver.config.http.HoBaseResponse
import zxm.android.driver.config.http.HoCallback
import zxm.android.driver.config.http.OkgoNet
import zxm.util.ContactUtil
import zxm.util.DialogUtil
import zxm.util.GsonUtil
import zxm.util.LogX

class OrderCarAdapter(data: MutableList<OrdersVo>, state: Int) :
    BaseQuickAdapter<OrdersVo, BaseViewHolder>(R.layout.item_order, data) {
    @SuppressLint("SimpleDateFormat")
    private fun calculateDay(mStartTime: String, mEndTime: String): String {
        var days = 0
        if (!TextUtils.isEmpty(mStartTime) && !TextUtils.isEmpty(mEndTime)) {
            //创建一个 SimpleDateFormat对象
            val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm")
            try {
                //获取两个时间的Date对象
                val startDate = simpleDateFormat.parse(mStartTime)
                val endDate = simpleDateFormat.parse(mEndTime)
                //转换为日期对象
                val startTime = DateTime(startDate)
                val endTime = DateTime(endDate)
                //计算两个时间相隔天数
                days = Days.daysBetween(startTime, endTime).days
                // Only an exact zero is raised to 1, so a negative span passes through unchanged.
                if (0 == days) {
                    days = 1
                }
            } catch (e: ParseException) {
                e.printStackTrace()
            }
        }
        return days.toString()
    }

    @SuppressLint("SetTextI18n")
    override fun convert(holder: BaseViewHolder, bean: OrdersVo) {
        val name = holder.getView<TextView>(R.id.name)
        name.text = bean.custDetailName
        val status_tv = holder.getView<TextView>(R.id.status_tv)
        val state = bean.state
        // Maps the state codes 1–5 to a label and colour. Any unknown code is shown like state 3.
        if (1 == state) {
            status_tv.text = "等待确认"
            status_tv.setTextColor(Color.parseColor("#FF5D1C"))
        } else if (2 == state) {
            status_tv.text = "进行中"
            status_tv.setTextColor(Color.parseColor("#FF8A08"))
        } else if (3 == state) {
            status_tv.text = "已完成"
            status_tv.setTextColor(Color.parseColor("#999999"))
        } else if (4 == state) {
            status_tv.text = "拒绝接单"
            status_tv.setTextColor(Color.parseColor("#999999"))
        } else if (5 == state) {
            status_tv.text = "已删除"
            status_tv.setTextColor(Color.parseColor("#999999"))
        }  else {
            status_tv.text = "已完成"
            status_tv.setTextColor(Color.parseColor("#999999"))
        }
        // The confirm and refuse buttons switch visibility together, depending only on whether the
        // state is 1.
        if (1 == state) {
            holder.setGone(R.id.confirm_order, true)
            holder.setGone(R.id.refuse_order, true)
        } else {
            holder.setGone(R.id.confirm_order, false)
            holder.setGone(R.id.refuse_order, false)
        }

        // The add_task and create_Task2 buttons switch together, depending only on whether the
        // state is 2.
        if (2 == state) {
            holder.setGone(R.id.add_task, true)
            holder.setGone(R.id.create_Task2, true)
        } else {
            holder.setGone(R.id.add_task, false)
            holder.setGone(R.id.create_Task2, false)
        }
        holder.setText(R.id.taskCount_tv, bean.taskCount.toString())
            .setText(R.id.carCount_tv, " / ${bean.carCount.toString()}")
        holder.getView<TextView>(R.id.create_Task2).setOnClickListener {

            // When tasks already published reach or pass the car count, a confirm dialog comes
            // first. For example, 3 tasks against 3 cars asks before opening PlushTaskActivity,
            // while 2 against 3 opens it directly. Both paths pass orderId as the extra.
            if (bean.taskCount>=bean.carCount){
                DialogUtil.createConfirmDialog(
                    mContext as FragmentActivity,
                    "您已发布了${bean.taskCount}任务是否继续发布任务",
                    R.string.confirm,
                    View.OnClickListener {
                        val intent = Intent(mContext, PlushTaskActivity::class.java)
                        intent.putExtra("orderId",bean.orderId)
                        mContext.startActivity(intent)
                    }).show()
            }else{
                val intent = Intent(mContext, PlushTaskActivity::class.java)
                intent.putExtra("orderId",bean.orderId)
                mContext.startActivity(intent)
            }
        }
        val start_time = holder.getView<TextView>(R.id.start_time)
        start_time.text = bean.userCarPeriod
        val carCount = holder.getView<TextView>(R.id.car_count)
        carCount.text = "${bean.carCount}辆"
        val use_day_count = holder.getView<TextView>(R.id.use_day_count)
        // For useWay 4 the duration is timePeriod shown in months. Every other way derives days
        // from startDate and preEndDate.
        if (bean.useWay==4){
            use_day_count.text = "${bean.timePeriod}月"
        }else{
            try {
                val startDate = bean.startDate
                val preEndDate = bean.preEndDate
                val day = calculateDay(startDate,preEndDate)
                use_day_count.text = "${day}天"
            } catch (e: ParseException) {
                LogX.e(e)
            }
        }
        val contact = holder.getView<TextView>(R.id.contact)
        contact.text = bean.booker
        val phone = holder.getView<ImageView>(R.id.phone)
        phone.setOnClickListener { ContactUtil.dial(mContext, bean.bookerTel) }
        val travelInfo_tv = holder.getView<TextView>(R.id.travelInfo_tv)
        travelInfo_tv.text = bean.travelInfo
        val describe_layout = holder.getView<LinearLayout>(R.id.describe_layout)
        // The description block is shown for every useWay except 2 and 4.
        if(bean.useWay!=2&&bean.useWay!=4){
            describe_layout.visibility=View.VISIBLE
        }else{
            describe_layout.visibility=View.GONE
        }
        holder.getView<TextView>(R.id.confirm_order).setOnClickListener {
            DialogUtil.createConfirmDialog(
                mContext as FragmentActivity,
                "是否确认接单",
                R.string.confirm,
                View.OnClickListener {
                    val orderId = bean.orderId
                    // State 2 accepts the order, matching the codes documented on
                    // updateOrderState.
                    updateOrderState(orderId, 2)
                }).show()
        }
        holder.getView<TextView>(R.id.refuse_order).setOnClickListener {
            DialogUtil.createConfirmDialog(
                mContext as FragmentActivity,
                "是否拒绝订单",
                R.string.confirm,
                View.OnClickListener {
                    val orderId = bean.orderId
                    // State 4 marks the order as refused.
                    updateOrderState(orderId, 4)
                }).show()
        }
        // Despite its id, this button asks to delete the order and sends state 5.
        holder.getView<TextView>(R.id.add_task).setOnClickListener {
            DialogUtil.createConfirmDialog(
                mContext as FragmentActivity,
                "是否删除订单",
                R.string.confirm,
                View.OnClickListener {
                    val orderId = bean.orderId
                    updateOrderState(orderId, 5)
                }).show()
        }
        // Tapping anywhere else on the card opens AddOrderActivity for this orderId.
        holder.itemView.setOnClickListener {
            val intent = Intent(mContext, AddOrderActivity::class.java)
            intent.putExtra("orderId",bean.orderId)
            mContext.startActivity(intent)
        }
    }

    /**
     *订单状态 1待确认 2进行中 3已完成  4拒绝接单 5已删除
     */
    fun updateOrderState(orderId:String,state:Int) {
        // Only orderId and the new state go into the request body, which is serialized to JSON by
        // GsonUtil.
        val dto = UpdateOrderStateDto()
        dto.orderId = orderId
        dto.state = state

        val json = GsonUtil.toJson(dto)

        //发送网络请求
        val avLoadingDialog: Dialog =
            DialogUtil.createAVLoadingDialog(
                mContext as FragmentActivity,
                "提交中...",
                "请稍后"
            );

        val url = "http://203.0.113.10:8080/car/message/order/updateOrderState"
        OkgoNet.getInstance().post(url, json, object : HoCallback<Any?>() {
            override fun handleSuccess(
                json: String,
                response: HoBaseResponse<Any?>
            ) {
                // The success toast is picked from the requested state. Any state other than 2 or
                // 4 gets the delete message.
                if(2==state){
                    ToastUtils.show("接单成功")
                }else if(4==state){
                    ToastUtils.show("拒绝订单成功")
                }else{
                    ToastUtils.show("删除订单成功")
                }
                // The refresh broadcast is sent only on success, leaving receivers registered for
                // Action_Refresh to reload.
                mContext.sendBroadcast(Intent(OrderListActivity.Action_Refresh))
            }

            override fun onStart() {
                super.onStart()
                avLoadingDialog.show()
            }

            override fun onFinish() {
                super.onFinish()
                avLoadingDialog.dismiss()
            }

            // The error text from the callback is shown to the user as it is, and no refresh is
            // broadcast.
            override fun onErrorResponse(err: String) {
                ToastUtils.show(err)

            }
        })
    }
}
