/*
 * Fills the order screen of PlushTaskActivity from the order details that a request returns, but
 * only when the response body is non-null. It keeps the body on the activity, then writes the
 * order, trip, car and address data into views looked up by id. Last it decides how the contact
 * fields work: they are filled straight from the booker, or they become tap-only pickers that open
 * the activity's rider popup. A null body leaves every view as it was, and onErrorResponse has no
 * body, so a failed request changes nothing either.
 */
package zxm.android.driver.company.cardispatch

import android.annotation.SuppressLint
import android.text.TextUtils
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import zxm.android.driver.R
import zxm.android.driver.company.order.vo.QueryOrderInfoVo
import zxm.android.driver.config.CommonRequest
import zxm.android.driver.config.http.HoBaseResponse
import zxm.android.driver.config.http.HoCallback
import zxm.android.driver.util.gone
import zxm.android.driver.util.visible
import zxm.android.driver.view.ScEditText

class PlushTaskActivityDataCallback(private val activity: PlushTaskActivity): HoCallback<QueryOrderInfoVo>() {

    @SuppressLint("SetTextI18n")
    override fun handleSuccess(json: String, response: HoBaseResponse<QueryOrderInfoVo>) {
        val queryOrderInfoVo = response.body
        if (queryOrderInfoVo != null) {
            // Saved before any view is touched, so the activity holds the order even if a later
            // view update throws.
            activity.mQueryOrderInfoVo = queryOrderInfoVo


            val orderNoTv = activity.findViewById<TextView>(R.id.orderNo_tv)
            orderNoTv.setText(queryOrderInfoVo.orderId)

            // 根据用车方式设置文本
            when (queryOrderInfoVo.useWay) {
                // A useWay outside 1 to 4 leaves useWay_tv showing whatever text it had before.
                1 -> activity.findViewById<TextView>(R.id.useWay_tv).setText("日租")
                2 -> activity.findViewById<TextView>(R.id.useWay_tv).setText("自驾")
                3 -> activity.findViewById<TextView>(R.id.useWay_tv).setText("单接/送")
                4 -> activity.findViewById<TextView>(R.id.useWay_tv).setText("长租")
            }

            // 设置业务类型名称
            val wayNameTv = activity.findViewById<TextView>(R.id.wayName_tv)
            wayNameTv.setText(queryOrderInfoVo.wayName)

            // 设置用车开始和结束时间
            activity.findViewById<TextView>(R.id.ues_car_time_tv1).setText(queryOrderInfoVo.startDate)
            activity.findViewById<TextView>(R.id.use_car_end_tv1).setText(queryOrderInfoVo.preEndDate)
            // The same start and planned end dates go into two pairs of views, tv1 and tv2;
            // addresses and remark are likewise written twice, further down.
            activity.findViewById<TextView>(R.id.ues_car_time_tv2).setText(queryOrderInfoVo.startDate)
            activity.findViewById<TextView>(R.id.use_car_end_tv2).setText(queryOrderInfoVo.preEndDate)

            // 计算用车天数并设置
            val useDayCarTv = activity.findViewById<TextView>(R.id.useDayCar_tv)
            val startDate: String = queryOrderInfoVo.startDate
            val preEndDate: String = queryOrderInfoVo.preEndDate
            // The activity's calculateDay turns the two date strings into a count, shown with the
            // suffix 天.
            useDayCarTv.setText("${activity.calculateDay(startDate, preEndDate)}天")

            // 设置车型等级
            val carLeveValue = CommonRequest.getMap()[CommonRequest.car_level]!![queryOrderInfoVo.carLevelId.toString()]
            // The car level id is turned into a string and used as the key into the car_level
            // table from CommonRequest, and the name found there is shown.
            activity.findViewById<TextView>(R.id.car_level_tv).setText(carLeveValue)

            // 设置车型名称
            activity.findViewById<TextView>(R.id.seriesName_tv).setText(queryOrderInfoVo.seriesName)

            // 设置预约人信息
            val order_contact = queryOrderInfoVo.booker
            val order_contact_phone = queryOrderInfoVo.bookerTel
            // 乘车人信息
            val orderRidersList = queryOrderInfoVo.orderRidersList

            // 设置起止地址、备注及途经信息
            activity.findViewById<EditText>(R.id.title_startadd1_et).setText(queryOrderInfoVo.startAddr)
            activity.findViewById<EditText>(R.id.title_endadd1_et).setText(queryOrderInfoVo.endAddr)
            activity.findViewById<EditText>(R.id.remark_desc_et).setText(queryOrderInfoVo.remark)
            activity.findViewById<EditText>(R.id.title_via_et).setText(queryOrderInfoVo.travelDetail)

            // 如果乘车人信息为空且预约人信息不为空，设置预约人相关信息
            if ((orderRidersList == null || orderRidersList.isEmpty()) && !TextUtils.isEmpty(order_contact)) {
                activity.findViewById<ScEditText>(R.id.order_contact).setText(order_contact)
                activity.findViewById<ScEditText>(R.id.order_contact_phone).setText(order_contact_phone)
                activity.findViewById<ImageView>(R.id.order_contact_arr).gone()
                activity.findViewById<ImageView>(R.id.order_contact_phone_arr).gone()
            } else {
            // 否则，显示相关箭头，设置相关点击事件，从乘车人列表中选择
                activity.findViewById<ImageView>(R.id.order_contact_arr).visible()
                activity.findViewById<ImageView>(R.id.order_contact_phone_arr).visible()
                activity.findViewById<ScEditText>(R.id.order_contact).setHint("请选择用车人")
                // Without focus, a tap reaches the click listener and opens the rider list, so no
                // keyboard appears.
                activity.findViewById<ScEditText>(R.id.order_contact).setFocusable(false)
                activity.findViewById<ScEditText>(R.id.order_contact).setOnClickListener {
                    // The list is checked at click time, so a null rider list makes the tap do
                    // nothing.
                    if (queryOrderInfoVo.orderRidersList != null) {
                        activity.showPopu(queryOrderInfoVo.orderRidersList)
                    }
                }
                activity.findViewById<ScEditText>(R.id.order_contact_phone).setHint("请选择联系方式")
                activity.findViewById<ScEditText>(R.id.order_contact_phone).setFocusable(false)
                activity.findViewById<ScEditText>(R.id.order_contact_phone).setOnClickListener {
                    if (queryOrderInfoVo.orderRidersList != null) {
                        activity.showPopu(queryOrderInfoVo.orderRidersList)
                    }
                }
            }
            // 设置其他文本
            activity.findViewById<EditText>(R.id.title_startadd2_et).setText(queryOrderInfoVo.startAddr)
            activity.findViewById<EditText>(R.id.title_endadd2_et).setText(queryOrderInfoVo.endAddr)
            activity.findViewById<EditText>(R.id.remark_desc2_et).setText(queryOrderInfoVo.remark)
        }
    }

    // 错误响应
    override fun onErrorResponse(err: String) {
    }
}
