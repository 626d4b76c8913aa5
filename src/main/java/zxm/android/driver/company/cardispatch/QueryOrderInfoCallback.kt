/*
 * Fills the car dispatch screen from a queried order. On success it stores the order data and id
 * on the activity, then writes the order number, use type, dates, day count, car level, series,
 * addresses, remark and route into views. The contact fields take one of two modes: a picker
 * driven by rider click listeners, or the booker's name and phone shown directly.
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

class QueryOrderInfoCallback(val activity: PlushCarTaskActivity, private val orderId: String) : HoCallback<QueryOrderInfoVo>() {
    @SuppressLint("SetTextI18n")
    override fun handleSuccess(json: String, response: HoBaseResponse<QueryOrderInfoVo>) {
        // A null body skips everything, so the activity keeps whatever order state and views it
        // had before.
        val queryOrderInfoVo = response.body
        if (queryOrderInfoVo != null) {
            activity.mQueryOrderInfoVo = queryOrderInfoVo
            activity.orderId = orderId
            //派车单号
            activity.findViewById<TextView>(R.id.orderNo_tv).text = orderId
            activity.findViewById<TextView>(R.id.title_order_et).text = orderId

            // Only codes 1 to 4 have labels; any other value leaves the use type text unchanged.
            when (queryOrderInfoVo.useWay) {
                1 -> activity.findViewById<TextView>(R.id.useWay_tv).text = "日租"
                2 -> activity.findViewById<TextView>(R.id.useWay_tv).text = "自驾"
                3 -> activity.findViewById<TextView>(R.id.useWay_tv).text = "单接/送"
                4 -> activity.findViewById<TextView>(R.id.useWay_tv).text = "长租"
            }

            /**
             * 用车类型
             */
            activity.findViewById<TextView>(R.id.wayName_tv).text = queryOrderInfoVo.wayName

            /**
             * 用车日 & 还车日
             */
            activity.findViewById<TextView>(R.id.ues_car_time_tv).text = queryOrderInfoVo.startDate
            activity.findViewById<TextView>(R.id.use_car_end_tv).text = queryOrderInfoVo.preEndDate
            // The day count comes from the activity's calculateDay on the start and planned end
            // dates, with "天" appended.
            activity.findViewById<TextView>(R.id.useDayCar_tv).text = activity.calculateDay(queryOrderInfoVo.startDate, queryOrderInfoVo.preEndDate).toString() + "天"

            // The car_level table is keyed by the level id as a string; the !! throws if the
            // common map has no "car_level" entry, and an unknown id shows empty text.
            val carLevelStr = (CommonRequest.getMap()["car_level"]!! as HashMap<String, String>)[queryOrderInfoVo.carLevelId.toString()]
            activity.findViewById<TextView>(R.id.car_level_tv).text = carLevelStr

            //车系
            activity.findViewById<TextView>(R.id.seriesName_tv).text = queryOrderInfoVo.seriesName

            activity.findViewById<EditText>(R.id.title_startadd1_et).setText(queryOrderInfoVo.startAddr)
            activity.findViewById<EditText>(R.id.title_endadd1_et).setText(queryOrderInfoVo.endAddr)
            activity.findViewById<EditText>(R.id.remark_desc_et).setText(queryOrderInfoVo.remark)
            activity.findViewById<EditText>(R.id.title_via_et).setText(queryOrderInfoVo.travelDetail)
            // Picker mode is used when riders exist or no booker is filled in; otherwise the
            // booker is shown as already chosen.
            if (!queryOrderInfoVo.orderRidersList.isNullOrEmpty() || TextUtils.isEmpty(queryOrderInfoVo.booker)) {
                //联系人没有回填
                activity.findViewById<ImageView>(R.id.order_contact_arr).visible()
                activity.findViewById<ImageView>(R.id.order_contact_phone_arr).visible()

                activity.findViewById<ScEditText>(R.id.order_contact).hint = "请选择用车人"
                //设置不能编辑
                activity.findViewById<ScEditText>(R.id.order_contact).run { isFocusable = false }
                //设置点击事件
                activity.findViewById<ScEditText>(R.id.order_contact).setOnClickListener(QueryOrderRidersClickListener1(queryOrderInfoVo, this))
                activity.findViewById<ScEditText>(R.id.order_contact_phone).hint = "请选择联系方式"
                activity.findViewById<ScEditText>(R.id.order_contact_phone).run { isFocusable = false }
                activity.findViewById<ScEditText>(R.id.order_contact_phone).setOnClickListener(QueryOrderRidersClickListener2(queryOrderInfoVo, this))
            } else {
                //联系人已回填
                activity.findViewById<ScEditText>(R.id.order_contact).setText(queryOrderInfoVo.booker)
                activity.findViewById<ScEditText>(R.id.order_contact_phone).setText(queryOrderInfoVo.bookerTel)
                activity.findViewById<ImageView>(R.id.order_contact_arr).gone()
                activity.findViewById<ImageView>(R.id.order_contact_phone_arr).gone()

            }
        }

    }

    /**
     * Failures are swallowed, so the screen keeps its earlier contents.
     */
    override fun onErrorResponse(err: String) {
    }
}
