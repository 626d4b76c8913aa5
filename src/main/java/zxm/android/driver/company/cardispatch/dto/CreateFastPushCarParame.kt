/*
 * Collects a peer fast-dispatch order from PlushTaskActivity's second set of inputs into the given
 * TaskDetailVo. Route fields go on taskDetail, while the group, pay type and fee limits go on
 * taskSchedulRecord. The method returns the same object when all required inputs are present;
 * otherwise it toasts and returns null at the first empty one.
 */
package zxm.android.driver.company.cardispatch.dto

import android.text.TextUtils
import android.widget.EditText
import com.hjq.toast.ToastUtils
import zxm.android.driver.R
import zxm.android.driver.company.cardispatch.PlushTaskActivity
import zxm.android.driver.company.cardispatch.vo.TaskDetailVo
import zxm.view.CustomDrawableSizeRadioButton

/**
 *同行快派订单获取信息
 *
 */
public class CreateFastPushCarParame(var activity: PlushTaskActivity) {

    fun createOutCarParame(taskDetailVo: TaskDetailVo?): TaskDetailVo? {

        // taskDetailVo must be non-null. A missing schedule record is created and attached so the
        // writes below land on the returned object.
        var taskSchedulRecord = taskDetailVo!!.taskSchedulRecord ?: TaskDetailVo.TaskSchedulRecordBean()
        taskDetailVo.taskSchedulRecord = taskSchedulRecord
        var details = taskDetailVo.taskDetail
        details.schedulType = "2"

        //车队: the car group the task is pushed to
        taskSchedulRecord.groupsId = activity.findViewById<EditText>(R.id.title_carteam_et).tag?.toString()

       val startadd = activity.findViewById<EditText>(R.id.title_startadd2_et).text.toString().trim()
        // Checks run in the order start, destination, route, fee, kilometres, time. Fields written
        // before a failed check remain on the object.
        if (TextUtils.isEmpty(startadd)) {
            ToastUtils.show("请选择出发地")
            return null
        } else {
            details.startAddr =startadd
        }

        val endadd = activity.findViewById<EditText>(R.id.title_endadd2_et).text.toString().trim()
        if (TextUtils.isEmpty(endadd)) {
            ToastUtils.show("请选择目的地")
            return null
        } else {
            details.endAddr =endadd
        }

        val detailsAdd = activity.findViewById<EditText>(R.id.title_detailsAdd_et).text.toString().trim()
        if (TextUtils.isEmpty(detailsAdd)) {
            ToastUtils.show("请选输入途径")
            return null
        } else {
            details.addrDetail =detailsAdd
        }

        //调度费用方式
        val rb_addPrice = activity.findViewById<CustomDrawableSizeRadioButton>(R.id.rb_out2_allprice)
        // Unlike the customer form, tag "1" here maps to schedPayType "1"; any other tag gives
        // "2".
        if ("1" == rb_addPrice.tag) {
            taskSchedulRecord.schedPayType = "1"
            taskDetailVo.peerFeeTemplateList = activity.peerFeeTemplateList
        } else {
            taskSchedulRecord.schedPayType = "2"
            taskDetailVo.peerFeeTemplateList = activity.peerFeeTemplateList
        }

        val api_fee = activity.findViewById<EditText>(R.id.title_out2_allprice_et).text.toString().trim()
        if (TextUtils.isEmpty(api_fee)) {
            ToastUtils.show("同行调度费用")
            return null
        } else {
            taskSchedulRecord.rentFee = api_fee
        }

        val maxKilo = activity.findViewById<EditText>(R.id.title_km_et2).text.toString().trim()
        if (TextUtils.isEmpty(maxKilo)) {
            ToastUtils.show("同行包含公里数")
            return null
        } else {
            taskSchedulRecord.maxKilo=maxKilo
        }

        val maxTime = activity.findViewById<EditText>(R.id.title_time_et2).text.toString().trim()
        if (TextUtils.isEmpty(maxTime)) {
            ToastUtils.show("同行包含时长")
            return null
        } else {
            taskSchedulRecord.maxTime=maxTime
        }

        // The remark is optional, so an empty input is stored as an empty string rather than
        // rejected.
        val remark = activity.findViewById<EditText>(R.id.remark_desc2_et).text.toString().trim()

            details.remark=remark

        return taskDetailVo
    }

}
