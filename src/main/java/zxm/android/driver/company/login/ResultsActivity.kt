/*
 * Result screen where both the back arrow and the plush_task text simply finish the activity,
 * returning to the screen that opened it.
 */
package zxm.android.driver.company.login

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import zxm.android.driver.R
import zxm.android.driver.base.SyBaseActivity
import zxm.android.driver.util.AndroidBug5497Workaround

class ResultsActivity : SyBaseActivity() {
    override fun initConfig() {
        AndroidBug5497Workaround.assistActivity(this)
        findViewById<ImageView>(R.id.back_image).setOnClickListener {
            finish()
        }
        // Dark status-bar font, with top_view as the view sized under the status bar.
        mImmersionBar.statusBarDarkFont(true, 0.2f)
                .statusBarView(findViewById<View>(R.id.top_view)).init()
        findViewById<TextView>(R.id.plush_task).setOnClickListener { finish() }
    }

    override fun getLayout(): Int {
        return R.layout.activity_result
    }
}
