/*
 * Chooses the agreement from the "type" extra, sets the title bar text and fills the content view
 * with the matching string resource; the title bar's left button closes the screen.
 */
package zxm.android.driver.xieyi

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import zxm.android.driver.R
import zxm.android.driver.base.SyBaseActivity

/**
 * Shows an agreement: extra "type" 1 the user agreement, 2 the privacy policy, 3 the charter
 * (self-drive) agreement.
 */
class XieYiActivity : SyBaseActivity() {

    companion object {
        /**
         * Opens the screen on the charter agreement; JvmStatic lets Java call it as a static
         * method.
         */
        @JvmStatic
        fun startBaoChe(context: Context) {
            context.startActivity(Intent(context, XieYiActivity::class.java).putExtra("type", 3))
        }
    }

    override fun getLayout(): Int {
        return R.layout.activity_xieyi
    }

    override fun initConfig() {
        val titleBar = findViewById<TitleBar>(R.id.titleBar)
        // A missing or unknown type falls back to the user agreement.
        when (intent.getIntExtra("type", 1)) {
            2 -> show(titleBar, "隐私政策", R.string.driver_xieyi_privacy)
            3 -> show(titleBar, "包车协议", R.string.driver_xieyi_baoche)
            else -> show(titleBar, "用户协议", R.string.driver_xieyi_user)
        }
        titleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(v: View?) {
                finish()
            }

            override fun onTitleClick(v: View?) {}
            override fun onRightClick(v: View?) {}
        })
    }

    /**
     * text is a string resource id, not the text itself.
     */
    private fun show(titleBar: TitleBar, title: String, text: Int) {
        titleBar.setTitle(title)
        findViewById<TextView>(R.id.content_tv).setText(text)
    }
}
