/*
 * Shows a centered popup whose message text is title. Cancel only closes it. Confirm runs the
 * caller's callback and then closes it.
 */
package updatelibrary.view

import android.content.Context
import android.widget.TextView

import com.lxj.xpopup.core.CenterPopupView

import updatelibrary.R

class NetCenterPopup2(context: Context, var mC: C, var title: String = "",var type:Int=0) :
    CenterPopupView(context) {
    override fun getImplLayoutId(): Int {
        return R.layout.popu_network2
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tisp_tv).text=title
        findViewById<TextView>(R.id.cancel_tv).setOnClickListener {
            dismiss()
        }
        findViewById<TextView>(R.id.confirm_tv).setOnClickListener {
            // The callback runs before dismiss(), so it executes while the popup is still showing.
            mC.call()
            dismiss()

        }

    }

    interface C {
        fun call()
    }
}
