/*
 * Hosts a bottom tab bar that swaps an order fragment and a push-task fragment inside fl_layout;
 * both are built with index 0 in initConfig. Every switch goes through showFragment, which
 * remembers one currentFragment and hides it before adding or showing the next. As a result, each
 * fragment is added once and afterwards only toggled. Back presses and activity results are routed
 * into the order fragment. On back, any open in-car or out-car popup on that fragment's current
 * ViewPager page is closed first, and the activity finishes only when no popup is showing.
 */
package zxm.android.driver.driver

import android.content.Intent
import android.graphics.Color
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import zxm.android.driver.R
import zxm.android.driver.base.SyBaseActivity
import zxm.android.driver.driver.fragment.DriverOrderFragment
import zxm.android.driver.driver.fragment.DriverOrderItemFragment
import zxm.android.driver.driver.fragment.PushTaskFragment

/**
 * 司机
 */
@Deprecated("暂时不用了")
class DriverActivity : SyBaseActivity() {
    /**
     * Both fragments are created in initConfig and stay null before it, so the non-null assertions
     * in the tab handlers rely on initConfig having run.
     */
    var mDriverFragment: DriverOrderFragment? = null
    var mDriverPushTaskFragment: PushTaskFragment? = null
    /**
     * Starts as a blank fragment that was never added, so the first showFragment hides it and then
     * adds the real one; comparisons are by identity.
     */
    private var currentFragment: Fragment = Fragment()
    override fun getLayout(): Int {
        return R.layout.activity_driver_layout
    }

    override fun initConfig() {
        // Removes any fragments the manager restored, synchronously through commitNow, so the
        // fresh instances below are not layered over old copies.
        supportFragmentManager.fragments.forEach { supportFragmentManager.beginTransaction().remove(it).commitNow() }
        //默认选择第一个 界面
        mDriverFragment = DriverOrderFragment.install(0);
        mDriverPushTaskFragment = PushTaskFragment.install(0);
        // The order tab is shown by default.
        showFragment(mDriverFragment!!)


        // Every tab handler repaints the same shared widgets: the first tab's icon and text, both
        // tab-five texts and the memu_fl background; the selected tab gets the highlight colour
        // and the others grey.
        findViewById<LinearLayout>(R.id.ll_tab_one).setOnClickListener {
            findViewById<ImageView>(R.id.iv_tab_one).setImageResource(R.mipmap.ic_task_green);
            findViewById<TextView>(R.id.tv_tab_one).setTextColor(
                Color.parseColor("#0AA979"))
            findViewById<TextView>(R.id.tv_tab_five1).setTextColor(Color.parseColor("#808080"))
            findViewById<TextView>(R.id.tv_tab_five2).setTextColor(Color.parseColor("#808080"))
            findViewById<FrameLayout>(R.id.memu_fl).setBackgroundResource(
                R.drawable.shape_solid_gree)
            showFragment(mDriverFragment!!)
        }



        findViewById<LinearLayout>(R.id.ll_tab_five).setOnClickListener {
            findViewById<ImageView>(R.id.iv_tab_one).setImageResource(R.mipmap.ic_note_3);
            findViewById<TextView>(R.id.tv_tab_one).setTextColor(Color.parseColor("#808080"))
            findViewById<TextView>(R.id.tv_tab_five1).setTextColor(
                Color.parseColor("#0AA979"))
            findViewById<TextView>(R.id.tv_tab_five2).setTextColor(
                Color.parseColor("#0AA979"))
            findViewById<FrameLayout>(R.id.memu_fl).setBackgroundResource(
                R.drawable.shape_solid_gree)

        }
        // The third tab gives memu_fl a different background drawable and shows the push-task
        // fragment.
        findViewById<LinearLayout>(R.id.ll_tab_three).setOnClickListener {
            findViewById<ImageView>(R.id.iv_tab_one).setImageResource(R.mipmap.ic_note_3);
            findViewById<TextView>(R.id.tv_tab_one).setTextColor(Color.parseColor("#808080"))
            findViewById<TextView>(R.id.tv_tab_five1).setTextColor(Color.parseColor("#808080"))
            findViewById<TextView>(R.id.tv_tab_five2).setTextColor(Color.parseColor("#808080"))
            findViewById<FrameLayout>(R.id.memu_fl).setBackgroundResource(
                R.drawable.shape_solid_oright)
            showFragment(mDriverPushTaskFragment!!)
        }

    }

    /**
     * Nothing happens when the order fragment was never created.
     */
    override fun onBackPressed() {
        mDriverFragment?.let {
            val mFragments = it.fragments
            val view = it.view!! //订单列表 View
            // The pager's current index picks the child from the fragment's list, so that list
            // must follow the order of the pager pages.
            val mViewPager = view.findViewById<ViewPager>(R.id.mViewPager)
            val index = mViewPager.currentItem
            val item: Any = mFragments[index] //当前页的 Fragment
            if (item is DriverOrderItemFragment) {
                // The in-car popup is checked before the out-car one, and only one popup closes
                // per press.
                if (item.mInCarBottomPopup!!.isShow()) {
                    item.mInCarBottomPopup!!.dismiss()
                } else if (item.mOutCarBottomPopup!!.isShow()) {
                    item.mOutCarBottomPopup!!.dismiss()
                } else {
                    finish()
                }
            } else {
                // Any other kind of page finishes at once.
                finish()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results are forwarded to the order fragment only; the push-task fragment never receives
        // them.
        mDriverFragment?.onActivityResult(requestCode, resultCode, data)
    }

    private fun showFragment(fragment: Fragment) {
        // Tapping the tab that is already shown does nothing, so no empty transaction is
        // committed.
        if (currentFragment !== fragment) {
            val fragmentTransaction = supportFragmentManager.beginTransaction()
            fragmentTransaction.hide(currentFragment)
            currentFragment = fragment
            // Choosing between add and show keeps each fragment's instance across switches instead
            // of adding it twice.
            if (!fragment.isAdded) { // 先判断是否被add过
                fragmentTransaction.add(R.id.fl_layout, fragment).show(fragment)
                    .commit() // 隐藏当前的fragment，add下一个到Activity中
            } else {
                fragmentTransaction.show(fragment).commit() // 隐藏当前的fragment，显示下一个
            }
        }
    }
}
