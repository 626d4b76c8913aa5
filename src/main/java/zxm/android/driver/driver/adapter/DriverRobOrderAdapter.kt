/*
 * Shows each FindOrderVo as an order row: the taskType value decides which of three type labels
 * are hidden, schedPayType picks the price title, and the row's last position hides its divider.
 * The confirm button opens a confirmation dialog. Its positive click calls showOrderPopu with the
 * row's orderId, which posts the id to the confirm endpoint. On success it shows a toast and asks
 * the owning RobOrderFragment to reload through getData. On error it shows the server's message.
 */
package zxm.android.driver.driver.adapter

import android.annotation.SuppressLint
import android.view.View
import android.view.View.OnClickListener
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.hjq.toast.ToastUtils
import com.lxj.xpopup.XPopup

import zxm.android.driver.R
import zxm.android.driver.base.SyBaseActivity
import zxm.android.driver.config.http.HoBaseResponse
import zxm.android.driver.config.http.HoCallback
import zxm.android.driver.config.http.OkgoNet
import zxm.android.driver.driver.fragment.RobOrderFragment
import zxm.android.driver.driver.popu.AddPriceBottomPopup
import zxm.android.driver.driver.vo.FindOrderVo
import zxm.util.DialogUtil
import zxm.util.GsonUtil

/**
 * The fragment reference is kept only so a successful confirmation can make it reload its list.
 */
class DriverRobOrderAdapter(data:List<FindOrderVo>,var mRobOrderFragment: RobOrderFragment) :
    BaseQuickAdapter<FindOrderVo, BaseViewHolder>(R.layout.item_driver_rob_order, data ) {
   @SuppressLint("SetTextI18n")
   override fun convert(holder: BaseViewHolder, bean: FindOrderVo) {
        // Only the last row hides its divider; with 5 items, position 4 is the only one without
        // it. The comparison uses the list size at bind time.
        if(holder.bindingAdapterPosition == data.size - 1){
            holder.setGone(R.id.v_divide,true)
        }else{
            holder.setGone(R.id.v_divide,false)
        }
        // Each of these three labels is hidden only when taskType equals its own value; taskType 2
        // hides shun_tv and shows day_r_tv and tao_o_tv. Any value outside 1 to 3 shows all three.
        if(bean.taskType == 1){
            holder.setGone(R.id.day_r_tv,true)
        }else{
            holder.setGone(R.id.day_r_tv,false)
        }
       if(bean.taskType == 2){
           holder.setGone(R.id.shun_tv,true)
       }else{
           holder.setGone(R.id.shun_tv,false)
       }
       if(bean.taskType == 3){
           holder.setGone(R.id.tao_o_tv,true)
       }else{
           holder.setGone(R.id.tao_o_tv,false)
       }
       holder.setText(R.id.peerWayName_tv,bean.peerWayName)
       holder.setText(R.id.startAddr_tv,bean.startAddr)
       holder.setText(R.id.end_addr_tv,bean.endAddr)
       holder.setText(R.id.peerWayName_tv,bean.peerWayName)
       holder.setText(R.id.order_time_tv,bean.startDate + " - " + bean.preEndDate)
       holder.setText(R.id.distance_tv,bean.distance.toString() + "公里")
       // Only schedPayType 3 gets the first title; every other value gets the second.
       if(bean.schedPayType == 3){
           holder.setText(R.id.title_tv,"全包价:")
       }else{
           holder.setText(R.id.title_tv,"日租价:")
       }
       // The price goes into the view with id peerCompanyName_tv, prefixed with a yen sign.
       holder.setText(R.id.peerCompanyName_tv,"￥" + bean.rentFee)
        // Listeners are set again on every bind because a recycled holder may have been showing
        // another bean.
        holder.getView<TextView>(R.id.add_price_tv).setOnClickListener(object : OnClickListener{
            override fun onClick(p0: View?) {
                XPopup.Builder(mContext)
                        .hasStatusBarShadow(true)
                        .dismissOnBackPressed(true)
                        .asCustom(AddPriceBottomPopup(  object : AddPriceBottomPopup.Call{
                            override fun call(selectMap: HashMap<String, String>) {
                            }
                        },mContext))
                        .show()
            }
        })
       holder.getView<TextView>(R.id.confirm_order).setOnClickListener(object : OnClickListener{
           override fun onClick(p0: View?) {
            // The cast requires the adapter's context to be a SyBaseActivity; any other host
            // throws ClassCastException on click.
            DialogUtil.createConfirmDialog(mContext as SyBaseActivity,
                "是否确认接单",R.string.confirm,
                object : OnClickListener {
                override fun onClick(p0: View?) {
                    // bean is captured when the row is bound, so the dialog confirms the order of
                    // the row that was clicked.
                    showOrderPopu(bean.orderId) ;

                }

            }).show()
           }
       })


    }

    /**
     * The request body is the sub-order id plus confirmSide 2, serialized to JSON.
     */
    internal fun showOrderPopu(subOrderId: String) {
        val hashMap = HashMap<String,Any?>()
        hashMap.put("subOrderId",subOrderId)
        hashMap.put("confirmSide",2)
        OkgoNet.getInstance().post("http://203.0.113.1:8080/car/message/sched/confirmTask",
            GsonUtil.toJson(hashMap),object : HoCallback<Any>(){
                @SuppressLint("SetTextI18n")
                override fun handleSuccess(json: String, response: HoBaseResponse<Any>) {
                    ToastUtils.show("接单成功")
                    // Reloading through the fragment refreshes the list after the order has been
                    // taken.
                    mRobOrderFragment.getData()

                }
                override fun onErrorResponse(err: String) {
                    ToastUtils.show(err)
                }
            })
    }

}
