/*
 * Centered popup that asks for a reason: cancel just dismisses it, and confirm hands the typed
 * text to the C callback and then dismisses it.
 */
package zxm.android.driver.company.platform

import android.annotation.SuppressLint
import android.content.Context
import android.widget.EditText
import android.widget.TextView
import com.hjq.toast.ToastUtils
import com.lxj.xpopup.core.CenterPopupView
import io.reactivex.annotations.NonNull
import zxm.android.driver.R

@SuppressLint("ViewConstructor")
class WhyCenterPopup(@NonNull context: Context, var mC: C) : CenterPopupView(context) {

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.cancel_tv).setOnClickListener {
            dismiss()
        }
        findViewById<TextView>(R.id.confirm_tv).setOnClickListener {
            val itemId=findViewById<EditText>(R.id.itemValue_et).text.toString()
            // Empty input shows a toast and keeps the popup open, so call never receives an empty
            // string.
            if(itemId.isEmpty()){
                ToastUtils.show("请输入原因")
                return@setOnClickListener
            }
            mC.call(itemId)
            dismiss()
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popu_why
    }

    /**
     * Implemented by the caller to receive the entered text.
     */
    interface C{
        fun call(itemName: String)
    }


}
