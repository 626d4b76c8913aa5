/*
 * Validates the add-order form for four kinds of order and writes the accepted values onto an
 * AddOrderDto. It also switches which form sections are shown for each kind. Each create method
 * reads the binding's views and checks one field at a time. On the first empty or invalid value it
 * shows a toast and returns null; otherwise it returns the same orderDto it was given. Other state
 * is read from the shared AddOrderActivity: its rider list, uploaded file ids, carPickType, df and
 * getLastDay. The tag that updateIsLectricDoor puts on lectricDoor is read later by
 * createLongRentInfo.
 */
package zxm.android.driver.company.order.dto

import android.text.TextUtils
import android.view.View
import com.hjq.toast.ToastUtils
import org.joda.time.DateTime
import zxm.android.driver.R
import zxm.android.driver.company.order.AddOrderActivity
import zxm.android.driver.databinding.ActivityAddOrderBinding
import zxm.android.driver.util.CollectionUtils
import zxm.util.ScreenUtil

/**
 * Holds no state of its own and works through mAddOrderActivity, so it needs an activity whose
 * mBinding is already set before the visibility or door methods run.
 */
class CreateOrderInfoDtoImpl(var mAddOrderActivity: AddOrderActivity) : CreateOrderInfoDto {
    /**
     * Needs the start and end addresses, both times and a non-empty rider list. The journey
     * description is optional. A null return can still leave fields set on orderDto by the checks
     * that passed.
     */
    override fun createDailyRentInfo(
        mBinding: ActivityAddOrderBinding,
        orderDto: AddOrderDto
    ): AddOrderDto? {
        val startAddr = mBinding.startAddress.text.toString()
        if (TextUtils.isEmpty(startAddr)) {
            ToastUtils.show("请选择出发")
            return null
        }
        // The address is written before the remaining checks run, so a later failure leaves
        // startAddr set on the caller's dto.
        orderDto.startAddr = startAddr
        val endAddr = mBinding.endAddress.text.toString()
        if (TextUtils.isEmpty(endAddr)) {
            ToastUtils.show("请选择目的地")
            return null
        }
        orderDto.endAddr = endAddr

        val startDate = mBinding.startTime.text.toString()
        if (TextUtils.isEmpty(startDate)) {
            ToastUtils.show("请选择用车开始时间")
            return null
        }

        val endDate = mBinding.endTime.text.toString()
        if (TextUtils.isEmpty(endDate)) {
            ToastUtils.show("请选择用车结束时间")
            return null
        }
        // Any negative value from the activity's getLastDay rejects the times before they are
        // parsed here. The long-rent path skips this check.
        if (mAddOrderActivity.getLastDay() < 0) {
            ToastUtils.show("请选择正确的用车时间")
            return null
        }
        // Both texts are parsed with the activity's df and wrapped in Joda DateTime, so they must
        // match that formatter's pattern.
        val startTime = DateTime(mAddOrderActivity.df.parse(startDate))
        val endTime = DateTime(mAddOrderActivity.df.parse(endDate))
        // Rejects an end that is equal to or earlier than the start. For example, with start 10:00
        // and end 10:00, isAfter is false and the toast is shown.
        if (!endTime.isAfter(startTime)) {
            ToastUtils.show("用车结束时间要大于用车开始时间")
            return null
        }

        if (startTime.isEqual(endTime)) {
            ToastUtils.show("用车开时间不能相等")
            return null
        }
        orderDto.startDate = startDate
        orderDto.preEndDate = endDate
        orderDto.travelDetail = mBinding.journeyDesc.text.toString()
        // The rider list is accepted only when CollectionUtils.checkNull returns true. The dto
        // then gets the activity's list reference, not a new list.
        if (CollectionUtils.checkNull(mAddOrderActivity.orderRidersList)) {
            orderDto.orderRidersList = mAddOrderActivity.orderRidersList
        } else {
            ToastUtils.show("请填写乘客人信息")
            return null
        }
        return orderDto
    }

    // A null argument throws.
    override fun updateIsLectricDoor(isDoubleCarPlate: Boolean?) {
        // setCompoundDrawables draws with each drawable's existing bounds, so both icons get an
        // explicit 18dp square before use.
        val check =
            mAddOrderActivity.resources.getDrawable(R.mipmap.ic_select_check)
        check.setBounds(
            0, 0, ScreenUtil.dp2px(
                mAddOrderActivity, 18F
            ), ScreenUtil.dp2px(
                mAddOrderActivity, 18F
            )
        )
        val checkbox =
            mAddOrderActivity.resources.getDrawable(R.drawable.ic_checkbox_3)
        checkbox.setBounds(
            0, 0, ScreenUtil.dp2px(
                mAddOrderActivity, 18F
            ), ScreenUtil.dp2px(
                mAddOrderActivity, 18F
            )
        )
        // Uses the activity's own binding, not a parameter. This is the same binding that
        // createLongRentInfo later reads the tag from.
        val mBinding = mAddOrderActivity.mBinding
        if (isDoubleCarPlate!!) {
            mBinding!!.lectricDoorY.setCompoundDrawables(check, null, null, null)
            mBinding.lectricDoorN.setCompoundDrawables(checkbox, null, null, null)
            // The string tag "1" or "0" is what createLongRentInfo converts to hasDriver. That
            // conversion fails if the tag was never set.
            mBinding.lectricDoor.tag = "1"
        } else {
            mBinding!!.lectricDoorY.setCompoundDrawables(checkbox, null, null, null)
            mBinding.lectricDoorN.setCompoundDrawables(check, null, null, null)
            mBinding.lectricDoor.tag = "0"
        }
    }

    /**
     * Self-driving needs both times and three uploaded documents. Addresses are required only when
     * carPickType is 2; for other values, startAddr and endAddr are left untouched.
     */
    override fun createSelfDrivingInfo(
        mBinding: ActivityAddOrderBinding,
        orderDto: AddOrderDto
    ): AddOrderDto? {
        val startDate = mBinding.startTime.text.toString()
        if (TextUtils.isEmpty(startDate)) {
            ToastUtils.show("请选择用车开始时间")
            return null
        }

        val endDate = mBinding.endTime.text.toString()
        if (TextUtils.isEmpty(endDate)) {
            ToastUtils.show("请选择用车结束时间")
            return null
        }
        if (mAddOrderActivity.getLastDay() < 0) {
            ToastUtils.show("请选择正确的用车时间")
            return null
        }
        val startTime = DateTime(mAddOrderActivity.df.parse(startDate))
        val endTime = DateTime(mAddOrderActivity.df.parse(endDate))
        if (!endTime.isAfter(startTime)) {
            ToastUtils.show("用车结束时间要大于用车开始时间")
            return null
        }

        if (startTime.isEqual(endTime)) {
            ToastUtils.show("用车开时间不能相等")
            return null
        }
        orderDto.startDate = startDate
        orderDto.preEndDate = endDate
        // The uploads are checked in a fixed order: driver document, then ID front, then ID back.
        // Only the first missing one is reported.
        if (TextUtils.isEmpty(mAddOrderActivity.driverIDCard)) {
            ToastUtils.show("请上传驾驶证")
            return null
        }
        if (TextUtils.isEmpty(mAddOrderActivity.idCardPositive)) {
            ToastUtils.show("请上传身份证正面")
            return null
        }
        if (TextUtils.isEmpty(mAddOrderActivity.idCardReverse)) {
            ToastUtils.show("请上传身份证反面")
            return null
        }
        // Each file id is tagged with its imgType: 3 for the driver document, 1 for the ID front
        // and 2 for the ID back. They are listed in that order.
        val driver = OrderImageDto()
        driver.fileId = (mAddOrderActivity.driverIDCard)
        driver.imgType = 3
        val positive = OrderImageDto()
        positive.fileId = (mAddOrderActivity.idCardPositive)
        positive.imgType = 1
        val reverse = OrderImageDto()
        reverse.fileId = (mAddOrderActivity.idCardReverse)
        reverse.imgType = 2
        val imageList = ArrayList<OrderImageDto?>()
        imageList.add(driver)
        imageList.add(positive)
        imageList.add(reverse)
        orderDto.orderImageList = imageList
        // carPickType is converted with toInt, so a value that is not numeric throws here, before
        // the address branch.
        orderDto.carPickType = mAddOrderActivity.carPickType.toInt()

        // For carPickType 2, both address inputs must be non-empty. For example, a filled pull
        // field with an empty push field returns null after startAddr has been set.
        if (orderDto.carPickType == 2) {
            if (TextUtils.isEmpty(mBinding.pullCarAddressEt.text.toString())) {
                ToastUtils.show("请输入送车地点")
                return null
            }
            // The pull-car text becomes startAddr and the push-car text becomes endAddr.
            orderDto.startAddr = mBinding.pullCarAddressEt.text.toString()

            if (TextUtils.isEmpty(mBinding.pushCarAddressEt.text.toString())) {
                ToastUtils.show("请输入接车地点")
                return null
            }
            orderDto.endAddr = mBinding.pushCarAddressEt.text.toString()
        }
        return orderDto
    }

    /**
     * 接送人
     */
    override fun createSinglePickUpPersonInfo(
        mBinding: ActivityAddOrderBinding,
        orderDto: AddOrderDto
    ): AddOrderDto? {
        // Checks the same fields as the daily rent, but travelDetail and the flight number are
        // also required, not optional.
        val startAddr = mBinding.startAddress.text.toString()
        if (TextUtils.isEmpty(startAddr)) {
            ToastUtils.show("请选择出发")
            return null
        }
        orderDto.startAddr = startAddr

        // endAddr is checked here but written to the dto only after the time checks pass.
        val endAddr = mBinding.endAddress.text.toString()
        if (TextUtils.isEmpty(endAddr)) {
            ToastUtils.show("请选择目的地")
            return null
        }

        val startDate = mBinding.startTime.text.toString()
        if (TextUtils.isEmpty(startDate)) {
            ToastUtils.show("请选择用车开始时间")
            return null
        }

        val endDate = mBinding.endTime.text.toString()
        if (TextUtils.isEmpty(endDate)) {
            ToastUtils.show("请选择用车结束时间")
            return null
        }
        if (mAddOrderActivity.getLastDay() < 0) {
            ToastUtils.show("请选择正确的用车时间")
            return null
        }
        val startTime = DateTime(mAddOrderActivity.df.parse(startDate))
        val endTime = DateTime(mAddOrderActivity.df.parse(endDate))
        if (!endTime.isAfter(startTime)) {
            ToastUtils.show("用车结束时间要大于用车开始时间")
            return null
        }

        if (startTime.isEqual(endTime)) {
            ToastUtils.show("用车开时间不能相等")
            return null
        }
        orderDto.startDate = startDate
        orderDto.preEndDate = endDate
        orderDto.endAddr = endAddr

        val travelDetail = mBinding.journeyDesc.text.toString()
        if (TextUtils.isEmpty(travelDetail)) {
            ToastUtils.show("请输入途经信息")
            return null
        }
        orderDto.travelDetail = travelDetail

        val flightNum = mBinding.flightNumDescEt.text.toString()
        if (TextUtils.isEmpty(flightNum)) {
            ToastUtils.show("请输入航班号/班次")
            return null
        }
        orderDto.flightNum = flightNum
        // The rider list check comes last, so a missing list is reported only after every text
        // field has passed.
        if (CollectionUtils.checkNull(mAddOrderActivity.orderRidersList)) {
            orderDto.orderRidersList = mAddOrderActivity.orderRidersList
        } else {
            ToastUtils.show("请填写乘客人信息")
            return null
        }

        return orderDto
    }

    /**
     * Long rent reads different views (useCarEt, uesEndTimeTv, rentTimeEt) and has no address,
     * rider or getLastDay check.
     */
    override fun createLongRentInfo(
        mBinding: ActivityAddOrderBinding,
        orderDto: AddOrderDto
    ): AddOrderDto? {
        // Runs before any validation. A missing tag makes the String cast throw, and a tag that is
        // not numeric makes toInt throw.
        orderDto.hasDriver = (mBinding.lectricDoor.tag as String).toInt()
        val startDate = mBinding.useCarEt.text.toString()
        if (TextUtils.isEmpty(startDate)) {
            ToastUtils.show("请选择开始用车时间")
            return null
        }

        val endDate = mBinding.uesEndTimeTv.text.toString()

        if (TextUtils.isEmpty(endDate)) {
            ToastUtils.show("请选择结束时间")
            return null
        }
        // The rent period is kept as raw text in timePeriod and is not parsed or checked against
        // the dates.
        val period = mBinding.rentTimeEt.text.toString()

        if (TextUtils.isEmpty(period)) {
            ToastUtils.show("请选择租期")
            return null
        }
        // The time check below is the only link between the long-rent dates. The period text is
        // not compared with them.
        val startTime = DateTime(mAddOrderActivity.df.parse(startDate))
        val endTime = DateTime(mAddOrderActivity.df.parse(endDate))
        if (!endTime.isAfter(startTime)) {
            ToastUtils.show("用车结束时间要大于用车开始时间")
            return null
        }

        if (startTime.isEqual(endTime)) {
            ToastUtils.show("用车开时间不能相等")
            return null
        }
        orderDto.startDate = startDate
        orderDto.preEndDate = endDate
        orderDto.timePeriod = period
        return orderDto
    }

    /**
     * Compares dictId with "1", "2" and "3". Any other string, including an empty one, falls
     * through to the long-rent layout.
     */
    override fun isShow(dictId: String) {
        if ("1" == dictId) {
            dailyRent()//日常用车
        } else if ("2" == dictId) {
            selfDriving()//自驾
        } else if ("3" == dictId) {
            singlePickUpPerson()//接送人
        } else {
            longRent()//长租
        }
    }

    /**
     * Each of the four layout methods sets all nine sections, either VISIBLE or GONE. The result
     * therefore does not depend on which layout was shown before.
     */
    private fun dailyRent() {
        mAddOrderActivity.mBinding!!.blockStartAddress.visibility = View.VISIBLE
        mAddOrderActivity.mBinding!!.blockEndAddress.visibility = View.VISIBLE
        mAddOrderActivity.mBinding!!.blockJourneyDesc.visibility = View.VISIBLE
        mAddOrderActivity.mBinding!!.passengersLayout.visibility = View.VISIBLE
        mAddOrderActivity.mBinding!!.uesOrderTimeLayout.visibility = View.VISIBLE

        mAddOrderActivity.mBinding!!.selfdrivingLayout.visibility = View.GONE
        mAddOrderActivity.mBinding!!.driverCl.visibility = View.GONE
        mAddOrderActivity.mBinding!!.flightNumDesc.visibility = View.GONE
        mAddOrderActivity.mBinding!!.userLongCarTimeLayout.visibility = View.GONE
    }

    /**
     * Shows only the self-driving block and the order-time row. Passengers and addresses are
     * hidden, matching the fields createSelfDrivingInfo reads.
     */
    private fun selfDriving() {
        mAddOrderActivity.mBinding!!.selfdrivingLayout.visibility = View.VISIBLE
        mAddOrderActivity.mBinding!!.uesOrderTimeLayout.visibility = View.VISIBLE

        mAddOrderActivity.mBinding!!.passengersLayout.visibility = View.GONE
        mAddOrderActivity.mBinding!!.blockStartAddress.visibility = View.GONE
        mAddOrderActivity.mBinding!!.blockEndAddress.visibility = View.GONE
        mAddOrderActivity.mBinding!!.blockJourneyDesc.visibility = View.GONE
        mAddOrderActivity.mBinding!!.flightNumDesc.visibility = View.GONE
        mAddOrderActivity.mBinding!!.driverCl.visibility = View.GONE
        mAddOrderActivity.mBinding!!.userLongCarTimeLayout.visibility = View.GONE
    }

    /**
     * Same as the daily layout plus the flight-number row, which createSinglePickUpPersonInfo
     * requires.
     */
    private fun singlePickUpPerson() {
        mAddOrderActivity.mBinding!!.blockJourneyDesc.visibility = View.VISIBLE
        mAddOrderActivity.mBinding!!.blockStartAddress.visibility = View.VISIBLE
        mAddOrderActivity.mBinding!!.blockEndAddress.visibility = View.VISIBLE
        mAddOrderActivity.mBinding!!.passengersLayout.visibility = View.VISIBLE
        mAddOrderActivity.mBinding!!.flightNumDesc.visibility = View.VISIBLE
        mAddOrderActivity.mBinding!!.uesOrderTimeLayout.visibility = View.VISIBLE

        mAddOrderActivity.mBinding!!.selfdrivingLayout.visibility = View.GONE
        mAddOrderActivity.mBinding!!.driverCl.visibility = View.GONE
        mAddOrderActivity.mBinding!!.userLongCarTimeLayout.visibility = View.GONE
    }

    /**
     * Hides the order-time row used by the other kinds. Long rent instead shows the driver choice
     * and its own time row, which createLongRentInfo reads.
     */
    private fun longRent() {
        mAddOrderActivity.mBinding!!.driverCl.visibility = View.VISIBLE
        mAddOrderActivity.mBinding!!.userLongCarTimeLayout.visibility = View.VISIBLE
        mAddOrderActivity.mBinding!!.blockStartAddress.visibility = View.GONE
        mAddOrderActivity.mBinding!!.blockEndAddress.visibility = View.GONE
        mAddOrderActivity.mBinding!!.blockJourneyDesc.visibility = View.GONE
        mAddOrderActivity.mBinding!!.flightNumDesc.visibility = View.GONE
        mAddOrderActivity.mBinding!!.passengersLayout.visibility = View.GONE
        mAddOrderActivity.mBinding!!.uesOrderTimeLayout.visibility = View.GONE
        mAddOrderActivity.mBinding!!.selfdrivingLayout.visibility = View.GONE
    }
}
