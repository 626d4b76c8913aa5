/*
 * Reads the individual customer's fee inputs from PlushTaskActivity's views and writes them, with
 * the order id and task type 1, into the taskDetail of the passed TaskDetailVo. It returns that
 * same object when every required field is filled. At the first empty field it shows a toast and
 * returns null.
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
 *个人客户订单获取信息
 *
 */
public class CreateCusCarParame(var activity:PlushTaskActivity) {

    fun createOutCarParame(taskDetailVo: TaskDetailVo?): TaskDetailVo? {

        // Throws if taskDetailVo or its taskDetail is null, so callers must pass both.
        var taskSchedulRecord = taskDetailVo?.taskDetail!!

        taskSchedulRecord.orderId = activity.orderId
        taskSchedulRecord.taskType = 1

        //调度费用方式， 1 加价方式 2 总价模式
        val rb_addPrice = activity.findViewById<CustomDrawableSizeRadioButton>(R.id.rb_allPrice)
        // The tag "1" on the all-price button selects custFeeType 2, the total-price mode. Any
        // other tag, null included, selects 1.
        if ("1" == rb_addPrice.tag) {
            taskSchedulRecord.custFeeType = 2
            taskDetailVo.custFeeTemplateList = activity.custFeeTemplateList
        } else {
            taskSchedulRecord.custFeeType = 1
            taskDetailVo.custFeeTemplateList = activity.custFeeTemplateList
        }


        //总计费用模式 ：总计费用(总价)[amount]，总公里费用(总价)[km] , 总时长费用[time]
        val api_fee = activity.findViewById<EditText>(R.id.title_allprice_et).text.toString().trim()
        // Fields are checked in the order fee, kilometres, time. Values written before a failing
        // check stay on the object even though null is returned.
        if (TextUtils.isEmpty(api_fee)) {
            ToastUtils.show("请输入租车费用")
            return null
        } else {
            taskSchedulRecord.custRentFee = api_fee
        }

        val maxKilo = activity.findViewById<EditText>(R.id.title_km_et).text.toString().trim()
        if (TextUtils.isEmpty(maxKilo)) {
            ToastUtils.show("请输入包含公里数")
            return null
        } else {
            taskSchedulRecord.custMaxKilo = maxKilo
        }
        val maxTime = activity.findViewById<EditText>(R.id.title_time_et).text.toString().trim()
        if (TextUtils.isEmpty(maxTime)) {
            ToastUtils.show("请输入包含时长")
            return null
        } else {
            taskSchedulRecord.custMaxTime = maxTime
        }

        return taskDetailVo
    }

}
