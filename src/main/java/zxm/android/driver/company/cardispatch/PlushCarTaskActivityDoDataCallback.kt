/*
 * Fills the PlushCarTaskActivity dispatch screen from a TaskDetailVo response. handleSuccess first
 * calls autoSetTemplate with 1 and then 3, then copies the order detail into the order views and
 * sets up the rider picker. When a task detail is present, it writes task values into views and
 * into activity fields such as carId, driverId, wayId and orderId. The task block runs after the
 * order block and writes some of the same views (dates, addresses, via, remark), so task values
 * win when both exist. Error responses change nothing on screen.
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
import zxm.android.driver.util.gone
import zxm.android.driver.util.visible
import zxm.android.driver.view.ScEditText
import zxm.view.CustomDrawableSizeRadioButton

/**
 * Holds the activity and writes results straight into its views and fields. The activity's layout
 * must already be set, because each findViewById result is cast with a plain as.
 */
internal class PlushCarTaskActivityDoDataCallback (private val activity: PlushCarTaskActivity) : HoCallback<TaskDetailVo>() {

    /**
     * Failures leave the screen as it was: no message is shown and no field changes.
     */
    override fun onErrorResponse(err: String) {

    }

    @SuppressLint("SetTextI18n")
    override fun handleSuccess(json: String, response: HoBaseResponse<TaskDetailVo>) {

        // These calls come before any body check, so they run even when the body is null.
        activity.autoSetTemplate(1)
        activity.autoSetTemplate(3)

        val body = response.body
        // With a null body, only the two template calls above take effect.
        if (body != null) {
            //调度模板
            val orderDetail = body.getOrderDetail()
            if (orderDetail != null) {
                (activity.findViewById(R.id.orderNo_tv) as TextView).setText(orderDetail.orderId)
                (activity.findViewById(R.id.title_order_et) as TextView).setText(orderDetail.orderId)
                // Maps useWay codes 1 to 4 to labels. Any other value, for example 5, leaves the
                // view's previous text in place.
                when (orderDetail.useWay) {
                    1 -> (activity.findViewById(R.id.useWay_tv) as TextView).setText("日租")
                    2 -> (activity.findViewById(R.id.useWay_tv) as TextView).setText("自驾")
                    3 -> (activity.findViewById(R.id.useWay_tv) as TextView).setText("单接/送")
                    4 -> (activity.findViewById(R.id.useWay_tv) as TextView).setText("长租")
                }
                (activity.findViewById(R.id.wayName_tv) as TextView).setText(orderDetail.wayName)
                (activity.findViewById(R.id.ues_car_time_tv) as TextView).setText(orderDetail.startDate)
                (activity.findViewById(R.id.use_car_end_tv) as TextView).setText(orderDetail.preEndDate)
                (activity.findViewById(R.id.useDayCar_tv) as TextView).setText(activity!!.calculateDay(
                        orderDetail.startDate!!,
                        orderDetail.preEndDate!!
                ) + "天")

                // Looks up car_level in the shared CommonRequest map. carLevelId is turned into a
                // string key, so id 2 is looked up as "2". A missing key gives a null level name.
                val levelMap = CommonRequest.getMap().get("car_level")
                val levelName = levelMap!![orderDetail.carLevelId.toString()]


                (activity.findViewById(R.id.car_level_tv) as TextView).setText(levelName)
                (activity.findViewById(R.id.seriesName_tv) as TextView).setText(orderDetail.seriesName)
                (activity.findViewById(R.id.title_startadd1_et) as EditText).setText(orderDetail.startAddr)
                (activity.findViewById(R.id.title_endadd1_et) as EditText).setText(orderDetail.endAddr)
                (activity.findViewById(R.id.remark_desc_et) as EditText).setText(orderDetail.remark)
                (activity.findViewById(R.id.title_via_et) as EditText).setText(orderDetail.travelDetail)
                // With no riders but a booker name, the booker name and phone go straight into the
                // contact fields and the picker arrows are hidden. Otherwise both fields become
                // non-focusable pickers that open showPopu.
                val orderRidersList = orderDetail.orderRidersList
                if ((orderRidersList == null || orderRidersList.isEmpty()) && !TextUtils.isEmpty(orderDetail.booker)) {
                    (activity.findViewById(R.id.order_contact) as ScEditText).setText(orderDetail.booker)
                    (activity.findViewById(R.id.order_contact_phone) as ScEditText).setText(orderDetail
                        .bookerTel)

                    (activity.findViewById(R.id.order_contact_arr) as ImageView).gone()
                    (activity.findViewById(R.id.order_contact_phone_arr) as ImageView).gone()


                } else {
                    (activity.findViewById(R.id.order_contact_arr) as ImageView).visible()
                    (activity.findViewById(R.id.order_contact_phone_arr) as ImageView).visible()
                    (activity.findViewById(R.id.order_contact) as ScEditText).hint = "请选择用车人"
                    (activity.findViewById(R.id.order_contact) as ScEditText).isFocusable = false
                    (activity.findViewById(R.id.order_contact) as ScEditText).setOnClickListener(
                            View.OnClickListener {
                                // The list is read again at click time, and a null list makes the
                                // tap do nothing.
                                val list = orderDetail.orderRidersList
                                if (list != null) {
                                    activity!!.showPopu(list)
                                }
                            })

                    (activity.findViewById(R.id.order_contact_phone) as ScEditText).hint = "请选择联系方式"
                    (activity.findViewById(R.id.order_contact_phone) as ScEditText).isFocusable = false
                    (activity.findViewById(R.id.order_contact_phone) as ScEditText).setOnClickListener(
                        View.OnClickListener {
                            // Opens the same rider popup as the contact field, so both fields
                            // share one picker.
                            val list = orderDetail.orderRidersList
                            if (list != null) {
                                activity!!.showPopu(list)
                            }
                        })
                }
            }

            //派车单
            val taskDetail = body.taskDetail
            // This block runs only when the response has a task detail. It fills the price and
            // limit fields and stores the IDs the activity needs later.
            if (taskDetail != null) {
                //从调度单中带过来的相关信息，比如 调度单ID  司机ID 取车网点
                activity.carId = taskDetail.carId
                activity.driver = taskDetail.driver
                activity.driverId = taskDetail.driverId
                // The schedule record's peer way name and ID win. Without a record, the activity
                // keeps its current values.
                activity.wayName = body.taskSchedulRecord?.peerWayName ?: activity.wayName
                activity.wayId = body.taskSchedulRecord?.peerWayId ?: activity.wayId
                activity.orderId = taskDetail.orderId

                (activity.findViewById(R.id.title_km_et) as EditText).setText(taskDetail.custMaxKilo)
                (activity.findViewById(R.id.title_time_et) as EditText).setText(taskDetail.custMaxTime)
                (activity.findViewById(R.id.title_allprice_et) as EditText).setText(taskDetail.custRentFee)

                (activity.findViewById(R.id.ues_car_time_tv) as TextView).setText(taskDetail.startDate)
                (activity.findViewById(R.id.use_car_end_tv) as TextView).setText(taskDetail.preEndDate)

                // A custFeeType of 1 passes false to updateCheck for the all-price and day-price
                // buttons. Any other value, for example 0 or 2, passes true.
                val feetype = taskDetail!!.custFeeType
                if (feetype == 1) {
                    activity!!.updateCheck(
                        false,
                        activity.findViewById(R.id.rb_allPrice) as CustomDrawableSizeRadioButton,
                        activity.findViewById(R.id.rb_dayPrice) as CustomDrawableSizeRadioButton
                    )
                } else {
                    activity!!.updateCheck(
                        true,
                        activity.findViewById(R.id.rb_allPrice) as CustomDrawableSizeRadioButton,
                        activity.findViewById(R.id.rb_dayPrice) as CustomDrawableSizeRadioButton
                    )
                }

                // isOwn is stored as an Int. A value of 1 hides the isown layout, and any other
                // value shows it.
                activity.isOwm = taskDetail.isOwn.toInt()
                if (activity.isOwm == 1) {
                    (activity.findViewById(R.id.isown_layout) as LinearLayout).gone()
                } else {
                    (activity.findViewById(R.id.isown_layout) as LinearLayout).visible()
                }

                if (body.taskSchedulRecord != null) {
                    val taskSchedulRecord = body.taskSchedulRecord

                    if (taskSchedulRecord != null) {
                        //结算配置
                        if ("1" == taskSchedulRecord.getSchedPayType()) {
                            // The mapping here is the reverse of custFeeType: a pay type of "1"
                            // passes true to the outside price buttons. Any other string,
                            // including null, passes false.
                            activity.updateCheck(
                                true,
                                activity.findViewById(R.id.rb_out_allprice) as CustomDrawableSizeRadioButton,
                                activity.findViewById(R.id.rb_out_dayprice) as CustomDrawableSizeRadioButton
                            )
                        } else {
                            activity.updateCheck(
                                false,
                                activity.findViewById(R.id.rb_out_allprice) as CustomDrawableSizeRadioButton,
                                activity.findViewById(R.id.rb_out_dayprice) as CustomDrawableSizeRadioButton
                            )
                        }

                        //限制
                        (activity.findViewById(R.id.title_out_allprice_et) as EditText).setText(taskSchedulRecord.getRentFee())
                        (activity.findViewById(R.id.title_km_et1) as EditText).setText(taskSchedulRecord.getMaxKilo())
                        (activity.findViewById(R.id.title_time_et1) as EditText).setText(taskSchedulRecord.getMaxTime())
                    }

                }

                // 标准模板显示
                (activity.findViewById(R.id.title_startadd1_et) as EditText).setText(taskDetail.startAddr)
                (activity.findViewById(R.id.title_endadd1_et) as EditText).setText(taskDetail.endAddr)
                (activity.findViewById(R.id.title_via_et) as EditText).setText(taskDetail.addrDetail)
                (activity.findViewById(R.id.remark_desc_et) as EditText).setText(taskDetail.remark)

                // body.taskDetail is the same object as taskDetail checked above, so seriesName
                // comes from the task.
                activity.seriesName = body.taskDetail.seriesName
                (activity.findViewById(R.id.title_car_et) as TextView).setText(taskDetail.seriesName)

                activity.driver = body.taskDetail.driver
                (activity.findViewById(R.id.title_driver_et) as EditText).setText(taskDetail.driver)

                // When an order detail exists, its way name replaces the peer way name set
                // earlier, and the company field shows the result. wayId keeps the value chosen
                // from the schedule record.
                activity.wayName = body.orderDetail?.wayName ?: activity.wayName
                (activity.findViewById(R.id.title_company_et) as EditText).setText(activity.wayName)
            }
        }
    }

}
