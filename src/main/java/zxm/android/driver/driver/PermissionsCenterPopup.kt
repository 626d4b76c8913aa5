/*
 * A centered confirmation popup built on the popu_permission layout: cancel_tv only dismisses it,
 * while confirm_tv runs the caller's C.call() and then dismisses.
 */
package zxm.android.driver.driver

import android.annotation.SuppressLint
import android.content.Context
import android.widget.TextView

import com.lxj.xpopup.core.CenterPopupView

import zxm.android.driver.R

/**
 * 描述：自定义弹窗
 */
@SuppressLint("ViewConstructor")
class PermissionsCenterPopup(context: Context, var mC: C, var type: Int = 0) : CenterPopupView(context) {

    interface C {
        fun call()
    }

    override fun onCreate() {
        super.onCreate()

        findViewById<TextView>(R.id.cancel_tv).setOnClickListener {
            dismiss()
        }

        findViewById<TextView>(R.id.confirm_tv).setOnClickListener {
            // The callback runs before dismiss(), so it fires while the popup is still showing.
            mC.call()
            dismiss()
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popu_permission
    }


}
