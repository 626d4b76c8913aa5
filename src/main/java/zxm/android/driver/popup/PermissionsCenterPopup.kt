/*
 * Centred permission prompt: confirm calls mC.call() then dismisses, and cancel dismisses without
 * calling it. It has the same structure as the GPS prompt but inflates popu_permission.
 */
package zxm.android.driver.popup

import android.content.Context
import android.widget.TextView

import com.lxj.xpopup.core.CenterPopupView

import zxm.android.driver.R

class PermissionsCenterPopup(
    context: Context,
    var mC: C,
    var type: Int = 0
) :
    CenterPopupView(context) {

    override fun onCreate() {
        super.onCreate()


        findViewById<TextView>(R.id.cancel_tv).setOnClickListener {
            dismiss()
        }
        findViewById<TextView>(R.id.confirm_tv).setOnClickListener {
            mC.call()
            dismiss()
        }
    }

    /**
     * Implemented by the caller; besides closing, its call() is the only action the confirm button
     * triggers.
     */
    interface C {
        fun call()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popu_permission
    }


}
