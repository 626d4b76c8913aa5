/*
 * Builds a TaskDetailVo for a dispatch submission by reading the PlushTaskActivity screen.
 * CreateCusCarParame fills the base object first. For schedule type "1", the activity's car and
 * driver ids are copied in, the outside-car builder runs when isOwn is "0", and the start, end and
 * via fields are required. Any other schedule type goes through CreateFastPushCarParame instead. A
 * null from any builder, or an empty required field, ends the call with null, and the finished
 * object is logged as JSON.
 */
package zxm.android.driver.company.cardispatch.requst

import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.EditText

import com.hjq.toast.ToastUtils

import zxm.android.driver.R
import zxm.android.driver.company.cardispatch.PlushTaskActivity
import zxm.android.driver.company.cardispatch.dto.CreateCusCarParame
import zxm.android.driver.company.cardispatch.dto.CreateFastPushCarParame
import zxm.android.driver.company.cardispatch.dto.CreateOutCarParame
import zxm.android.driver.company.cardispatch.vo.TaskDetailVo
import zxm.util.GsonUtil

class PlushTaskEditRequst(var plushTaskActivity: PlushTaskActivity) {
    fun getPlushTaskEditRequst(isOwn: String,scheduType: String, riderId:String?): TaskDetailVo?{
        val taskDetailVo = TaskDetailVo()
        val taskDetail = TaskDetailVo.TaskDetailRespBean()
        taskDetailVo.taskDetail = taskDetail

        val createCusCarParame = CreateCusCarParame(plushTaskActivity)
        val createOutCarParame = CreateOutCarParame(plushTaskActivity)
        val createFastPushCarParame = CreateFastPushCarParame(plushTaskActivity)

        //创建客运调度
        var vo = createCusCarParame.createOutCarParame(taskDetailVo)
        if (vo == null) {
            return null
        }
         // A fresh schedule record is attached to whatever the base builder returned, before
         // either branch runs.
         vo!!.taskSchedulRecord = TaskDetailVo.TaskSchedulRecordBean()
        when (scheduType) {
            "1" -> {
                taskDetail!!.carId = plushTaskActivity.carId
                taskDetail!!.driverId = plushTaskActivity.driverId
                taskDetail!!.isOwn = isOwn
                taskDetail!!.schedulType = scheduType
                // isOwn is stored before it is compared, so "0" sends vo through
                // CreateOutCarParame, whose result replaces vo; a null from that builder aborts
                // the whole request.
                if (taskDetail!!.isOwn == "0") {
                    //创建外调参数
                    val outCarParame = createOutCarParame.createOutCarParame(vo)
                    if (outCarParame == null) {
                        return null
                    }
                    vo = outCarParame
                }

                //起始地点1
                val title_startadd1 = plushTaskActivity!!.findViewById<View>(R.id.title_startadd1_et) as EditText
                val str_title_startadd1 = title_startadd1!!.text.toString().trim()
                // The start, end and via addresses are checked in that order; the first one that
                // is empty after trimming shows its toast and returns null, so the fields after it
                // are never read.
                if (!TextUtils.isEmpty(str_title_startadd1)) {
                    taskDetail!!.startAddr = str_title_startadd1
                } else {
                    ToastUtils.show("请选择出发地")
                    return null
                }
                //目的地1
                val title_endadd1 = plushTaskActivity!!.findViewById<View>(R.id.title_endadd1_et) as EditText
                val str_title_endadd1 = title_endadd1!!.text.toString().trim()
                if (!TextUtils.isEmpty(str_title_endadd1)) {
                    taskDetail!!.endAddr = (str_title_endadd1)
                } else {
                    ToastUtils.show("请选择目的地")
                    return null
                }
                //途径
                val title_via = plushTaskActivity!!.findViewById<View>(R.id.title_via_et) as EditText
                val str_title_via = title_via!!.text.toString().trim()
                if (!TextUtils.isEmpty(str_title_via)) {
                    taskDetail!!.addrDetail = (str_title_via)
                } else {
                    ToastUtils.show("请选输入途径")
                    return null
                }
                //备注
                val remark_desc_et = plushTaskActivity!!.findViewById<View>(R.id.remark_desc_et) as EditText
                // The remark is optional, so an empty field is stored as an empty string.
                taskDetail!!.remark = (remark_desc_et.text.toString().trim())

                taskDetail!!.riderId = riderId

            }
            else -> {
                //创建快速调度
                val outCarParame_fast = createFastPushCarParame.createOutCarParame(vo)
                if (outCarParame_fast == null) {
                    return null
                }
                vo = outCarParame_fast
            }
        }
        // The JSON string is only written to the log; the caller receives the object itself.
        val json = GsonUtil.toJson(vo)
        Log.i("args",json)
        return vo
    }
}
