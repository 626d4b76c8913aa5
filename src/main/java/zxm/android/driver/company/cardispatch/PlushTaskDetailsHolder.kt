/*
 * Loads one dispatch task's details from the server and writes them into the views of the
 * PlushTaskActivity it was built with. doData sends the task id as JSON. On a successful response
 * that has a body, it stores the result in mTaskDetailVo and calls setDetailsUi. setDetailsUi
 * reads the task part, the order part and the scheduling record in turn. The task state picks
 * which rows, labels and menus show, the scheduling type picks which scheduling option stays
 * visible, and the isOwn flag picks whether only customer fees or also the schedule-record fees
 * are filled in.
 */
package zxm.android.driver.company.cardispatch

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import zxm.android.driver.R
import zxm.android.driver.company.cardispatch.vo.TaskDetailVo
import zxm.android.driver.config.CommonRequest
import zxm.android.driver.config.http.HoBaseResponse
import zxm.android.driver.config.http.HoCallback
import zxm.android.driver.config.http.OkgoNet
import zxm.android.driver.util.TimeUtils
import zxm.android.driver.util.gone
import zxm.android.driver.util.visible
import zxm.android.driver.view.ScEditText
import zxm.util.GsonUtil
import zxm.view.CustomDrawableSizeRadioButton

/**
 * Keeps no view references of its own: every view is found with findViewById on the given
 * activity, so that activity's layout must contain all the ids used below.
 */
class PlushTaskDetailsHolder(var plushTaskActivity: PlushTaskActivity) {
    /**
     * Task part of the last response; null until setDetailsUi runs, or when the response has no
     * task part.
     */
    var mtaskDetail: TaskDetailVo.TaskDetailRespBean? = null
    /**
     * Task state parsed in setDetailsUi; it stays 0 until a response with a task part arrives.
     */
    var mstate:Int=0
    /**
     * Whole last response, assigned before any view is filled.
     */
    var mTaskDetailVo: TaskDetailVo? = null

     fun doData(taskId: String) {
        // The request body is a JSON object with the single key taskId.
        val params = HashMap<String, String>()
        params["taskId"] = taskId
        val jsonParams = GsonUtil.toJson(params)
        val url = "http://203.0.113.1:8080/car/message/task/queryTaskDetail"
        OkgoNet.getInstance()
            .post(url, jsonParams, object : HoCallback<TaskDetailVo>() {
                @SuppressLint("SetTextI18n")
                override fun handleSuccess(json: String, response: HoBaseResponse<TaskDetailVo>) {
                    // A response without a body changes neither the fields nor the views.
                    response.body?.let {
                        mTaskDetailVo=it
                        setDetailsUi(it)
                    }
                }
                override fun onErrorResponse(err: String) {

                }
            })
    }

    /**
     * Fills the views in three passes over the response: task state and menus from taskDetail,
     * order data from orderDetail, then scheduling and fees from taskDetail and taskSchedulRecord.
     * A null part skips only its own pass.
     */
    private fun setDetailsUi(mTaskDetailVo: TaskDetailVo) {
        mtaskDetail = mTaskDetailVo.taskDetail
        mtaskDetail?.let {
            // Writes carId and driverId back into the activity, so the activity has them only
            // after a response with a task part has been shown.
            plushTaskActivity.carId = it.carId
            plushTaskActivity.driverId = it.driverId
            plushTaskActivity.findViewById<LinearLayout>(R.id.state_ll).visible()
            plushTaskActivity.findViewById<TextView>(R.id.task_state_tv)
                .setText(TaskState.getTaskState(it.state.toInt()))
            mstate = it.state.toInt()
            // The state checks below are separate, not exclusive. For example, state 4 shows the
            // end-time row and then hides the menu and edit button. Its cancel label is left
            // unchanged because 4 is in neither label list.
            when (mstate) {
                4 -> {
                    plushTaskActivity.findViewById<TextView>(R.id.task_end_time_tv).setText(it.endDate)
                    plushTaskActivity.findViewById<LinearLayout>(R.id.task_end_time_ll).visible()
                    plushTaskActivity.findViewById<View>(R.id.task_end_time_v).visible()
                }
            }
            when (mstate) {
                // States 1, 2, 3, 6, 7 and 8 label the action "cancel task". State 5 below labels
                // it "delete task".
                1, 2, 3, 6, 7,8-> {
                    plushTaskActivity.findViewById<TextView>(R.id.cancel_tv).setText("取消任务")
                }
            }
            when (mstate) {
                5 -> {
                    plushTaskActivity.findViewById<TextView>(R.id.cancel_tv).setText("删除任务")
                }
            }
            when (mstate) {
                // States 4 and 9 hide the menu and the edit button. Every other state, 0 included,
                // shows them.
                4,9 ->
                {
                    plushTaskActivity.findViewById<LinearLayout>(R.id.memu_ll).gone()
                    plushTaskActivity.findViewById<TextView>(R.id.edit_tv).gone()
                }
                else->{
                    plushTaskActivity.findViewById<LinearLayout>(R.id.memu_ll).visible()
                    plushTaskActivity.findViewById<TextView>(R.id.edit_tv).visible()
                }
            }
        }

        mTaskDetailVo.orderDetail?.let {
            // Both contact fields are disabled before the branch below chooses how they are
            // filled.
            plushTaskActivity.findViewById<ScEditText>(R.id.order_contact).isEnabled=false
            plushTaskActivity.findViewById<ScEditText>(R.id.order_contact_phone).isEnabled=false

            plushTaskActivity.findViewById<TextView>(R.id.orderNo_tv).setText(it.orderId)
            plushTaskActivity.findViewById<TextView>(R.id.seriesName_tv).setText(it.seriesName)
            // useWay 1 to 4 map to daily rental, self-drive, single pickup/drop-off and long-term
            // rental. Any other value leaves the label's previous text.
            when (it.useWay) {
                1 -> {
                    plushTaskActivity.findViewById<TextView>(R.id.useWay_tv).setText("日租")
                }
                2 -> {
                    plushTaskActivity.findViewById<TextView>(R.id.useWay_tv).setText("自驾")
                }
                3 -> {
                    plushTaskActivity.findViewById<TextView>(R.id.useWay_tv).setText("单接/送")
                }
                4 -> {
                    plushTaskActivity.findViewById<TextView>(R.id.useWay_tv).setText("长租")
                }
            }
            plushTaskActivity.findViewById<TextView>(R.id.wayName_tv).setText(it.wayName)

            // The same start and expected-end dates go into two pairs of views, the tv1 pair and
            // the tv2 pair.
            plushTaskActivity.findViewById<TextView>(R.id.ues_car_time_tv1).setText(it.startDate)
            plushTaskActivity.findViewById<TextView>(R.id.use_car_end_tv1).setText(it.preEndDate)

            plushTaskActivity.findViewById<TextView>(R.id.ues_car_time_tv2).setText(it.startDate)
            plushTaskActivity.findViewById<TextView>(R.id.use_car_end_tv2).setText(it.preEndDate)

            // The day count comes from TimeUtils.calculateDay on the two dates, with the day
            // suffix appended.
            plushTaskActivity.findViewById<TextView>(R.id.useDayCar_tv).setText(TimeUtils.calculateDay(it.startDate,it.preEndDate)+"天")

            // The car-level lookup map must already be loaded into CommonRequest under car_level.
            // Without it, the non-null assertion throws here.
            val levelNameMap: HashMap<String, String> = CommonRequest.getMap()[CommonRequest.car_level]!! as HashMap<String, String>
            // carLevelId is turned into a string key. An id missing from the map gives null, which
            // sets empty text.
            val levelName = levelNameMap[it.carLevelId.toString()]
            plushTaskActivity.findViewById<TextView>(R.id.car_level_tv).setText(levelName)

            // The booker is shown directly only when there are no riders and the booker name is
            // non-empty. In every other case, such as riders present or both empty, the fields
            // become pickers.
            if ((it.orderRidersList.isNullOrEmpty() && !TextUtils.isEmpty(it.booker))) {
                plushTaskActivity.findViewById<ImageView>(R.id.order_contact_arr).gone()
                plushTaskActivity.findViewById<ImageView>(R.id.order_contact_phone_arr).gone()
                plushTaskActivity.findViewById<ScEditText>(R.id.order_contact).setText(it.booker)
                plushTaskActivity.findViewById<ScEditText>(R.id.order_contact_phone).setText(it.bookerTel)
            } else {
                plushTaskActivity.findViewById<ImageView>(R.id.order_contact_arr).visible()
                plushTaskActivity.findViewById<ImageView>(R.id.order_contact_phone_arr).visible()
                plushTaskActivity.findViewById<ScEditText>(R.id.order_contact).hint = "请选择用车人"
                plushTaskActivity.findViewById<ScEditText>(R.id.order_contact).setFocusable(false)
                // The fields are made non-focusable so they take no typed input. Tapping either
                // one passes this order's riders list to the activity's showPopu.
                plushTaskActivity.findViewById<ScEditText>(R.id.order_contact).setOnClickListener { _ ->
                    it.orderRidersList
                    plushTaskActivity.showPopu(it.orderRidersList)
                }

                plushTaskActivity.findViewById<ScEditText>(R.id.order_contact_phone).hint = "请选择联系方式"
                plushTaskActivity.findViewById<ScEditText>(R.id.order_contact_phone).setFocusable(false)
                plushTaskActivity.findViewById<ScEditText>(R.id.order_contact_phone).setOnClickListener { _ ->
                    it.orderRidersList
                    plushTaskActivity.showPopu(it.orderRidersList)
                }
            }


            // Order addresses and remark go into the "2" fields. The task's own addresses go into
            // the "1" fields further down.
            plushTaskActivity.findViewById<EditText>(R.id.title_startadd2_et).setText(it.startAddr)//起始位置
            plushTaskActivity.findViewById<EditText>(R.id.title_endadd2_et).setText(it.endAddr)//终点位置

            plushTaskActivity.findViewById<EditText>(R.id.remark_desc2_et).setText(it.remark)//备注
        }
        mTaskDetailVo.taskDetail?.let {
            val schedulType = it.schedulType
        }

        // isown is false only when schedulType is exactly "2". A null taskDetail gives null !=
        // "2", which is true.
        var isown = mTaskDetailVo.taskDetail?.schedulType != "2"
        if (isown) {
            // In each branch the visible scheduling button has its compound drawables cleared. The
            // other button and its layout are hidden.
            plushTaskActivity.findViewById<View>(R.id.rb_scheduling1_layout).visible()
            plushTaskActivity.findViewById<CustomDrawableSizeRadioButton>(R.id.rb_scheduling1)
                .setCompoundDrawables(null, null, null, null)
            plushTaskActivity.findViewById<CustomDrawableSizeRadioButton>(R.id.rb_scheduling2)
                .gone()
            plushTaskActivity.findViewById<View>(R.id.rb_scheduling2_layout).gone()
        } else {
            plushTaskActivity.findViewById<CustomDrawableSizeRadioButton>(R.id.rb_scheduling2)
                .setCompoundDrawables(null, null, null, null)
            plushTaskActivity.findViewById<View>(R.id.rb_scheduling2_layout).visible()
            plushTaskActivity.findViewById<View>(R.id.rb_scheduling1_layout).gone()
            plushTaskActivity.findViewById<CustomDrawableSizeRadioButton>(R.id.rb_scheduling1).gone()
        }
        if (isown) {
            // A null taskDetail makes this comparison false, so the else branch runs and shows
            // isown_layout.
            if (mTaskDetailVo.taskDetail?.isOwn.equals("1")) {
                mTaskDetailVo.taskDetail?.let {
                    // A custFeeType of 1 passes false to updateCheck and titles the price as a
                    // daily fee. Any other value, including null, passes true and uses the
                    // all-inclusive title.
                    when (it.custFeeType) {
                        1 -> {//1:日租费用;2:全包费用
                            plushTaskActivity.updateCheck(
                                false,
                                plushTaskActivity.findViewById<CustomDrawableSizeRadioButton>(R.id.rb_allPrice),
                                plushTaskActivity.findViewById<CustomDrawableSizeRadioButton>(R.id.rb_dayPrice)
                            )
                            plushTaskActivity.findViewById<TextView>(R.id.title_allprice_tv).setText("日租费用")
                        }
                        else -> {
                            plushTaskActivity.updateCheck(
                                true,
                                plushTaskActivity.findViewById<CustomDrawableSizeRadioButton>(R.id.rb_allPrice),
                                plushTaskActivity.findViewById<CustomDrawableSizeRadioButton>(R.id.rb_dayPrice)
                            )
                            plushTaskActivity.findViewById<TextView>(R.id.title_allprice_tv).setText("全包费用")
                        }
                    }

                    plushTaskActivity.findViewById<EditText>(R.id.title_allprice_et)
                        .setText(it.custRentFee?.toString())
                    plushTaskActivity.findViewById<EditText>(R.id.title_km_et)
                        .setText(it.custMaxKilo?.toString())
                    plushTaskActivity.findViewById<EditText>(R.id.title_time_et)
                        .setText(it.custMaxTime?.toString())
                    plushTaskActivity.findViewById<EditText>(R.id.title_driver_et)
                        .setText(it.driver)
                    // In the own case only customer figures are filled, so the extra layout stays
                    // hidden.
                    plushTaskActivity.findViewById<LinearLayout>(R.id.isown_layout).gone()

                    plushTaskActivity.findViewById<EditText>(R.id.title_startadd1_et)
                        .setText(it.startAddr)
                    plushTaskActivity.findViewById<EditText>(R.id.title_endadd1_et)
                        .setText(it.endAddr)
                    plushTaskActivity.findViewById<EditText>(R.id.remark_desc_et)
                        .setText(it.remark)
                    plushTaskActivity.findViewById<EditText>(R.id.title_via_et)
                        .setText(it.addrDetail)
                }
            } else {

                // Otherwise the extra layout is shown and filled from taskSchedulRecord, while the
                // customer figures fill the same fields as in the own case.
                plushTaskActivity.findViewById<LinearLayout>(R.id.isown_layout).visible()
                // Without a schedule record, the "1"/out fields keep whatever they held before.
                mTaskDetailVo.taskSchedulRecord?.let {
                    plushTaskActivity.findViewById<EditText>(R.id.title_out_allprice_et)
                        .setText(it.rentFee.toString())
                    plushTaskActivity.findViewById<EditText>(R.id.title_km_et1)
                        .setText(it.maxKilo.toString())
                    plushTaskActivity.findViewById<EditText>(R.id.title_time_et1)
                        .setText(it.maxTime.toString())

                }
                mTaskDetailVo.taskDetail?.let {
                    plushTaskActivity.findViewById<EditText>(R.id.title_allprice_et)
                        .setText(it.custRentFee.toString())
                    plushTaskActivity.findViewById<EditText>(R.id.title_km_et)
                        .setText(it.custMaxKilo.toString())
                    plushTaskActivity.findViewById<EditText>(R.id.title_time_et)
                        .setText(it.custMaxTime.toString())
                    plushTaskActivity.findViewById<EditText>(R.id.title_driver_et)
                        .setText(it.driver)
                    plushTaskActivity.findViewById<EditText>(R.id.title_startadd1_et)
                        .setText(it.startAddr)
                    plushTaskActivity.findViewById<EditText>(R.id.title_endadd1_et)
                        .setText(it.endAddr)
                    plushTaskActivity.findViewById<EditText>(R.id.remark_desc_et)
                        .setText(it.remark)
                    plushTaskActivity.findViewById<EditText>(R.id.title_via_et)
                        .setText(it.addrDetail)
                }
            }
        }


    }
}
