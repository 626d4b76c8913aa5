/*
 * Lists tasks inside a car dispatch popup, one row per task with usage type, booker, route and
 * time range. Tapping a row opens the car task screen for that task id and then dismisses the
 * popup passed in as mpopu.
 */
package zxm.android.driver.company.cardispatch.adapter

import android.content.Intent
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import zxm.android.driver.R
import zxm.android.driver.company.cardispatch.PlushCarTaskActivity
import zxm.android.driver.company.cardispatch.popu.CarDispathcCenterPopup
import zxm.android.driver.company.cardispatch.vo.OwnTaskModeVo.TaskSimpleInfoListBean

class TaskAdapter(var mpopu: CarDispathcCenterPopup, data: List<TaskSimpleInfoListBean?>?) :
    BaseQuickAdapter<TaskSimpleInfoListBean, BaseViewHolder>(R.layout.item_car_task, data) {
    override fun convert(helper: BaseViewHolder, item: TaskSimpleInfoListBean) {
        // The route line joins start address, address detail and end address, and the time line
        // joins start and end dates, each with a hyphen.
        helper.setText(R.id.custWayName_tv, item.custWayName)
            .setText(R.id.booker_tv, item.booker)
            .setText(R.id.des_tv, item.startAddr + "-" + item.addrDetail + "-" + item.endAddr)
            .setText(R.id.time_tv, item.startDate + "-" + item.endDate)
        helper.itemView.setOnClickListener {
            val intent = Intent(mContext, PlushCarTaskActivity::class.java)
            intent.putExtra("taskId", item.taskId)
            mContext.startActivity(intent)
            // The owning popup is closed after the task screen is started.
            mpopu.dismiss()
        }
    }
}
