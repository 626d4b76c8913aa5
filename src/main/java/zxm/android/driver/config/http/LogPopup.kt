/*
 * Adds a draggable floating button to an activity, and tapping it opens a centered popup. The
 * popup lists the stored login fields and token above the text held in the shared companion
 * buffer. That buffer outlives each popup, so its text reappears in every new popup until the
 * clear button empties it. The companion builder is reset and refilled on every onCreate, and a
 * copy button joins both text views into the clipboard.
 */
package zxm.android.driver.config.http

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.ScrollView
import android.widget.TextView
import com.hjq.toast.ToastUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.CenterPopupView
import com.lzf.easyfloat.EasyFloat
import com.lzf.easyfloat.anim.DefaultAnimator
import com.lzf.easyfloat.enums.ShowPattern
import com.lzf.easyfloat.enums.SidePattern
import com.lzf.easyfloat.interfaces.OnDisplayHeight
import com.lzf.easyfloat.utils.DisplayUtils
import com.orhanobut.hawk.Hawk
import zxm.android.driver.R
import zxm.android.driver.company.login.LoginVo
import zxm.android.driver.util.AcManager

@SuppressLint("ViewConstructor")
class LogPopup(context: Context) : CenterPopupView(context) {
    companion object {

        /**
         * Builds the float with EasyFloat for the given activity, but the popup's host activity is
         * chosen later by the button's listener.
         */
        fun doOnActivityResume(activity: Activity) {
            EasyFloat.with(activity)
                .setLayout(R.layout.float_border_test) {
                    val btnTest = it.findViewById<Button>(R.id.btn)
                    btnTest.setOnClickListener { v ->
                        XPopup.Builder(AcManager.acitivityManager.currentActivity() as Context)
                            .hasStatusBarShadow(true)//显示状态栏阴影
                            .dismissOnBackPressed(true)//按返回键是否关闭弹窗
                            .asCustom(LogPopup(AcManager.acitivityManager.currentActivity() as Context))
                            .show()
                    }
                }
                .setShowPattern(ShowPattern.FOREGROUND)
                .setSidePattern(SidePattern.RESULT_HORIZONTAL)
                .setTag("testFloat")
                .setDragEnable(true)
                .hasEditText(false)
                .setAnimator(DefaultAnimator())
                .setDisplayHeight(object : OnDisplayHeight {
                    override fun getDisplayRealHeight(context: Context): Int {
                        return DisplayUtils.rejectedNavHeight(activity)
                    }
                })
                .registerCallback {
                    createResult { b, msg, view -> }
                    show { }
                    hide { }
                    dismiss { }
                    touchEvent { view, motionEvent -> }
                    drag { view, motionEvent -> }
                    dragEnd { }
                }
                .show()
        }

        /**
         * Log text shared by all popups; here it is only read into logtV and emptied. StringBuffer
         * synchronizes each call, so appends from several threads do not interleave within one
         * call.
         */
        var buffer = StringBuffer()
        /**
         * Reused for the user-info text on each popup, with its length reset before refilling.
         */
        val builder = StringBuilder()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popu_log
    }

    override fun onCreate() {
        super.onCreate()
        // Reads the login stored under this key; when none is stored, the user lines below are
        // skipped.
        val kValue = Hawk.get<LoginVo>("DriverloginVo")
        builder.setLength(0)
        kValue?.loginUserInfo?.let { userInfo ->
            builder.apply {
                // The builder is emptied before any lines are added, so each popup starts fresh.
                setLength(0)
                append("phoneNumber=" + userInfo.phoneNumber).append("\n")
                append("userName=" + userInfo.userName).append("\n")
                append("userId=" + userInfo.userId).append("\n")
                append("wayName=" + userInfo.wayName).append("\n")
                append("wayId=" + userInfo.wayId).append("\n")
            }
        }
        // The token line is added even without a stored login, so the text then ends with
        // "token=null".
        val append = builder.append("token=" + kValue?.token).append("\n")
        findViewById<TextView>(R.id.useLogTv).text = append.toString()
        findViewById<TextView>(R.id.logtV).apply {
            text = buffer.toString()
        }
        // Copies the user-info text, a newline and the log text as one plain-text clip.
        findViewById<Button>(R.id.button_layout).setOnClickListener {
            val buffer1 = StringBuffer()
            buffer1.append(findViewById<TextView>(R.id.useLogTv).text.toString())
                .append("\n")
            buffer1.append(findViewById<TextView>(R.id.logtV).text.toString())
            val cmb: ClipboardManager =
                context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            cmb.text = buffer1.toString()
            ToastUtils.show("已复制")
        }
        // Clearing the shared buffer, not only the view, keeps the log empty in later popups too.
        findViewById<Button>(R.id.clear_text).setOnClickListener {
            buffer.setLength(0)
            findViewById<TextView>(R.id.logtV).text = ""
        }
        // Posting defers the scroll until the text has been laid out, so the view opens at the
        // newest, bottom lines.
        findViewById<ScrollView>(R.id.scroll_layout).apply { post { fullScroll(View.FOCUS_DOWN) } }
    }
}
