/*
 * Gathers the outbound dispatch fields from the screen of a PlushTaskActivity into a TaskDetailVo.
 * It reads the pay-type radio button and three required text inputs, and writes each value into
 * the record's taskSchedulRecord. It stops at the first empty input. The caller gets either the
 * filled object or null.
 */
package zxm.android.driver.company.cardispatch.dto

import android.text.TextUtils
import android.widget.EditText

import com.hjq.toast.ToastUtils

import zxm.android.driver.R
import zxm.android.driver.company.cardispatch.PlushTaskActivity
import zxm.android.driver.company.cardispatch.vo.TaskDetailVo
import zxm.view.CustomDrawableSizeRadioButton

class CreateOutCarParame(var activity: PlushTaskActivity) {
    // 根据界面输入填充同行调度参数，输入为空时提示并返回null
    fun createOutCarParame(taskDetailVo: TaskDetailVo?): TaskDetailVo? {
        val rb_out_distprice = activity.findViewById<CustomDrawableSizeRadioButton>(R.id.rb_out_allprice)
        // The tag is compared with the string "1". Any other tag, null included, selects pay type
        // "2". Both branches attach the same fee template list from the activity.
        if ("1" == rb_out_distprice.tag) {
            taskDetailVo?.taskSchedulRecord?.schedPayType = "1"
            taskDetailVo?.peerFeeTemplateList = activity.peerFeeTemplateList
        } else {
            taskDetailVo?.taskSchedulRecord?.schedPayType = "2"
            taskDetailVo?.peerFeeTemplateList = activity.peerFeeTemplateList
        }

        val title_out_allprice_et1 = activity.findViewById<EditText>(R.id.title_out_allprice_et)
        val title_out_allprice_et1s = title_out_allprice_et1.text.toString()
        val title_out_allprice_et11s = title_out_allprice_et1s.trim()
        // Input is trimmed first, so whitespace alone counts as empty. Fields are checked in
        // order: fee, kilometres, duration. On the first empty one a toast names the missing field
        // and null is returned, but the values already written stay on the passed object.
        if (TextUtils.isEmpty(title_out_allprice_et11s)) {
            ToastUtils.show("同行调度费用")
            return null
        } else {
            taskDetailVo?.taskSchedulRecord?.rentFee = title_out_allprice_et11s
        }

        val title_km_et1 = activity.findViewById<EditText>(R.id.title_km_et1)
        val title_km_et1s = title_km_et1.text.toString()
        val title_km_et11s = title_km_et1s.trim()
        if (TextUtils.isEmpty(title_km_et11s)) {
            ToastUtils.show("同行包含公里数")
            return null
        } else {
            taskDetailVo?.taskSchedulRecord?.maxKilo = title_km_et11s
        }
        val title_time_et1 = activity.findViewById<EditText>(R.id.title_time_et1)
        val title_time_et1s = title_time_et1.text.toString()
        val title_time_et11s = title_time_et1s.trim()
        if (TextUtils.isEmpty(title_time_et11s)) {
            ToastUtils.show("同行包含时长")
            return null
        } else {
            taskDetailVo?.taskSchedulRecord?.maxTime = title_time_et11s
        }

        // Reached only when all three inputs are filled. A null taskDetailVo still ends here and
        // returns null, because every write is a safe call.
        taskDetailVo?.taskSchedulRecord?.peerWayId = activity.wayId
        return taskDetailVo
    }


}
