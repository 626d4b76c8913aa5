/*
 * Home screen whose buttons each open a company-side screen: most start an activity with an
 * explicit Intent, and the order list goes through ARouterUtil. Click handlers are attached in
 * onLazyLoadData by looking the buttons up in the fragment's own view, so it must run while that
 * view exists. onViewCreated sets up the status bar against the top_view element of fragment_home.
 */
package zxm.android.driver.company.home

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import com.gyf.barlibrary.ImmersionBar
import zxm.android.driver.R
import zxm.android.driver.base.BaseFragment
import zxm.android.driver.company.bill.FinancialMageActivity
import zxm.android.driver.company.cardispatch.CardispatchActivity
import zxm.android.driver.company.cardispatch.TaskListActivity
import zxm.android.driver.company.msgmanage.InformationActivity
import zxm.android.driver.company.platform.PlatformListActivity
import zxm.android.driver.driver.WelcomeDriverActivity
import zxm.android.driver.util.ARouterUtil

class HomeFragment : BaseFragment() {



    /**
     * Every lookup uses requireView(), which throws IllegalStateException when the fragment has no
     * view. Each button id must exist in the inflated layout, or setOnClickListener is called on
     * null and throws.
     */
    override fun onLazyLoadData() {
        requireView().findViewById<Button>(R.id.onClick_6).setOnClickListener {
            //平台公告列表
            val intent = Intent(activity, InformationActivity::class.java)
            startActivity(intent)
        }
        requireView().findViewById<Button>(R.id.onClick_1).setOnClickListener {
            //用车列表
            ARouterUtil.startOrderListActivity()
        }
        requireView().findViewById<Button>(R.id.onClick_2).setOnClickListener {
            //调度列表
            val intent = Intent(activity, TaskListActivity::class.java)
            startActivity(intent)
        }
        requireView().findViewById<Button>(R.id.onClick_3).setOnClickListener {
            //财务管理
            val intent = Intent(activity, FinancialMageActivity::class.java)
            startActivity(intent)
        }
        requireView().findViewById<Button>(R.id.onClick_4).setOnClickListener {
            //调车
            val intent = Intent(activity, CardispatchActivity::class.java)
            startActivity(intent)
        }
        requireView().findViewById<Button>(R.id.onClick_8).setOnClickListener {
            //调节装卸
            val intent = Intent(activity, WelcomeDriverActivity::class.java)
            startActivity(intent)
        }
        requireView().findViewById<Button>(R.id.onClick_9).setOnClickListener {
            //区间
        }
        requireView().findViewById<Button>(R.id.onClick_10).setOnClickListener {
            //平台
            val intent = Intent(activity, PlatformListActivity::class.java)
            startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_home
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after super.onViewCreated, so requireView() returns the view passed in here.
        val topView = requireView().findViewById<View>(R.id.top_view)
        isStatusBar(true, topView)
    }
    /**
     * Configures the given ImmersionBar twice, calling init() each time. The first pass sets a
     * light font. The second sets a dark font and uses top_view as the status-bar spacer, so its
     * settings are the ones left in place. Because it calls requireView(), it must only be called
     * while the fragment's view exists.
     */
    fun statusBarDarkFont(mImmersionBar: ImmersionBar) {
        mImmersionBar
                .statusBarDarkFont(false, 0.2f)
                .init()// 默认为白色
        mImmersionBar
                .statusBarDarkFont(true, 0.2f)
                .statusBarView(requireView().findViewById<View>(R.id.top_view))
                .init()
    }
}
