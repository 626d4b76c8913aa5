/*
 * Binds each QueryOwnTaskVo as a task card showing the booker, state text, a use-type badge, the
 * time range, a seat label, the route and driver details. Tapping the card opens PlushTaskActivity
 * for that task with isOwn set to 1. The cancel button asks for confirmation first; cancelTask
 * then posts the taskId as JSON, shows a loading dialog from start to finish and broadcasts a
 * refresh on success. mContext is cast to FragmentActivity for both dialogs, so the adapter must
 * be hosted by one.
 */
package zxm.android.driver.company.cardispatch.adapter

import android.annotation.SuppressLint
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.hjq.toast.ToastUtils

import zxm.android.driver.R
import zxm.android.driver.company.cardispatch.PlushTaskActivity
import zxm.android.driver.company.cardispatch.TaskState
import zxm.android.driver.company.cardispatch.bean.QueryOwnTaskVo
import zxm.android.driver.config.BroadcastFlag
import zxm.android.driver.config.CommonRequest
import zxm.android.driver.config.http.HoBaseResponse
import zxm.android.driver.config.http.HoCallback
import zxm.android.driver.config.http.OkgoNet
import zxm.android.driver.util.gone
import zxm.android.driver.util.visible
import zxm.util.DialogUtil
import zxm.util.GsonUtil

/**
 * 订单任务适配器
 */
class OrderTaskAdapter(data: MutableList<QueryOwnTaskVo>, state: Int)
    : BaseQuickAdapter<QueryOwnTaskVo, BaseViewHolder>(R.layout.item_task, data) {



    @SuppressLint("SetTextI18n")
    override fun convert(holder: BaseViewHolder, bean: QueryOwnTaskVo) {
        holder.setText(R.id.name, bean.wayBooker)
                .setText(R.id.status_tv, TaskState.getTaskState(bean.state))
        // At most one of the four badges is visible, chosen by useWay 1 to 4; any other value,
        // such as 0, hides all of them.
        if (bean.useWay == 1) {
            visible(holder.getView(R.id.day_tv))
        } else {
            gone(holder.getView(R.id.day_tv))
        }
        if (bean.useWay == 2) {
            visible(holder.getView(R.id.z_tv))
        } else {
            gone(holder.getView(R.id.z_tv))
        }
        if (bean.useWay == 3) {
            visible(holder.getView(R.id.sing_tv))
        } else {
            gone(holder.getView(R.id.sing_tv))
        }
        if (bean.useWay == 4) {
            visible(holder.getView(R.id.shun_tv))
        } else {
            gone(holder.getView(R.id.shun_tv))
        }

        // The day price is always hidden on this card.
        gone(holder.getView(R.id.day_price_tv))
        // Uses the actual end date once one is set and the planned one before that; for example,
        // an empty endDate gives "startDate-preEndDate".
        if (TextUtils.isEmpty(bean.endDate)){
            holder.setText(R.id.start_time, "${bean.startDate}-${bean.preEndDate}")
        }else{
            holder.setText(R.id.start_time, "${bean.startDate}-${bean.endDate}")
        }

        // The !! throws if "car_num_list" is missing from the CommonRequest map; a seatId with no
        // entry yields null, which falls back to a blank placeholder.
        val szUseCarNmae = (CommonRequest.getMap()["car_num_list"]!! as HashMap<*, *>)[bean.seatId] as String?
        if (TextUtils.isEmpty(szUseCarNmae)){
            holder.setText(R.id.use_day_count, "    ")
        }else{
            holder.setText(R.id.use_day_count, szUseCarNmae)
        }
        // The listener is set again on each bind, so it always refers to the bean currently in
        // this recycled holder.
        holder.itemView.setOnClickListener {
            val intent = Intent(mContext, PlushTaskActivity::class.java)
            intent.putExtra("taskId", bean.taskId)
            intent.putExtra("isOwn", 1)
            mContext.startActivity(intent)
        }
        holder.setText(R.id.travelInfo_tv, bean.booker)
                .setText(R.id.driver_name_tv, "司机·" + bean.driver)
                .setText(R.id.car_team_name_tv, bean.wayName)
                .setText(R.id.carName_tv, bean.seriesName)


        // The address parts are joined with no separator, and the detail is inserted between start
        // and end only when it is present.
        if (TextUtils.isEmpty(bean.addrDetail)) {
            holder.setText(R.id.add_end_tv, bean.startAddr + bean.endAddr)
        } else {
            holder.setText(R.id.add_end_tv, bean.startAddr + bean.addrDetail + bean.endAddr)
        }
        (holder.getView(R.id.cancel_tv) as TextView).setOnClickListener {
            // cancelTask runs only from the confirm button, never on the tap itself.
            DialogUtil.createConfirmDialog(mContext as FragmentActivity, "是否取消任务", R.string.confirm, View.OnClickListener {
                val taskId = bean.taskId
                cancelTask(taskId)
            }).show()
        }

    }

    /**
     * Sends the taskId with isOwn fixed at 1 as a JSON body. The loading dialog is shown in
     * onStart and dismissed in onFinish, so it is dismissed both on success and on error.
     */
    fun cancelTask(taskId: String) {
        val map = hashMapOf<String, Any>()
        map["taskId"] = taskId
        map["isOwn"] = 1
        val json = GsonUtil.toJson(map)
        val dialog = DialogUtil.createAVLoadingDialog(mContext as FragmentActivity, "提交中...", "请稍后")
        OkgoNet.getInstance()
                .post("http://203.0.113.10:8080/car/message/task/cancelTask", json,  object : HoCallback<Any>(){
                    override fun onStart() {
                        super.onStart()
                        dialog.show()
                    }

                    override fun onFinish() {
                        super.onFinish()
                        dialog.dismiss()
                    }

                    // The adapter does not remove the row itself; the list changes only when the
                    // broadcast's receiver reloads it.
                    override fun handleSuccess(json: String, response: HoBaseResponse<Any>) {
                        ToastUtils.show("取消任务成功")
                        mContext.sendBroadcast(Intent(BroadcastFlag.TaskListActivity_Action_Refresh))
                    }

                    override fun onErrorResponse(err: String) {
                    }

                })
    }

}
