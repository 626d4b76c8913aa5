/*
 * Bottom sheet that explains the fare-increase request. It inflates popup_add_price_item, closes
 * when the cancel text is tapped, and fills the tip text with colored HTML spans.
 */
package zxm.android.driver.driver.popu

import android.annotation.SuppressLint
import android.content.Context
import android.text.Html
import android.widget.TextView
import com.lxj.xpopup.core.BottomPopupView
import java.util.HashMap
import zxm.android.driver.R

@SuppressLint("ViewConstructor")
class AddPriceBottomPopup(val mCall: Call, context: Context) :
    BottomPopupView(context) {
    var taskId: String = ""
    override fun getImplLayoutId(): Int {
        return R.layout.popup_add_price_item
    }

    override fun onCreate() {
        super.onCreate()

        findViewById<TextView>(R.id.cancel_tv).setOnClickListener {
            dismiss()
        }
        val view = findViewById<TextView>(R.id.tisp_tv)
        // Each font span sets its own color; the final sentence has no span, so it keeps the
        // TextView's default color.
        view.text = Html.fromHtml("<font color='#818181'>本次行程您申请加价后，系统会通知到用车同行。 若 </font>" +
            "<font color='#03AC95'>同行同意</font>" +
            "<font color='#818181'> 系统将自动为您接单；若 </font>" +
            "<font color='#F1594B'>同行拒绝 </font>" +
            "系统会通知到您。")
    }

    interface Call {
        fun call(selectMap: HashMap<String, String>)
    }


}
