/*
 * Centred yes/no dialog that shows the given title and content. It calls the supplied
 * OnConfirmListener only when confirm is tapped; cancel only dismisses.
 */
package zxm.android.driver.popup

import android.content.Context
import android.widget.TextView

import com.lxj.xpopup.core.CenterPopupView
import com.lxj.xpopup.interfaces.OnConfirmListener

import zxm.android.driver.R

class ConfirmPopup(
    context: Context,
    var title: String,
    var content: String,
    var listener: OnConfirmListener
) : CenterPopupView(context) {
    override fun onCreate() {
        super.onCreate()

        findViewById<TextView>(R.id.tv_title).text = title
        findViewById<TextView>(R.id.tv_content).text = content

        findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            dismiss()
        }

        findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            // The listener runs before dismiss(), so it is invoked while the popup is still
            // showing.
            listener.onConfirm()
            dismiss()
        }

    }


    override fun getImplLayoutId(): Int {
        return R.layout.popup_confirm
    }
}
