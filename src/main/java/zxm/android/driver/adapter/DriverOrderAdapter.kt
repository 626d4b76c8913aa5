/*
 * Turns each driver order into a card in a RecyclerView list. The card fills its text fields,
 * hides rows whose data is null or empty, shows one service-type tag and a status badge, and shows
 * only the action buttons whose codes appear in the item's btnType list. Actions that change an
 * order open a confirm popup, post the order id as JSON to a task endpoint, and on success ask the
 * owning fragment to reload. The other actions start a task screen with the order id and detail.
 * The check-in button chains a location-permission request, a query for earlier sign records, a
 * popup, and a second post of the edited records. Click handlers call requireActivity on the held
 * fragment, so they expect that fragment to still be attached when tapped.
 */
package zxm.android.driver.adapter

import android.app.Dialog
import android.view.Gravity
import android.view.View
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.amap.api.maps.model.LatLng
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.TimeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.hjq.toast.ToastUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.interfaces.OnConfirmListener
import zxm.android.driver.Num
import zxm.android.driver.R
import zxm.android.driver.bean.DriverOrderVo
import zxm.android.driver.bean.NaviVo
import zxm.android.driver.bean.QuerySignBean
import zxm.android.driver.bean.SignRecordBean
import zxm.android.driver.config.http.HoBaseResponse
import zxm.android.driver.config.http.HoCallback
import zxm.android.driver.config.http.OkgoNet
import zxm.android.driver.main.DriverOrderItemFragment
import zxm.android.driver.map.AmapNaviUtils
import zxm.android.driver.popup.ClockPopup
import zxm.android.driver.popup.ConfirmPopup
import zxm.android.driver.task.CollectActivity
import zxm.android.driver.task.OutCarActivity
import zxm.android.driver.task.StillCarActivity
import zxm.android.driver.task.TakeCarActivity
import zxm.android.driver.util.AcManager
import zxm.android.driver.util.ContactUtil
import zxm.android.driver.util.DialogUtil
import zxm.android.driver.company.order.LocationUtils
import zxm.android.driver.util.PERMISSIONS
import zxm.android.driver.util.gone
import zxm.android.driver.util.visible
import zxm.android.driver.view.RecyclerViewAdapter
import zxm.android.driver.view.RecyclerViewHolder

/**
 * The fragment is kept for two reasons: click handlers build popups and permission requests on its
 * activity, and they call its onRefreshData after a successful request so the list reloads with
 * the server's new state.
 */
class DriverOrderAdapter(
    data: MutableList<DriverOrderVo>,
    var fragment: DriverOrderItemFragment
) : BaseQuickAdapter<DriverOrderVo, BaseViewHolder>(R.layout.item_driver_adapter, data) {
    /**
     * Runs on every bind, including when a recycled holder is reused for another order. Each
     * visibility toggle below is set in both branches so that no state from the previous order
     * stays on the card, and each click listener is reassigned so it captures the current item.
     */
    override fun convert(holder: BaseViewHolder, item: DriverOrderVo) {
        // Only the final card shows buttonView. For example, with five orders, layoutPosition 4
        // equals data.size - 1, so that card shows it and positions 0 to 3 hide it.
        if (holder.layoutPosition == data.size - 1) {// 最后一项
            visible(holder.getView(R.id.buttonView))
        } else {
            gone(holder.getView<View>(R.id.buttonView))
        }

        holder.getView<ImageView>(R.id.navIv).setOnClickListener {
            // The list gets the start point first and then the end point, so the dialog lists them
            // in that order. A point is added only when its address, latitude and longitude are
            // all non-empty, so a missing coordinate drops that point entirely.
            val list = ArrayList<NaviVo>()
            if (!item.startAddr.isNullOrEmpty() && !item.startLatitude.isNullOrEmpty() && !item.startLongitude.isNullOrEmpty()) {
                val vo = NaviVo()
                vo.address = item.startAddr
                vo.latitude = item.startLatitude
                vo.longitude = item.startLongitude
                list.add(vo)
            }

            if (!item.endAddr.isNullOrEmpty() && !item.endLatitude.isNullOrEmpty() && !item.endLongitude.isNullOrEmpty()) {
                val vvo = NaviVo()
                vvo.address = item.endAddr
                vvo.latitude = item.endLatitude
                vvo.longitude = item.endLongitude
                list.add(vvo)
            }

            // If both points were skipped, the dialog opens with an empty list. The icon's
            // visibility below depends only on the addresses, so it can be tapped even when
            // coordinates are missing.
            createNavigateDialog(list).show()
        }

        // A null orderId becomes an empty string before toString. The other fields are passed as
        // they are, and rows for the empty ones are hidden just below.
        holder
            .setText(R.id.orderIdTv, (item.orderId ?: "").toString())
            .setText(R.id.orderNumTv, item.orderDetail)
            .setText(R.id.typeTv, item.wayName)
            .setText(R.id.deliveryTimeTv, item.startTime)
            .setText(R.id.takeTimeTv, item.endTime)
            .setText(R.id.deliveryPlaceTv, item.startAddr)
            .setText(R.id.takePlaceTv, item.endAddr)
            .setText(R.id.callNameTv, item.rider)
            .setText(R.id.carInfoTv, item.carInfo)
            .setText(R.id.remarksTv, item.remark)

        if (item.carInfo.isNullOrEmpty()) {
            holder.setGone(R.id.carInfoLl, true)
        } else {
            holder.setGone(R.id.carInfoLl, false)
        }


        // The navigation icon is hidden only when both the start and the end address are null or
        // empty. One address is enough to show it.
        if (item.endAddr.isNullOrEmpty()) {
            if (item.startAddr.isNullOrEmpty()) {
                holder.setGone(R.id.navIv, true)
            } else {
                holder.setGone(R.id.navIv, false)
            }
        } else {
            holder.setGone(R.id.navIv, false)
        }


        // Whether the call row shows depends on the rider name, not the phone number. An empty
        // riderTel is only caught at tap time, where it shows a toast and returns before any
        // permission is requested.
        if (item.rider.isNullOrEmpty()) {
            holder.setGone(R.id.callLl, true)
        } else {
            holder.setGone(R.id.callLl, false)
            holder.getView<ImageView>(R.id.callTv).setOnClickListener {
                if (item.riderTel.isNullOrEmpty()) {
                    ToastUtils.show("乘车人电话为空")
                    return@setOnClickListener
                }

                // 申请电话权限
                XXPermissions.with(fragment.requireActivity())
                    .permission(PERMISSIONS.callPhonePermissions)
                    .request(OnPermissionCallback { list: List<String?>?, z: Boolean ->
                        if (z) {
                            ContactUtil.dial(fragment.requireActivity(), item.riderTel)
                        } else {
                            ToastUtils.show("请授权拨打电话")
                        }
                    })
            }
        }

        if (item.remark.isNullOrEmpty()) {
            holder.setGone(R.id.remarksLl, true)
        } else {
            holder.setGone(R.id.remarksLl, false)
        }



        // 送车时间
        if (item.startTime.isNullOrEmpty()) {
            holder.setGone(R.id.deliveryTimeLl, true)
        } else {
            holder.setGone(R.id.deliveryTimeLl, false)
        }

        // 取车时间
        if (item.endTime.isNullOrEmpty()) {
            holder.setGone(R.id.takeTimeLl, true)
        } else {
            holder.setGone(R.id.takeTimeLl, false)
        }

        // 送车地点
        if (item.startAddr.isNullOrEmpty()) {
            holder.setGone(R.id.deliveryPlaceLl, true)
        } else {
            holder.setGone(R.id.deliveryPlaceLl, false)
        }

        if (item.startAddr.isNullOrEmpty()) {
            holder.setGone(R.id.deliveryPlaceLl, true)
        } else {
            holder.setGone(R.id.deliveryPlaceLl, false)
        }

        // 接车地点
        if (item.endAddr.isNullOrEmpty()) {
            holder.setGone(R.id.takePlaceLl, true)
        } else {
            holder.setGone(R.id.takePlaceLl, false)
        }


        // Service type 1 shows matchTv, 2 shows sinceTv, 3 shows singleMeetTv and 4 shows
        // singleGiveTv. In each case the other three tags are hidden, so at most one tag is
        // visible.
        if (item.driveServiceType != null) {
            if (item.driveServiceType == 1) {
                holder.setGone(R.id.matchTv, false)
                holder.setGone(R.id.sinceTv, true)
                holder.setGone(R.id.singleMeetTv, true)
                holder.setGone(R.id.singleGiveTv, true)
            } else if (item.driveServiceType == 2) {
                holder.setGone(R.id.matchTv, true)
                holder.setGone(R.id.sinceTv, false)
                holder.setGone(R.id.singleMeetTv, true)
                holder.setGone(R.id.singleGiveTv, true)
            } else if (item.driveServiceType == 3) {
                holder.setGone(R.id.matchTv, true)
                holder.setGone(R.id.sinceTv, true)
                holder.setGone(R.id.singleMeetTv, false)
                holder.setGone(R.id.singleGiveTv, true)
            } else if (item.driveServiceType == 4) {
                holder.setGone(R.id.matchTv, true)
                holder.setGone(R.id.sinceTv, true)
                holder.setGone(R.id.singleMeetTv, true)
                holder.setGone(R.id.singleGiveTv, false)
            }
        }

        // State 1 is waiting for acceptance (blue), 2 is completed (orange) and 3 is accepted
        // (green). Each case sets the text, background and text colour together so the badge stays
        // consistent.
        if (item.state != null) {
            if (item.state == 1) {
                holder
                    .setText(R.id.statusTv, "待接单")
                    .setBackgroundResource(R.id.statusTv, R.drawable.shape_bg_4_e8f0ff)
                    .setTextColorRes(R.id.statusTv, R.color.color_226aff)
            } else if (item.state == 2) {
                holder
                    .setText(R.id.statusTv, "已完成")
                    .setBackgroundResource(R.id.statusTv, R.drawable.shape_bg_4_fff1e5)
                    .setTextColorRes(R.id.statusTv, R.color.c_ff8a36)
            } else if (item.state == 3) {
                holder
                    .setText(R.id.statusTv, "已接单")
                    .setBackgroundResource(R.id.statusTv, R.drawable.shape_bg_4_f1fbf7)
                    .setTextColorRes(R.id.statusTv, R.color.c_2ed071)
            }
        }

        // The action buttons are looked up here and kept in locals so that the btnType block at
        // the end of convert can show or hide the same views after their listeners are attached.
        val recoveryTv = holder.getView<TextView>(R.id.recoveryTv)
        recoveryTv.setOnClickListener {
            XPopup.Builder(fragment.requireActivity())
                .asCustom(
                    ConfirmPopup(
                        fragment.requireActivity(),
                        "温馨提示",
                        "是否恢复任务？",
                        object : OnConfirmListener {
                            override fun onConfirm() {
                                // The body is the single-key JSON object with orderId. Accepting
                                // and completing an order send the same shape to their own
                                // endpoints.
                                val map: MutableMap<String?, Any?> = HashMap<String?, Any?>()
                                map.put("orderId", item.orderId)
                                val jsonString = GsonUtils.toJson(map)
                                OkgoNet.getInstance()
                                    .post(
                                        "https://api.fleet.example:8080/driver/task/reStartTask",
                                        jsonString,
                                        object : HoCallback<String>() {
                                            override fun handleSuccess(
                                                json: String,
                                                response: HoBaseResponse<String>
                                            ) {
                                                ToastUtils.show("恢复成功")
                                                // The adapter never edits the item itself. The
                                                // fragment reload brings back the new state and
                                                // btnType, and those decide which badge and buttons
                                                // show next.
                                                fragment.onRefreshData()
                                            }

                                            override fun onErrorResponse(err: String) {
                                                ToastUtils.show(err)
                                            }
                                        })
                            }
                        })).show()
        }

        val takeOrderTv = holder.getView<TextView>(R.id.takeOrderTv)
        takeOrderTv.setOnClickListener {
            XPopup.Builder(fragment.requireActivity())
                .asCustom(
                    ConfirmPopup(
                        fragment.requireActivity(),
                        "温馨提示",
                        "是否确认接单？",
                        object : OnConfirmListener {
                            override fun onConfirm() {
                                val map: MutableMap<String?, Any?> = HashMap<String?, Any?>()
                                map.put("orderId", item.orderId)
                                val jsonString = GsonUtils.toJson(map)
                                OkgoNet.getInstance()
                                    .post(
                                        "https://api.fleet.example:8080/driver/task/confirmTask",
                                        jsonString,
                                        object : HoCallback<String>() {
                                            override fun handleSuccess(
                                                json: String,
                                                response: HoBaseResponse<String>
                                            ) {
                                                ToastUtils.show("接单成功")
                                                fragment.onRefreshData()
                                            }

                                            override fun onErrorResponse(err: String) {
                                                ToastUtils.show(err)
                                            }
                                        })
                            }
                        })).show()

        }

        val positionOrderTv = holder.getView<TextView>(R.id.positionOrderTv)
        // Location check-in. It needs a current fix from LocationUtils, then fetches the order's
        // earlier sign records, prepends a new record for the current place, and lets the driver
        // submit the list through ClockPopup.
        positionOrderTv.setOnClickListener {
            // 还没有定位结果时先申请定位权限并开始定位
            if (StringUtils.isEmpty(LocationUtils.mCenterX) && StringUtils.isEmpty(LocationUtils.mCenterY)) {
                XXPermissions.with(fragment.requireActivity())
                    .permission(PERMISSIONS.needPermissions)
                    .request(object : OnPermissionCallback {
                        override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                            if (all) {
                                LocationUtils.getInstance().startLocation()
                            }
                        }

                        override fun onDenied(
                            permissions: MutableList<String>,
                            never: Boolean
                        ) {
                            ToastUtils.show("打卡需要定位权限");
                        }
                    })
                ToastUtils.show("正在定位，请重试");
                return@setOnClickListener
            }

            // 启动定位
            LocationUtils.getInstance().startLocation();

            // 查询打卡记录
            val map: MutableMap<String?, Any?> = HashMap<String?, Any?>()
            map.put("orderId", item.orderId)
            OkgoNet.getInstance().post(
                "https://api.fleet.example:8080/driver/task/querySignReord",
                GsonUtils.toJson(map),
                object : HoCallback<QuerySignBean>() {
                    override fun handleSuccess(
                        json: String,
                        response: HoBaseResponse<QuerySignBean>
                    ) {
                        // The query response body supplies signRecordList, which is the list the
                        // popup displays and edits.
                        val bean: QuerySignBean = response.body!!

                        // The new record takes the address as city plus poiName joined with no
                        // separator, or mAddress when poiName is empty. Its time is now, to the
                        // minute, in the form yyyy-MM-dd HH:mm.
                        val bean1 = SignRecordBean()
                        if (StringUtils.isEmpty(LocationUtils.poiName)) {
                            bean1.address = LocationUtils.mAddress
                        } else {
                            bean1.address = LocationUtils.city + LocationUtils.poiName
                        }
                        bean1.createTime =
                            TimeUtils.getNowString(
                                TimeUtils.getSafeDateFormat("yyyy-MM-dd HH:mm")
                            )
                        // Inserting at index 0 puts the current location ahead of the server's
                        // existing records in the popup.
                        bean.signRecordList.add(0, bean1)

                        // Touches outside do not dismiss the popup, so the driver leaves only
                        // through its own controls. It is built on the adapter's context, not on
                        // the fragment's activity.
                        XPopup.Builder(context)
                            .dismissOnTouchOutside(false)
                            .moveUpToKeyboard(false)
                            .asCustom(
                                ClockPopup(
                                    context,
                                    bean.signRecordList,
                                    object : ClockPopup.OnClockPopupListener {
                                        // The popup hands back its final list. That list is posted
                                        // whole with orderId under signRecordList, and Gson
                                        // serializes each SignRecordBean into it.
                                        override fun onAddressList(list: MutableList<SignRecordBean>) {
                                            val map: MutableMap<String?, Any?> =
                                                HashMap<String?, Any?>()
                                            map.put("orderId", item.orderId)
                                            map.put(
                                                "signRecordList",
                                                list
                                            )

                                            OkgoNet.getInstance().post(
                                                "https://api.fleet.example:8080/driver/task/updateLocation",
                                                GsonUtils.toJson(map),
                                                object : HoCallback<String>() {
                                                    override fun handleSuccess(
                                                        json: String,
                                                        response: HoBaseResponse<String>
                                                    ) {
                                                        ToastUtils.show("位置打卡成功")
                                                        fragment.onRefreshData()
                                                    }

                                                    override fun onErrorResponse(err: String) {
                                                        ToastUtils.show(err)
                                                    }
                                                })
                                        }
                                    })).show()
                    }

                    override fun onErrorResponse(err: String) {
                        ToastUtils.show(err)
                    }
                })
        }


        val completeTv = holder.getView<TextView>(R.id.completeTv)
        completeTv.setOnClickListener {
            XPopup.Builder(fragment.requireActivity())
                .asCustom(
                    ConfirmPopup(
                        fragment.requireActivity(),
                        "温馨提示",
                        "是否完成任务？",
                        object : OnConfirmListener {
                            // Completing posts only orderId. After success the toast and fragment
                            // reload update the card the same way as for accepting or restoring an
                            // order.
                            override fun onConfirm() {
                                // 完成任务
                                val map: MutableMap<String, Any?> = HashMap()
                                map["orderId"] = item.orderId
                                val jsonString = GsonUtils.toJson(map)
                                OkgoNet.getInstance()
                                    .post(
                                        "https://api.fleet.example:8080/driver/task/completeTask",
                                        jsonString,
                                        object : HoCallback<String>() {
                                            override fun handleSuccess(
                                                json: String,
                                                response: HoBaseResponse<String>
                                            ) {
                                                ToastUtils.show("任务已经完成")
                                                fragment.onRefreshData()
                                                Num.remindall
                                            }

                                            override fun onErrorResponse(err: String) {
                                                ToastUtils.show(err)
                                            }
                                        })
                            }
                        })).show()
        }


        val outCarTv = holder.getView<TextView>(R.id.outCarTv)
        outCarTv.setOnClickListener {
            // 出车
            if (StringUtils.isEmpty(item.validateDate)) {
                OutCarActivity.start(context, item.orderId, item.orderDetail)
            } else {
                // validateDate is parsed as yyyy-MM-dd HH:mm:ss and compared as a Date. Only a
                // current time strictly later than it opens the screen directly. For example, with
                // a start of 10:00 the screen opens directly at 10:01, but at 09:30 the
                // early-start warning appears first.
                if (TimeUtils.getNowDate() >
                    TimeUtils.string2Date(item.validateDate, "yyyy-MM-dd HH:mm:ss")
                ) {
                    // 当前时间已过出车时间
                    OutCarActivity.start(context, item.orderId, item.orderDetail)
                } else {
                    // 未到出车时间
                    XPopup.Builder(context)
                        .dismissOnBackPressed(false)
                        .dismissOnTouchOutside(false)
                        .asConfirm(
                            "温馨提示",
                            "系统检测到还未到出车时间，是否客户要求提前出车？",
                            "取消",
                            "确认",
                            {   // 确认
                                // In the red confirm popup, confirm opens the same screen as the
                                // on-time path and cancel does nothing. The false argument keeps
                                // the cancel button visible. Back presses and outside touches
                                // cannot dismiss it, so the driver must choose one.
                                OutCarActivity.start(
                                    context,
                                    item.orderId,
                                    item.orderDetail
                                )
                            }, // 取消按钮点击
                            { },
                            false,
                            R.layout.popup_confirm_red
                        )
                        .show()
                }
            }
        }


        val pickUpTv = holder.getView<TextView>(R.id.pickUpTv)
        pickUpTv.setOnClickListener {
            // 取车
            if (StringUtils.isEmpty(item.validateDate)) {
                // Pick-up follows the same time rule as the departure button: open directly when
                // validateDate is empty or has passed, otherwise warn first.
                TakeCarActivity.start(
                    context,
                    item.orderId,
                    item.orderDetail
                )
            } else {
                // Uses the same yyyy-MM-dd HH:mm:ss parse and the same strict-later comparison as
                // the departure check, applied to pick-up.
                if (TimeUtils.getNowDate() >
                    TimeUtils.string2Date(item.validateDate, "yyyy-MM-dd HH:mm:ss")
                ) {
                    // 当前时间已过取车时间
                    TakeCarActivity.start(
                        context,
                        item.orderId,
                        item.orderDetail
                    )
                } else {
                    // 未到取车时间
                    XPopup.Builder(context)
                        .dismissOnBackPressed(false)
                        .dismissOnTouchOutside(false)
                        .asConfirm(
                            "温馨提示",
                            "系统检测到还未到取车时间，是否客户要求提前取车？",
                            "取消", "确认", {
                                // 确认
                                TakeCarActivity.start(
                                    context,
                                    item.orderId,
                                    item.orderDetail
                                )
                            },  // 取消按钮点击
                            { },
                            false,
                            R.layout.popup_confirm_red
                        )
                        .show()
                }
            }
        }

        val collectCarTv = holder.getView<TextView>(R.id.collectCarTv)
        // The collect and return buttons open their screens with no time check and no
        // confirmation.
        collectCarTv.setOnClickListener {
            // 去代收
            CollectActivity.start(
                context, item.orderId,
                item.orderDetail
            )
        }

        val stillCarTv = holder.getView<TextView>(R.id.stillCarTv)
        stillCarTv.setOnClickListener {
            StillCarActivity.start(context, item.orderId, item.orderDetail)
        }

        // 显示隐藏操作按钮
        if (item.btnType.isNullOrEmpty()) {
            gone(holder.getView(R.id.menu_layout))
        } else {
            if (item.btnType!!.size > 0) {
                visible(holder.getView(R.id.menu_layout))

                if (item.btnType!!.contains(1)) {
                    //出车
                    visible(outCarTv)
                } else {
                    gone(outCarTv)
                }

                if (item.btnType!!.contains(2)) {
                    // 去代收
                    visible(collectCarTv)
                } else {
                    gone(collectCarTv)
                }

                if (item.btnType!!.contains(3)) {
                    // 取车
                    visible(pickUpTv)
                } else {
                    gone(pickUpTv)
                }

                if (item.btnType!!.contains(4)) {
                    visible(stillCarTv)
                } else {
                    gone(stillCarTv)
                }

                if (item.btnType!!.contains(5)) {
                    // 完成
                    visible(completeTv)
                } else {
                    gone(completeTv)
                }

                if (item.btnType!!.contains(6)) {
                    // 接单
                    visible(takeOrderTv)
                } else {
                    gone(takeOrderTv)
                }

                if (item.btnType!!.contains(7)) {
                    // 打卡
                    visible(positionOrderTv)
                } else {
                    gone(positionOrderTv)
                }

                if (item.btnType!!.contains(8)) {
                    // 恢复
                    visible(recoveryTv)
                } else {
                    gone(recoveryTv)
                }
            } else {
                gone(holder.getView(R.id.menu_layout))
            }
        }
    }

    // ===============================================  Dialog ========================================
    /**
     * 地址导航dialog
     */
    private fun createNavigateDialog(navigateList: List<NaviVo>): Dialog {
        // Builds, but does not show, a cancelable bottom-sheet dialog that lists destinations.
        // Picking a row starts navigation to it and closes the dialog. The dialog is attached to
        // the activity that AcManager reports as current, not to the fragment.
        val dialog = DialogUtil.createDialog(
            AcManager.acitivityManager
                .currentActivity(), R.layout.dialog_picker
        )
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)
        val window: Window = dialog.getWindow()!!
        window.setGravity(Gravity.BOTTOM)
        (dialog.findViewById<View>(R.id.title) as TextView).setText("导航至?")
        val view2 = dialog.findViewById<View>(R.id.recyclerView) as RecyclerView
        val adapter: RecyclerViewAdapter<NaviVo> = object : RecyclerViewAdapter<NaviVo>(
            AcManager.acitivityManager.currentActivity(),
            navigateList, R.layout.item_textview
        ) {
            // Each row shows the address, or the name when the address is null or empty. A divider
            // appears under every row except the last; for example, with two points only the first
            // row shows zxingview.
            override fun convert(holder: RecyclerViewHolder, `object`: NaviVo?) {
                val pos = holder.getLayoutPosition()

                if (pos == navigateList.size - 1) {
                    gone(holder.getView(R.id.zxingview) as View)
                } else {
                    visible(holder.getView(R.id.zxingview) as View)
                }

                (holder.getView(R.id.textview) as TextView).setText(
                    if (!`object`?.address.isNullOrEmpty()) `object`?.address else `object`?.name
                )
            }
        }
        adapter.setOnItemClickListener(object : RecyclerViewAdapter.OnItemClickListener {
            override fun onItemClick(holder: RecyclerViewHolder, o: Any?) {
                // The chosen row's label follows the same address-or-name rule as the displayed
                // text. Its latitude and longitude strings are parsed to Double, so entries must
                // carry numeric coordinates. Those built in convert are at least non-empty.
                val location = if (!navigateList[holder.pos].address.isNullOrEmpty()) {
                    navigateList[holder.pos].address
                } else {
                    navigateList[holder.pos].name
                }

                val lat: LatLng = LatLng(
                    navigateList[holder.pos].latitude!!.toDouble(),
                    navigateList[holder.pos].longitude!!.toDouble()
                )

                // The label and LatLng go to AmapNaviUtils. The dialog is then dismissed so it
                // does not stay over the navigation.
                AmapNaviUtils().navigation(location, lat)
                dialog.dismiss()
            }
        })

        view2.setLayoutManager(LinearLayoutManager(AcManager.acitivityManager.currentActivity()))
        view2.setAdapter(adapter)

        val textView = dialog.findViewById<View>(R.id.cancel) as TextView

        // The cancel text only dismisses the dialog. Tapping outside or pressing back does the
        // same, because of the cancel flags set above.
        textView.setOnClickListener { dialog.dismiss() }

        // The caller is responsible for showing the returned dialog. convert calls show directly
        // on it.
        return dialog
    }
}
