/*
 * Centered dialog offering an incoming order. When a PopCapVo is given, it shows the time span,
 * the fee and both addresses. Cancel only closes the dialog. Accepting calls mC.call() first and
 * then closes it.
 */
package zxm.android.driver.driver.popu

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.TextView
import com.lxj.xpopup.core.CenterPopupView
import zxm.android.driver.R
import zxm.android.driver.jpush.vo.PopCapVo

@SuppressLint("ViewConstructor")
class ReceiveCenterPopup(context: Context, var mC: C, var mPopCapVo: PopCapVo?):
CenterPopupView(context){
    override fun getImplLayoutId(): Int {
        return R.layout.popu_receive_order
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.cancel_tv).setOnClickListener(object: View.OnClickListener{
            override fun onClick(p0: View?) {
               dismiss()
            }
        })

        findViewById<TextView>(R.id.receive_order_tv).setOnClickListener(object: View.OnClickListener{
            override fun onClick(p0: View?) {
                mC.call()
                dismiss()
            }
        })

        // Copies the mutable property into a local so the null check smart-casts for the field
        // reads below.
        val mPopCapVo = this.mPopCapVo
        if (mPopCapVo != null) {
            // Joins start and expected end with a dash, and the fee is shown with a currency sign.
            findViewById<TextView>(R.id.time_tv)?.text = "${mPopCapVo.startDate}-${mPopCapVo.preEndDate}"
            findViewById<TextView>(R.id.all_price_tv)?.text = "￥${mPopCapVo.rentFee}"
            findViewById<TextView>(R.id.start_address)?.text = mPopCapVo.startAddr
            findViewById<TextView>(R.id.end_address_tv)?.text = mPopCapVo.endAddr
        }
    }

    interface C{
        fun call()
    }
}
