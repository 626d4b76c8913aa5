/*
 * Shows a dialog that collects a passenger contact name and phone number and passes them to a
 * SendBackListener. Both fields are prefilled from the constructor values, and the name field gets
 * focus and the keyboard once the dialog is shown. Confirm trims both fields and checks them. If
 * either is empty, or the phone fails RegexUtils.isPhoneNumber, it shows a toast and the dialog
 * stays open. Otherwise it calls sendBack, hides the keyboard and dismisses. Cancel hides the
 * keyboard and dismisses without calling the listener.
 */
package zxm.android.driver.company.order.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.InputFilter
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.hjq.toast.ToastUtils
import zxm.android.driver.R
import zxm.android.driver.util.RegexUtils
import zxm.android.driver.view.ScEditText

class GuestDailog : DialogFragment {
    /**
     * name and phone live only in fields, not in fragment arguments, so an instance made through
     * the no-arg constructor starts with both empty and shows blank fields.
     */
    private var name: String = ""
    private var phone: String = ""
    /**
     * Called only after confirm passes both checks; when null, valid input is dropped and the
     * dialog still closes.
     */
    var sendBackListener: SendBackListener? = null

    constructor()

    @SuppressLint("ValidFragment")
    constructor(name: String, phone: String, sendBackListener: SendBackListener?) {
        this.name = name
        this.phone = phone
        this.sendBackListener = sendBackListener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(activity!!, R.style.KeyMap)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        //-----------------获取屏幕宽高---------------
        val width: Int = activity!!.windowManager.defaultDisplay.width
        val height: Int = activity!!.windowManager.defaultDisplay.height
        //-----------------获取屏幕宽高---------------
        activity!!.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        val view: View = View.inflate(activity, R.layout.commit_layou2, null)
        dialog.setContentView(view)
        dialog.setCanceledOnTouchOutside(true) //点击外部取消
        val window: Window? = dialog.window
        val lp: WindowManager.LayoutParams = window!!.attributes
        lp.gravity = Gravity.CENTER // 设置居中
        lp.alpha = 1.0f // 设置透明度
        lp.dimAmount = 0.5f //半透明背景
        // Size comes from the screen; on a 1080x1920 display the dialog is 1080/2+100 = 640 px
        // wide and 1920/3.2 = 600 px tall.
        lp.width = width / 2 + 100
        //设置可以显示的高度
        lp.height = (height / 3.2).toInt()
        window.attributes = lp
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        // Focus and the keyboard are requested in the show listener, so they act on a view that is
        // already on screen.
        dialog.setOnShowListener {
            val EditText = view!!.findViewById<ScEditText>(R.id.passenger_contact)
            showKeyboard(EditText)
        }
        // The text is set only for non-empty values, so a blank value leaves the layout's own
        // field content untouched.
        if (!TextUtils.isEmpty(name)) {
            val passenger_contact = view.findViewById<ScEditText>(R.id.passenger_contact)
            passenger_contact.setText(name)
        }
        if (!TextUtils.isEmpty(phone)) {
            val passenger_contact_phone = view.findViewById<ScEditText>(R.id.passenger_contact_phone)
            passenger_contact_phone.setText(phone)
        }
        view.findViewById<TextView>(R.id.cancel_tv).setOnClickListener {
            hideSoftkeyboard()
            dialog.dismiss()
        }
        // The empty check runs before the format check, so an empty phone gets the "fill in
        // everything" toast, not the bad-number one; either early return keeps the dialog open.
        view.findViewById<TextView>(R.id.confirm_tv).setOnClickListener {
            val passenger_contact = view.findViewById<ScEditText>(R.id.passenger_contact)
            var passengerContact =
                passenger_contact.text.toString()
            passengerContact = passengerContact.trim()
            val passenger_contact_phone =
                view.findViewById<ScEditText>(R.id.passenger_contact_phone)
            var p =
                passenger_contact_phone.text.toString()
            p = p.trim()
            if (TextUtils.isEmpty(passengerContact) || TextUtils.isEmpty(p)) {
                ToastUtils.show("请填写完整信息")
                return@setOnClickListener
            }
            if (!RegexUtils.isPhoneNumber(p)) {
                ToastUtils.show("请填写正确的手机号码")
                return@setOnClickListener
            }
            // The listener receives the trimmed values before the keyboard is hidden and the
            // dialog closes.
            sendBackListener?.sendBack(passengerContact, p)
            hideSoftkeyboard()
            dialog.dismiss()
        }
        return dialog
    }

    fun hideSoftkeyboard() {
        try {
            // If the fragment is detached, activity!! throws a NullPointerException, which is
            // caught, and the call does nothing; if nothing has focus, a null token is passed.
            val manager = activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            manager.hideSoftInputFromWindow(
                activity!!.currentFocus?.windowToken,
                InputMethodManager.HIDE_NOT_ALWAYS
            )
        } catch (e: NullPointerException) {
        }
    }

    /**
     *
     * 唤起软键盘
     *
     * @param editText
     */
    private fun showKeyboard(editText: EditText?) {
        if (editText != null) {
            //设置可获得焦点
            editText.isFocusable = true
            editText.isFocusableInTouchMode = true
            //请求获得焦点
            editText.requestFocus()
            // Assigning filters replaces any filters the field already had, so input is capped at
            // 30 characters; only the field passed here, the name field, gets this cap.
            val filter = InputFilter.LengthFilter(30)
            editText.filters = arrayOf(filter)
            //调用系统输入法
            val inputManager: InputMethodManager =
                editText.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputManager.showSoftInput(editText, 1)
        }
    }

    /**
     * n is the trimmed name and p is the trimmed phone, which has passed RegexUtils.isPhoneNumber.
     */
    interface SendBackListener {
        fun sendBack(n: String, p: String)
    }
}
