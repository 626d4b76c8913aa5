/*
 * Centred popup that lists sign-in records and returns them through OnClockPopupListener only once
 * every record has a non-empty address. onCreate loads dataList into the adapter; the save button
 * checks, reports and dismisses, while the clear icon only dismisses.
 */
package zxm.android.driver.popup

import android.content.Context
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.StringUtils
import com.hjq.toast.ToastUtils
import com.lxj.xpopup.core.CenterPopupView

import zxm.android.driver.R
import zxm.android.driver.adapter.ClockAdapter
import zxm.android.driver.bean.SignRecordBean

class ClockPopup(
    context: Context,
    var dataList: List<SignRecordBean>,
    var listener: OnClockPopupListener
) : CenterPopupView(context) {
    private var clockRv: RecyclerView? = null
    private val mClockAdapter = ClockAdapter(mutableListOf())
    override fun onCreate() {
        super.onCreate()
        findViewById<ImageView>(R.id.clockClear).setOnClickListener { dismiss() }
        clockRv = findViewById<RecyclerView>(R.id.clockRv)
        // The adapter is created empty; its rows come from dataList only here, when the popup is
        // built.
        mClockAdapter.setList(dataList)
        clockRv?.adapter = mClockAdapter
        findViewById<TextView>(R.id.popupSaveTv).setOnClickListener {
            // Stops at the first record with an empty address: the toast shows and
            // return@setOnClickListener leaves the click handler, so the listener is not called
            // and the popup stays open. An empty list passes straight through.
            mClockAdapter.data.forEach {
                if (StringUtils.isEmpty(it.address)) {
                    ToastUtils.show("请输入打卡地址")
                    return@setOnClickListener
                }
            }
           listener.onAddressList(mClockAdapter.data)
            dismiss()
        }
    }

    interface OnClockPopupListener {
        fun onAddressList(list: MutableList<SignRecordBean>)
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_clock

    }
}
