/*
 * Binds each QueryOwnTaskVo to an item_task row, filling status text from TaskState, a use-way
 * label, a time range, price, plate, people, vehicle and address. Tapping a row opens
 * PlushTaskActivity with the task id and isOwn 0. The cancel button asks for confirmation first
 * and only then calls cancelTask. cancelTask posts the request, shows a loading dialog while it
 * runs, and on success broadcasts a refresh so the task list reloads. Dialogs cast mContext to
 * FragmentActivity, so the adapter needs such a context.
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
import zxm.android.driver.config.http.HoBaseResponse
import zxm.android.driver.config.http.HoCallback
import zxm.android.driver.config.http.OkgoNet
import zxm.android.driver.util.gone
import zxm.android.driver.util.visible
import zxm.util.DialogUtil
import zxm.util.GsonUtil

class OrderTaskAdapter2 : BaseQuickAdapter<QueryOwnTaskVo, BaseViewHolder> {
    constructor(data: MutableList<QueryOwnTaskVo>, state: Int) : super(R.layout.item_task, data) {
    }

    @SuppressLint("SetTextI18n")
    override fun convert(holder: BaseViewHolder, bean: QueryOwnTaskVo) {
        holder.setText(R.id.name, bean.wayBooker)
            .setText(R.id.status_tv, TaskState.getTaskState(bean.state))
        // Values 1 to 4 each show exactly one of the four labels, and any other value hides all
        // four. Every branch sets gone explicitly because rows are recycled, and a reused view
        // would otherwise keep a stale label.
        if (bean.useWay == 1) {
            holder.getView<TextView>(R.id.day_tv).visible()
        } else {
            holder.getView<TextView>(R.id.day_tv).gone()
        }
        if (bean.useWay == 2) {
            holder.getView<TextView>(R.id.z_tv).visible()
        } else {
            holder.getView<TextView>(R.id.z_tv).gone()
        }
        if (bean.useWay == 3) {
            holder.getView<TextView>(R.id.sing_tv).visible()
        } else {
            holder.getView<TextView>(R.id.sing_tv).gone()
        }
        if (bean.useWay == 4) {
            holder.getView<TextView>(R.id.shun_tv).visible()
        } else {
            holder.getView<TextView>(R.id.shun_tv).gone()
        }
        // An empty or null endDate falls back to preEndDate, so start "09:00" with preEndDate
        // "18:00" shows "09:00-18:00".
        if (TextUtils.isEmpty(bean.endDate)) {
            holder.setText(R.id.start_time, "${bean.startDate}-${bean.preEndDate}")
        } else {
            holder.setText(R.id.start_time, "${bean.startDate}-${bean.endDate}")
        }
        // The listener is replaced on every bind, so it always captures the bean currently shown
        // in this row.
        holder.itemView.setOnClickListener {
            val intent = Intent(mContext, PlushTaskActivity::class.java)
            intent.putExtra("taskId", bean.taskId)
            intent.putExtra("isOwn", 0)
            mContext.startActivity(intent)
        }
        holder.setText(R.id.price_tv, "${bean.rentFee}元")
            .setText(R.id.use_day_count, bean.carLicense)
        holder.setText(R.id.travelInfo_tv, bean.booker)
            .setText(
                R.id.driver_tv,
                "司机·${bean.driver}"
            )//旅客信息   司机
            .setText(
                R.id.car_team_name_tv,
                bean.wayName
            )
            .setText(R.id.carName_tv, bean.seriesName)
        // The parts are joined without separators, and addrDetail goes between the start and end
        // addresses only when it is non-empty.
        if (TextUtils.isEmpty(bean.addrDetail)) {
            holder.setText(R.id.address_tv, bean.startAddr + bean.endAddr)
        } else {
            holder.setText(R.id.address_tv, bean.startAddr + bean.addrDetail + bean.endAddr)
        }
        holder.getView<TextView>(R.id.btnCancel).setOnClickListener {
            DialogUtil.createConfirmDialog(
                mContext as FragmentActivity, "是否取消任务", R.string.confirm,
                View.OnClickListener {
                    cancelTask(bean.taskId)
                }).show()

        }
    }

    fun cancelTask(taskId: String) {
        val map = HashMap<String, Any>()
        map["taskId"] = taskId
        // The isOwn value is 0, the same value the row click passes to the detail screen.
        map["isOwn"] = 0
        val json = GsonUtil.toJson(map)
        // The dialog is created before the request, shown in onStart and dismissed in onFinish.
        val dialog = DialogUtil.createAVLoadingDialog(mContext as FragmentActivity, "提交中...", "请稍后")
        OkgoNet.getInstance().post("http://203.0.113.10:8080/car/message/task/cancelTask", json, object : HoCallback<Any>() {
            override fun handleSuccess(json: String, response: HoBaseResponse<Any>) {
                ToastUtils.show("取消任务成功")
                // The row is not removed here. The list only changes when a receiver for this
                // action reloads the data.
                mContext.sendBroadcast(Intent(BroadcastFlag.TaskListActivity_Action_Refresh))
            }

            override fun onStart() {
                super.onStart()
                dialog.show()
            }

            override fun onFinish() {
                super.onFinish()
                dialog.dismiss()
            }

            override fun onErrorResponse(err: String) {
            }
        })
    }

}
