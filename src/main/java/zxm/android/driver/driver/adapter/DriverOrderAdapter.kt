/*
 * Binds each driver order to a row of item_driver_adapter and wires up that row's actions. convert
 * fills the text fields and picks the trip markers, status label and action buttons from
 * orderType, state and buttonTypes. It then sets click listeners that capture the order being
 * bound. The navigation area opens a bottom dialog built by createNavigateDialog, which lists the
 * start and end address and hands the picked one to the host DriverMainActivity. Accept and refuse
 * go through a confirm dialog to confirmDriverTask or cancelTask, while out car and in car fill in
 * and show popups owned by the fragment.
 */
package zxm.android.driver.driver.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.hjq.toast.ToastUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupAnimation
import com.lxj.xpopup.enums.PopupPosition
import com.lxj.xpopup.interfaces.XPopupCallback
import zxm.adapter.RecyclerViewAdapter
import zxm.adapter.viewholder.RecyclerViewHolder
import zxm.android.driver.R
import zxm.android.driver.company.cardispatch.bean.DriverOrderVo
import zxm.android.driver.config.http.HoBaseResponse
import zxm.android.driver.config.http.HoCallback
import zxm.android.driver.config.http.OkgoNet
import zxm.android.driver.driver.DriverMainActivity
import zxm.android.driver.driver.fragment.DriverOrderItemFragment
import zxm.android.driver.util.gone
import zxm.android.driver.util.visible
import zxm.util.ContactUtil
import zxm.util.DialogUtil
import zxm.util.GsonUtil

class DriverOrderAdapter(data: MutableList<DriverOrderVo>,
                         state:Int,
                         fragment: DriverOrderItemFragment
) : BaseQuickAdapter<DriverOrderVo, BaseViewHolder>(R.layout.item_driver_adapter, data) {

    /**
     * The fragment supplies the host activity for the navigation dialog, the two bottom popups
     * used by out car and in car, and the registerReceiver call made after a successful accept or
     * refuse.
     */
    var fragment: DriverOrderItemFragment = fragment

    /**
     * 创建导航对话框
     */
    private fun createNavigateDialog(activity: DriverMainActivity, navigateList: MutableList<String?>): Dialog {
        val navigate_dialog = DialogUtil.createDialog(activity as Activity, R.layout.dialog_picker) // 对话框显示的布局
        navigate_dialog.setCanceledOnTouchOutside(true)
        navigate_dialog.setCancelable(true)
        // Throws NullPointerException when the dialog has no window, before any view is looked up.
        val window = navigate_dialog.window ?: throw NullPointerException()
        window.setGravity(Gravity.BOTTOM) // 此处可以设置dialog显示的位置
        val tv_title: TextView = navigate_dialog.findViewById(R.id.title)
        tv_title.setText("导航至?")
        val recyclerView: RecyclerView = navigate_dialog.findViewById(R.id.recyclerView)
        val adapter: RecyclerViewAdapter<String?> = object : RecyclerViewAdapter<String?>(activity, navigateList, R.layout.item_textview) {
            override fun convert(holder: RecyclerViewHolder, item: String?) {
                // The last row gets gone on zxingview and every other row gets visible; with the
                // two addresses passed by convert, only position 1 counts as last.
                if (holder.getAdapterPosition() == navigateList.size - 1) {
                    val zxingview: View = holder.getView(R.id.zxingview)
                    gone(zxingview)
                } else {
                    val zxingview: View = holder.getView(R.id.zxingview)
                    visible(zxingview)
                }
                val tv: TextView = holder.getView(R.id.textview)
                // The `!!` throws if an entry is null, so a null start or end address fails when
                // its row is bound.
                tv.setText(item!!)
            }
        }
        // startAdd has to be set before getSrartLatlon is called, because that call follows
        // immediately on the same mAmapNaviUtils; the dialog is then dismissed.
        adapter.setOnItemClickListener { _, item ->
            activity.mAmapNaviUtils.startAdd = item as String
            activity.mAmapNaviUtils.getSrartLatlon()
            navigate_dialog.dismiss()
        }
        recyclerView.setLayoutManager(LinearLayoutManager(activity))
        recyclerView.setAdapter(adapter)
        val btn_cancel: TextView = navigate_dialog.findViewById(R.id.cancel)
        //取消按钮
        btn_cancel.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                navigate_dialog.dismiss()
            }
        })
        return navigate_dialog
    }

    @SuppressLint("SetTextI18n")
    override fun convert(holder: BaseViewHolder, bean: DriverOrderVo) {

        // For example, with three orders the row at position 2 passes true for view98 and
        // positions 0 and 1 pass false.
        if (holder.bindingAdapterPosition == data.size - 1) {
            holder.setGone(R.id.view98, true)
        } else {
            holder.setGone(R.id.view98, false)
        }
        val navi_ll = holder.getView<LinearLayout>(R.id.navi_ll)
        // The listener is replaced on every bind, so a recycled row always navigates for the order
        // it currently shows. fragment.activity must be a DriverMainActivity, otherwise the cast
        // throws.
        navi_ll.setOnClickListener {
                val navigate_dialog: Dialog = createNavigateDialog(fragment.activity as DriverMainActivity,
                        mutableListOf(bean.startAddr, bean.endAddr)
                )
                navigate_dialog.show()
        }



        // Kotlin string concatenation turns a null field into the text "null" for the fields
        // prefixed with an empty string, while custWayName is passed as it is.
        holder.setText(R.id.name, bean.custWayName)
                .setText(R.id.start_time, bean.startDate + " - " + bean.preEndDate)
                .setText(R.id.driver_name, "" + bean.riderName)
                .setText(R.id.remk_tv, "" + bean.remark)
                .setText(R.id.start_addr_tv, "" + bean.startAddr)
                .setText(R.id.end_addr_tv, "" + bean.endAddr)

        val useWayTv = holder.getView<TextView>(R.id.use_way_tv)
        val ztv = holder.getView<View>(R.id.z_tv)
        // Only orderType 1 counts as one way; any other value, null included, takes the round-trip
        // branch.
        if (bean.orderType == 1) {
            //单程
            gone(useWayTv)
            visible(ztv)
        } else {
            //往返
            visible(useWayTv)
            gone(ztv)
        }

        val driverll = holder.getView<LinearLayout>(R.id.driver_ll)
        driverll.setOnClickListener { //拨打电话
            ContactUtil.dial(mContext, bean.riderTel)
        }
        val remk = bean.remark
        // An empty or null remark passes false, the case the existing comment marks as hiding, and
        // any other remark passes true.
        if (remk == null || remk.isEmpty()) {
            //隐藏备注
            holder.setGone(R.id.remk_ll, false)
        } else {
            holder.setGone(R.id.remk_ll, true)
        }
        val status_tv = holder.getView<TextView>(R.id.status_tv)
        // States outside 1 to 4 assign no text, so status_tv keeps whatever it last showed.
        when (bean.state) {
            1 -> {
                status_tv.text = "等待确认"
            }
            2 -> {
                status_tv.text = "已拒绝"
            }
            3 -> {
                status_tv.text = "进行中"
            }
            4 -> {
                status_tv.text = "已完成"
            }
        }

        val takeOrdirTv = holder.getView<TextView>(R.id.takeOrdir_tv)
        val cancelOrderTv = holder.getView<TextView>(R.id.cancelOrder_tv)
        val outCarTv = holder.getView<TextView>(R.id.outCar_tv)
        val inCarTv = holder.getView<TextView>(R.id.inCar_tv)
        // buttonTypes holds codes, and each button is toggled on its own code: 1 accept, 2 refuse,
        // 3 out car, 4 in car. For example, [1, 2] shows accept and refuse and calls gone on the
        // other two. A null or empty list passes false for menu_layout.
        val buttonTypes = bean.buttonTypes
        if (buttonTypes.isNullOrEmpty()) {
            holder.setGone(R.id.menu_layout, false)
            holder.setGone(R.id.lineview, false)
        } else {
            holder.setGone(R.id.menu_layout, true)
            holder.setGone(R.id.lineview, false)

            if (buttonTypes.contains(1)) {
                visible(takeOrdirTv)
            } else {
                gone(takeOrdirTv)
            }

            if (buttonTypes.contains(2)) {
                visible(cancelOrderTv)
            } else {
                gone(cancelOrderTv)
            }

            if (buttonTypes.contains(3)) {
                visible(outCarTv)
            } else {
                gone(outCarTv)
            }

            if (buttonTypes.contains(4)) {
                visible(inCarTv)
            } else {
                gone(inCarTv)
            }

        }


        // Both confirm dialogs cast mContext to FragmentActivity, and the request is sent only
        // when the confirm action runs.
        takeOrdirTv.setOnClickListener(View.OnClickListener {
            //            接单
            DialogUtil.createConfirmDialog(
                mContext as FragmentActivity, "是否确认接单",
                R.string.confirm) {
                confirmDriverTask(bean.taskId)
            }.show()
        })

        cancelOrderTv.setOnClickListener(View.OnClickListener {
            DialogUtil.createConfirmDialog(mContext as FragmentActivity,
                "是否拒绝接单",
                R.string.confirm,
                object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        cancelTask(bean.taskId)
                    }
                }).show()
        })


        //出车
        outCarTv.setOnClickListener(View.OnClickListener {
            // The popups belong to the fragment and are shared by all rows, so taskId and
            // orderType are overwritten on each click before showing. If the popup is null these
            // assignments are skipped.
            fragment.mOutCarBottomPopup?.taskId = bean.taskId
            fragment.mOutCarBottomPopup?.orderType = bean.orderType
            XPopup.Builder(mContext)
                .popupPosition(PopupPosition.Bottom)
                .hasStatusBarShadow(true) //启用状态栏阴影
                .enableDrag(false)
                .popupAnimation(PopupAnimation.NoAnimation)
                .setPopupCallback(object : XPopupCallback {
                    override fun onCreated() {}
                    override fun onShow() {}
                    override fun onDismiss() {}
                    // Returning true consumes the back press after the popup has been dismissed
                    // directly.
                    override fun onBackPressed(): Boolean {
                        fragment.mOutCarBottomPopup?.dismiss()
                        return true
                    }
                })
                .asCustom(fragment.mOutCarBottomPopup)
                .show()
        })

//        入车
        inCarTv.setOnClickListener(View.OnClickListener {
            //结束订单
            fragment.mInCarBottomPopup?.taskId = bean.taskId
            // Same shared-popup pattern as out car, with autoFocusEditText turned off.
            fragment.mInCarBottomPopup?.orderType = bean.orderType
            XPopup.Builder(mContext)
                .popupPosition(PopupPosition.Bottom)
                .hasStatusBarShadow(true) //启用状态栏阴影
                .enableDrag(false)
                .popupAnimation(PopupAnimation.NoAnimation)
                .autoFocusEditText(false)
                .setPopupCallback(object : XPopupCallback {
                    override fun onCreated() {}
                    override fun onShow() {}
                    override fun onDismiss() {}
                    override fun onBackPressed(): Boolean {
                        fragment.mInCarBottomPopup?.dismiss()
                        return true
                    }
                })
                .asCustom(fragment.mInCarBottomPopup)
                .show()
        })
    }


    /**
     * 拒绝接单
     */
    fun cancelTask(taskId: String) {
        // The request body is a JSON object with one taskId key, serialized by GsonUtil.
        val map = HashMap<String, String>()
        map["taskId"] = taskId
        val params = GsonUtil.toJson(map)
        val dialog =
            DialogUtil.createAVLoadingDialog(mContext as FragmentActivity, "提交中...", "请稍后")
        // The loading dialog is shown in onStart and dismissed in onFinish. On success a toast is
        // shown and the fragment's registerReceiver is called with two empty strings. The error
        // callback has an empty body, so a failure only dismisses the loading dialog.
        OkgoNet.instance.post("http://203.0.113.10:8080/car/message/sched/refuseDriverTask", params, object : HoCallback<Any?>() {
            override fun handleSuccess(json: String, response: HoBaseResponse<Any?>) {
                ToastUtils.show("拒绝接单完成")
                fragment.registerReceiver("","")

            }

            override fun onStart() {
                super.onStart()
                dialog.show()
            }

            override fun onFinish() {
                super.onFinish()
                dialog.dismiss()
            }

            override fun onErrorResponse(err: String) {

            }
        })
    }

    /**
     * 确认接单
     */
    fun confirmDriverTask(taskId: String){
        // Same flow as cancelTask (body, loading dialog, success toast and registerReceiver call),
        // posting to the confirm endpoint instead.
        val map = HashMap<String, String>()
        map["taskId"] = taskId
        val params = GsonUtil.toJson(map)
        val dialog =
            DialogUtil.createAVLoadingDialog(mContext as FragmentActivity, "提交中...", "请稍后")
        OkgoNet.instance.post("http://203.0.113.10:8080/car/message/sched/confirmDriverTask", params, object : HoCallback<Any?>() {
            override fun handleSuccess(json: String, response: HoBaseResponse<Any?>) {
                ToastUtils.show("确认接单完成")
                fragment.registerReceiver("","")

            }

            override fun onStart() {
                super.onStart()
                dialog.show()
            }

            override fun onFinish() {
                super.onFinish()
                dialog.dismiss()
            }

            override fun onErrorResponse(err: String) {

            }
        })
    }
}
