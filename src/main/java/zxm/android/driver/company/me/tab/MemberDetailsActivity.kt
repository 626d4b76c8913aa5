/*
 * Member profile screen whose shown setup covers the status bar styling, a title bar whose left
 * button hides the keyboard and closes the screen, and the creation of a loading dialog.
 */
package zxm.android.driver.company.me.tab

import android.app.Dialog
import android.view.View
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import zxm.android.driver.R
import zxm.android.driver.base.SyBaseActivity
import zxm.android.driver.company.me.bean.QueryGroupVo
import zxm.util.DialogUtil
import zxm.util.KeyboardUtil

/**
 * 成员资料
 */
class MemberDetailsActivity : SyBaseActivity() {
    override fun getLayout() = R.layout.activity_menber_details

    var mLoadingDialog: Dialog? = null

    var mQueryGroupVo: QueryGroupVo? = null
    override fun initConfig() {
        // Uses dark status-bar icons and treats top_view as the status-bar spacer, matching the
        // other screens in this package.
        mImmersionBar.statusBarDarkFont(true, 0.2f)
            .statusBarView(findViewById(R.id.top_view)).init()
        findViewById<TitleBar>(R.id.titleBar).setOnTitleBarListener(
            object : OnTitleBarListener {
                override fun onTitleClick(v: View?) {


                }

                override fun onLeftClick(v: View?) {
                    // Hides the keyboard before finishing so it does not remain over the previous
                    // screen.
                    KeyboardUtil.hideKeyBoard(this@MemberDetailsActivity)
                    finish()
                }

                override fun onRightClick(v: View?) {

                }

            }
        )
        // The dialog is built once during initConfig with the same submitting text used on the
        // group form.
        mLoadingDialog = DialogUtil.createAVLoadingDialog(this, "提交中...", "请稍后")

    }


}
