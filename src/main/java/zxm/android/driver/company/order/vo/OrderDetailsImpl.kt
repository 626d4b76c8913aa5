/*
 * Fetches one order's details from the server and copies them into the form of an
 * AddOrderActivity. loadData keeps the activity and order id, posts the query, and on success
 * caches the response body and calls showCommData. showCommData marks the order's use way as
 * selected and hands off to one of four fill methods, one per use-way code. It then fills the car
 * and contact fields that all use ways share. Every show method reads the cached fields and does
 * nothing until both the activity and the details are set. calculateTime turns the start and end
 * strings into the day count shown in the form.
 */
package zxm.android.driver.company.order.vo

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.HashMap

import org.joda.time.DateTime
import org.joda.time.Days

import zxm.android.driver.R
import zxm.android.driver.company.order.AddOrderActivity
import zxm.android.driver.company.order.dto.QueryOrderInfoDto
import zxm.android.driver.config.CommonRequest
import zxm.android.driver.config.http.HoBaseResponse
import zxm.android.driver.config.http.HoCallback
import zxm.android.driver.config.http.OkgoNet
import zxm.android.driver.util.GlideUtils
import zxm.util.GsonUtil
import zxm.util.LogX

//数据展示逻辑实现类
class OrderDetailsImpl : OrderDetails {
    /**
     * Stored by loadData. It is only written here, never read.
     */
    var orderId: String? = null
    /**
     * Target screen for every fill method. It is held from loadData onward, and each show method
     * skips its work while it is null.
     */
    var activity: AddOrderActivity? = null
    /**
     * Cached response body. It is null until the server's success callback runs, so calling a show
     * method earlier has no effect.
     */
    var orderDetailsVo: OrderDetailsVo? = null

    override fun loadData(orderId: String, activity: AddOrderActivity) {
        this.activity = activity
        this.orderId = orderId
        val json = GsonUtil.toJson(QueryOrderInfoDto(orderId))
        // The order id is sent as a JSON body. The success callback caches the body and then
        // triggers the whole fill chain from showCommData.
        OkgoNet.getInstance().post("http://203.0.113.10:8080/car/message/order/queryOrderDetail", json, object : HoCallback<OrderDetailsVo>() {
            override fun handleSuccess(json: String, response: HoBaseResponse<OrderDetailsVo>) {
                orderDetailsVo = response.body
                showCommData()
            }

            override fun onErrorResponse(err: String) {
            }
        })
    }

    override fun showCommData() {
        val orderDetailsVo = this.orderDetailsVo
        if (activity != null && orderDetailsVo != null) {
            // The use-way code is passed as a string. The same string is also used below as the
            // selectMap key, so both places refer to the item in the same way.
            activity!!.setUseCarId(orderDetailsVo.useWay.toString())
            // The map is cleared before the single entry is added, so only the current order's use
            // way stays marked as selected.
            activity!!.adapter!!.selectMap.clear()
            // Codes 1 to 4 map to daily rent, pick-up/drop-off, long rent and self-drive, and each
            // code calls its own fill method. Any other code adds no entry and fills no use-way
            // fields, but the shared fields below are still filled.
            when (orderDetailsVo.useWay) {
                1 -> {
                    activity!!.adapter!!.selectMap[orderDetailsVo.useWay.toString()] = "日租"
                    //往日程车界面填充数据
                    showDailyRentInfo()
                }
                3 -> {
                    activity!!.adapter!!.selectMap[orderDetailsVo.useWay.toString()] = "单接/送"
                    //往接送人界面填充数据
                    showSinglePickUpPersonInfo()
                }
                4 -> {
                    activity!!.adapter!!.selectMap[orderDetailsVo.useWay.toString()] = "长租"
                    //往长租界面填充数据
                    showLongRentInfo()
                }
                2 -> {
                    activity!!.adapter!!.selectMap[orderDetailsVo.useWay.toString()] = "自驾"
                    //往自驾界面填充数据
                    showSelfDrivingInfo()
                }
            }
            // This runs after the use-way fill method, with the same use-way string as the
            // selectMap key.
            activity!!.createOrderInfoDto!!.isShow(orderDetailsVo.useWay.toString())
            // The adapter is refreshed only after selectMap has its entry, so the list draws the
            // selected use way.
            activity!!.adapter!!.notifyDataSetChanged()
            // This installs a listener with an empty body, which replaces any listener the adapter
            // held before. Taps on use-way items then do nothing here.
            activity!!.adapter!!.setOnItemClickListener { adapter, view, position -> }

            //共用的车信息展示开始
            val carLevelMap = CommonRequest.getMap()["car_level"]!! as HashMap<String, String>

            activity!!.mBinding!!.carLevel.setText(carLevelMap[orderDetailsVo.carLevelId])
            activity!!.mBinding!!.carLevel.tag = orderDetailsVo.carLevelId
            activity!!.mBinding!!.brandCar.setText(orderDetailsVo.seriesName)
            activity!!.mBinding!!.brandCar.tag = orderDetailsVo.seriesId.toString()
            // The brand id is kept on the activity. The series is stored in the brandCar tag as a
            // string.
            activity!!.mBrandId = orderDetailsVo.brandId
            activity!!.mBinding!!.useCarCount.setText(orderDetailsVo.carCount.toString())

            // Seat counts are resolved the same way as car level: the text comes from the
            // "car_num_list" map and the raw seatId goes into the tag.
            val seatMap = CommonRequest.getMap()["car_num_list"]!! as HashMap<String, String>
            activity!!.mBinding!!.seating.setText(seatMap[orderDetailsVo.seatId])
            activity!!.mBinding!!.seating.tag = orderDetailsVo.seatId
            activity!!.mBinding!!.remarkDescEt.setText(orderDetailsVo.remark)
            activity!!.mBinding!!.leasee.setText(orderDetailsVo.wayName)
            // The customer way id goes into the tag as a string, next to the display name.
            activity!!.mBinding!!.leasee.tag = orderDetailsVo.custWayId.toString()
            activity!!.mBinding!!.orderContact.setText(orderDetailsVo.booker)
            activity!!.mBinding!!.orderContactPhone.setText(orderDetailsVo.bookerTel)

            //共用的车信息展示结束
        }
    }

    @SuppressLint("SetTextI18n")
    override fun showDailyRentInfo() {
        val orderDetailsVo = this.orderDetailsVo
        if (activity != null && orderDetailsVo != null) {
            // Start and end strings are stored on the activity and also shown in the time fields,
            // so both hold the same values.
            activity!!.mStartTime=orderDetailsVo.startDate
            activity!!.mEndTime=orderDetailsVo.preEndDate
            activity!!.mBinding!!.startTime.setText(orderDetailsVo.startDate)
            activity!!.mBinding!!.endTime.setText(orderDetailsVo.preEndDate)

            // For example, a start of 09:00 and an end 20 hours later gives 1 day. An end 50 hours
            // later gives 2 days.
            val calculateTime = calculateTime(orderDetailsVo.startDate, orderDetailsVo.preEndDate)
            //展示用车天数
            activity!!.mBinding!!.useDayCount.setText("$calculateTime" + "天")
            activity!!.mBinding!!.startAddress.setText(orderDetailsVo.startAddr)
            activity!!.mBinding!!.endAddress.setText(orderDetailsVo.endAddr)

            activity!!.mBinding!!.journeyDesc.setText(orderDetailsVo.travelDetail)

            // Clearing before adding all makes the activity's rider list mirror this order instead
            // of adding to earlier entries. Its adapter is then refreshed.
            activity!!.orderRidersList.clear()
            activity!!.orderRidersList.addAll(orderDetailsVo.orderRidersList)
            activity!!.personAdapter!!.notifyDataSetChanged()
        }

    }

    //往自驾界面填充数据
    override fun showSelfDrivingInfo() {
        val orderDetailsVo = this.orderDetailsVo
        if (activity != null && orderDetailsVo != null) {
            activity!!.mStartTime=orderDetailsVo.startDate
            activity!!.mEndTime=orderDetailsVo.preEndDate
            activity!!.mBinding!!.startTime.setText(orderDetailsVo.startDate)
            activity!!.mBinding!!.endTime.setText(orderDetailsVo.preEndDate)
            val calculateTime = calculateTime(orderDetailsVo.startDate, orderDetailsVo.preEndDate)
            //展示用车天数
            activity!!.mBinding!!.useDayCount.setText("$calculateTime" + "天")
            // Image fields are filled only when the order has images. Otherwise the upload
            // controls keep their current visibility.
            if (!orderDetailsVo.orderImageList.isNullOrEmpty()) {
                //设置驾驶证图片的fileID
                val fileIdList = HashMap<Int, String>()
                // Image file ids are keyed by imgType. If two images share a type, the later one
                // overwrites the earlier one.
                orderDetailsVo.orderImageList.forEach {
                    fileIdList[it.imgType] = it.fileId
                }
                // Keys 3, 1 and 2 are each read with !!. A missing type throws before the
                // remaining images are shown. For each image found, the upload control is hidden
                // and the preview is shown and loaded.
                val driverIDCardFileId = fileIdList[3]!!
                activity!!.driverIDCard = driverIDCardFileId
                // 隐藏上传控件
                activity!!.findViewById<LinearLayout>(R.id.add_pic_ll).visibility = View.GONE

                // 展示回显
                activity!!.findViewById<FrameLayout>(R.id.show_pic_ll).visibility = View.VISIBLE
                GlideUtils.load(activity, driverIDCardFileId, activity!!.findViewById(R.id.image_head_view))


                val idCardPositiveImgFileId = fileIdList[1]!!
                activity!!.idCardPositive = idCardPositiveImgFileId
                // 隐藏上传控件
                activity!!.findViewById<LinearLayout>(R.id.add_idcard_positive_pic_ll).visibility = View.GONE

                // 展示回显
                activity!!.findViewById<FrameLayout>(R.id.idcard_positive_ll).visibility = View.VISIBLE
                GlideUtils.load(activity, idCardPositiveImgFileId, activity!!.findViewById(R.id.idcard_positive_image))


                val idCardReverseImgFileId = fileIdList[2]!!
                activity!!.idCardReverse = idCardReverseImgFileId
                // 隐藏上传控件
                activity!!.findViewById<LinearLayout>(R.id.add_idcard_reverse_pic_ll).visibility = View.GONE

                // 展示回显
                activity!!.findViewById<FrameLayout>(R.id.idcard_reverse_pic_ll).visibility = View.VISIBLE
                GlideUtils.load(activity, idCardReverseImgFileId, activity!!.findViewById(R.id.idcard_reverse_image))



            }
                // The pickup type is stored as a string so it can be used as the useCarAdapter
                // selectMap key below.
                activity!!.carPickType=  orderDetailsVo.carPickType.toString()
                //取车方式填充数据

                activity!!.useCarAdapter!!.selectMap.clear()
                // A value of 2 means door delivery and shows the pickup and return address fields,
                // filled from the start and end addresses. Any other value is treated as self
                // pickup and hides those fields.
                if (orderDetailsVo.carPickType == 2) {
                    activity!!.useCarAdapter!!.selectMap[activity!!.carPickType] = "送车上门"
                    //有地址了
                    activity!!.findViewById<LinearLayout>(R.id.tick_car_address_ll).visibility = View.VISIBLE
                    activity!!.findViewById<EditText>(R.id.pull_car_address_et).setText(orderDetailsVo.startAddr)
                    activity!!.findViewById<EditText>(R.id.push_car_address_et).setText(orderDetailsVo.endAddr)


                } else {

                    activity!!.useCarAdapter!!.selectMap[activity!!.carPickType] = "上门自提"
                    //隐藏地址
                    activity!!.findViewById<LinearLayout>(R.id.tick_car_address_ll).visibility = View.GONE

                }
                activity!!.useCarAdapter!!.notifyDataSetChanged()
        }
    }

    //往接送单接人的界面填充数据
    override fun showSinglePickUpPersonInfo() {
        val orderDetailsVo = this.orderDetailsVo
        if (activity != null && orderDetailsVo != null) {
            activity!!.mStartTime=orderDetailsVo.startDate
            activity!!.mEndTime=orderDetailsVo.preEndDate
            activity!!.mBinding!!.startTime.setText(orderDetailsVo.startDate)
            activity!!.mBinding!!.endTime.setText(orderDetailsVo.preEndDate)

            val calculateTime = calculateTime(orderDetailsVo.startDate, orderDetailsVo.preEndDate)
            //展示用车天数
            activity!!.mBinding!!.useDayCount.setText("$calculateTime" + "天")
            activity!!.mBinding!!.startAddress.setText(orderDetailsVo.startAddr)
            activity!!.mBinding!!.endAddress.setText(orderDetailsVo.endAddr)
            activity!!.mBinding!!.journeyDesc.setText(orderDetailsVo.travelDetail)

            activity!!.orderRidersList.clear()
            activity!!.orderRidersList.addAll(orderDetailsVo.orderRidersList)
            activity!!.personAdapter!!.notifyDataSetChanged()

            // Only this method fills the flight number. Everything else matches the daily rent
            // fill.
            activity!!.mBinding!!.flightNumDescEt.setText(orderDetailsVo.flightNum)

        }
    }

    //填充长租的车信息
    override fun showLongRentInfo() {
        val orderDetailsVo = this.orderDetailsVo
        if (activity != null && orderDetailsVo != null) {
            // Long rent writes its dates into different fields from the other use ways. It does
            // not set mStartTime or mEndTime and computes no day count.
            activity!!.mBinding!!.useCarEt.setText(orderDetailsVo.startDate)
            activity!!.mBinding!!.uesEndTimeTv.setText(orderDetailsVo.preEndDate)
            activity!!.findViewById<EditText>(R.id.rent_time_et).setText(orderDetailsVo.timePeriod.toString())


            // Only a hasDriver value of 1 sets the flag to true. Any other value sets it to false.
            if (orderDetailsVo.hasDriver == 1) {
                activity!!.createOrderInfoDto!!.updateIsLectricDoor(true)
            }else{
                activity!!.createOrderInfoDto!!.updateIsLectricDoor(false)
            }
        }
    }


    /**
     * 计算两个时间相差的天数，不足一天按一天算
     *
     * @param mStartTime 开始时间
     * @param mEndTime 结束时间
     * @return 天数，时间为空或解析失败时返回0
     */
    private fun calculateTime(mStartTime: String, mEndTime: String): Int {
        // An empty start or end string returns 0 before parsing is attempted.
        if (TextUtils.isEmpty(mStartTime) || TextUtils.isEmpty(mEndTime)) {
            return 0
        }
        try {
            // Both strings must match the pattern "yyyy-MM-dd HH:mm". A ParseException returns 0.
            val format = SimpleDateFormat("yyyy-MM-dd HH:mm")
            val d1 = format.parse(mStartTime)
            val d2 = format.parse(mEndTime)
            val s1 = DateTime(d1)
            val s2 = DateTime(d2)
            // This only logs comparisons between the two times and does not affect the result.
            LogX.e("--->开始时间" + s1.isAfterNow + "------>结束时间" + s2.isAfter(s1) + "----2时间对比是否相等" + s1.isEqual(s2))
            // daysBetween counts whole elapsed days and drops any partial day. For example, 30
            // hours gives 1 and 47 hours also gives 1. An end before the start gives a negative
            // count, which is returned unchanged.
            val days = Days.daysBetween(s1, s2)
            val iDays = days.days
            // Only a span of less than one full day is rounded up to 1. A 20-hour span returns 1
            // instead of 0, and a span of 0 minutes also returns 1.
            if (iDays == 0) { //小于等于24小时算1天 以此类推
                return 1
            }
            return iDays
        } catch (e: ParseException) {
            e.printStackTrace()
            return 0
        }

    }


}
