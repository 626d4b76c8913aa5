/*
 * Shows a role detail screen: initConfig sets up the status bar, closes the screen on the title
 * bar's left button and shows a toast with the switch's new checked state each time it flips, then
 * calls getDatas, whose body is empty.
 */
package zxm.android.driver.company.role

import android.view.View
import com.gyf.barlibrary.ImmersionBar
import com.hjq.bar.OnTitleBarListener
import com.hjq.toast.ToastUtils
import kotlinx.android.synthetic.main.activity_role_details.*
import zxm.android.driver.R
import zxm.android.driver.base.SyBaseActivity

/**
 * Describe: 角色详情
 */
class RoleDetailsActivity : SyBaseActivity() {

    override fun getLayout(): Int {
        return R.layout.activity_role_details
    }

    override fun initConfig() {
        val bar = ImmersionBar.with(this)
        bar.statusBarDarkFont(false, 0.2f)
            .init()
        // The second ImmersionBar pass on the same builder switches to dark status bar font and
        // passes top_view as the status bar view, after the light-font pass above.
        bar.statusBarDarkFont(true, 0.2f)
            .statusBarView(top_view)
            .init()
        titleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(v: View) {
                finish()
            }

            override fun onTitleClick(v: View) {

            }

            override fun onRightClick(v: View) {

            }

        })

        switchview.setOnCheckedChangeListener { toggleableView, isChecked ->
            ToastUtils.show("onCheckedChanged: $isChecked")
        }
        getDatas()
    }

    private fun getDatas() {

    }

}
