/*
 * Binds each platform list entry to an item row and, through updateOrderState, posts an order
 * state change to the server. The adapter's state field is passed on to the details screen when a
 * row is clicked, while updateOrderState uses its own state argument. A successful update shows a
 * toast and broadcasts OrderListActivity.Action_Refresh so listening order lists reload.
 */
package zxm.android.driver.company.platform

import android.annotation.SuppressLint
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.hjq.toast.ToastUtils
import zxm.android.driver.R
import zxm.android.driver.company.order.OrderListActivity
import zxm.android.driver.company.order.dto.UpdateOrderStateDto
import zxm.android.driver.company.platform.bean.PlatrormListVo
import zxm.android.driver.config.http.HoBaseResponse
import zxm.android.driver.config.http.HoCallback
import zxm.android.driver.config.http.OkgoNet
import zxm.util.DialogUtil
import zxm.util.GsonUtil

class PlatrormAdapter (data: MutableList<PlatrormListVo>,
                     var state: Int): BaseQuickAdapter<PlatrormListVo, BaseViewHolder>(R.layout.item_platorm, data) {

    @SuppressLint("SetTextI18n")
    override fun convert(holder: BaseViewHolder, bean: PlatrormListVo) {
        holder.setText(R.id.title, bean.wayName)
        holder.setText(R.id.contact, bean.contactName)
        holder.setText(R.id.contact_tv_phone, bean.contactTel)
        // The click opens PlatformDetailsActivity with the entry's userId and the adapter-wide
        // state, not a per-row value.
        holder.itemView.setOnClickListener {
            val intent=Intent(mContext, PlatformDetailsActivity::class.java)
            intent.putExtra("userId", bean.userId)
            intent.putExtra("state", state)
            mContext.startActivity(intent)
        }
    }

    /**
     * The state parameter shadows the adapter's state field, so every state check below uses the
     * argument; mContext must be a FragmentActivity or the dialog cast fails.
     */
    fun updateOrderState(orderId: String, state: Int) {
        var dto = UpdateOrderStateDto()
        dto.orderId = orderId
        dto.state = state
        val param = GsonUtil.toJson(dto)
        val dialog = DialogUtil.createAVLoadingDialog(mContext as FragmentActivity,"提交中...","请稍后")
        OkgoNet.instance.post("http://203.0.113.10:8080/car/message/order/updateOrderState",param,object : HoCallback<Any>() {
            override fun handleSuccess(json: String, response: HoBaseResponse<Any>) {
                // States 2 and 4 get their own toast text; any other value, such as 3, falls
                // through to the third message.
                if(state==2){
                    ToastUtils.show("接单成功")
                }else if(state==4){
                    ToastUtils.show("拒绝订单成功")
                }else{
                    ToastUtils.show("删除订单成功")
                }
                mContext.sendBroadcast(Intent(OrderListActivity.Action_Refresh))
            }

            // The loading dialog is shown here when the request starts and is dismissed in
            // onFinish rather than in the success or error handler.
            override fun onStart() {
                super.onStart()
                dialog.show()
            }

            override fun onErrorResponse(err: String) {
                ToastUtils.show(err)
            }

            override fun onFinish() {
                super.onFinish()
                dialog.dismiss()
            }
        })
    }

}
