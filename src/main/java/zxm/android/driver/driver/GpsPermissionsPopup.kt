/*
 * A centred popup about GPS permission. Cancel only dismisses it, while confirm runs the caller's
 * C.call() and then dismisses.
 */
package zxm.android.driver.driver

import android.annotation.SuppressLint
import android.content.Context

import com.lxj.xpopup.core.CenterPopupView

import kotlinx.android.synthetic.main.popu_gps_permission.view.*

import zxm.android.driver.R

@SuppressLint("ViewConstructor")
class GpsPermissionsPopup(context: Context, var mC: C, var type: Int = 0) :
    CenterPopupView(context) {
    override fun getImplLayoutId(): Int {
        return R.layout.popu_gps_permission
    }

    interface C {

        fun call()
    }

    override fun onCreate() {
        super.onCreate()
        cancel_tv.setOnClickListener { dismiss() }
        // call() runs before dismiss(), so the callback happens while the popup is still showing.
        confirm_tv.setOnClickListener {

            mC.call()
            dismiss()
        }
    }
}
