/*
 * Shows a two-tab task list screen whose pages are task fragments held in `fragments`, with tab
 * titles in `mDataList` at the same indices. A refresh broadcast, debounced typing in the search
 * field, and a date chosen in the picker each end the same way. Each one looks up the fragment on
 * the current page and calls its `registerReceiver` with a search text and a time. The receiver
 * and the search subscription are set up in `initConfig` and released in `onDestroy`.
 */
package zxm.android.driver.company.cardispatch

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.view.View

import androidx.fragment.app.Fragment

import com.hjq.bar.OnTitleBarListener
import com.jakewharton.rxbinding2.widget.RxTextView

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.activity_task.*

import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView

import zxm.android.driver.R
import zxm.android.driver.base.SyBaseActivity
import zxm.android.driver.company.cardispatch.fragment.TaskItemFragment
import zxm.android.driver.company.cardispatch.fragment.TaskItemFragment2
import zxm.android.driver.company.order.adapter.ExamplePagerAdapter2
import zxm.android.driver.config.BroadcastFlag
import zxm.android.driver.view.picker.CustomDatePicker
import zxm.util.KeyboardUtil
import zxm.util.LogX

class TaskListActivity : SyBaseActivity() {

    override fun getLayout() = R.layout.activity_task

    private var mIsRefreshData = false

    private var mSearchDisposable: Disposable? = null

    /**
     * Reacts to the refresh action registered in `initConfig` by re-querying only the page
     * currently shown, passing an empty search text and an empty time.
     */
    private val mRefreshReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            mIsRefreshData = true
            LogX.e("我收到了")
            // The broadcast can arrive before `initMagicIndicator` has filled the list, so an
            // empty list means there is nothing to refresh yet.
            if (!fragments.isEmpty()) {
                // The pager index picks the fragment because `fragments` is filled in tab order,
                // with index 0 being `TaskItemFragment` and index 1 being `TaskItemFragment2`.
                val fragment: Fragment = fragments[mViewPager.currentItem]
                if (fragment is TaskItemFragment) {
                    fragment.registerReceiver("", "")
                }
                if (fragment is TaskItemFragment2) {
                    fragment.registerReceiver("", "")
                }
            }
        }
    }

    /**
     * Owned by this activity and rebuilt by `initMagicIndicator`; the same list instance is handed
     * to the pager adapter, so its order must stay aligned with `mDataList`.
     */
    var fragments = arrayListOf<Fragment>()
    override fun initConfig() {

        mImmersionBar.statusBarDarkFont(true, 0.2f)
            .statusBarView(top_view).init()

        // Registered here and unregistered in `onDestroy`; `RECEIVER_NOT_EXPORTED` keeps other
        // apps from delivering this action.
        registerReceiver(mRefreshReceiver, IntentFilter(BroadcastFlag.TaskListActivity_Action_Refresh), Context.RECEIVER_NOT_EXPORTED)

        titleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onTitleClick(v: View?) {

            }

            override fun onLeftClick(v: View?) {
                KeyboardUtil.hideKeyBoard(this@TaskListActivity)
                finish()
            }

            override fun onRightClick(v: View?) {
                // The picker is created by `initDatePicker` later in this method, before any click
                // can happen; the safe call just skips it if it is still null.
                mCustomDatePicker?.showNow()
            }
        })

        initDatePicker()
        initMagicIndicator()
        // `textChanges` emits the field's current text on subscription. `skip(1)` drops that first
        // settled value so opening the screen does not trigger a search. `debounce` waits until
        // 500 ms pass with no change, and its output arrives on a background scheduler.
        // `observeOn` is therefore needed before touching the pager and fragments.
        RxTextView.textChanges(search)
            .debounce(500, TimeUnit.MILLISECONDS)
            .skip(1)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<CharSequence> {
                override fun onSubscribe(d: Disposable) {
                    // Kept so `onDestroy` can stop the text stream from outliving the activity.
                    mSearchDisposable = d

                }

                override fun onNext(t: CharSequence) {
                    LogX.e("发送给服务器的字符 = $t")
                    val msg = t.toString()

                    if (!fragments.isEmpty()) {
                        val fragment: Fragment = fragments[mViewPager.currentItem]

                        if (fragment is TaskItemFragment) {
                            // The search text goes to whichever page is visible, with the time
                            // argument left empty.
                            fragment.registerReceiver(msg, "")
                        }
                        if (fragment is TaskItemFragment2) {
                            fragment.registerReceiver(msg, "")
                        }

                    }

                }

                override fun onError(e: Throwable) {

                }

                override fun onComplete() {
                }

            })

    }


    var commonNavigator: CommonNavigator? = null
    val mDataList: MutableList<String> = ArrayList()

    private fun initMagicIndicator() {

        var ownTaskFragment: Fragment
        var outsideTaskFragment: Fragment


        mDataList.add("自有")
        mDataList.add("外调")

        // The arguments 0 and 1 match each fragment's tab index.
        ownTaskFragment = TaskItemFragment.install(0)
        outsideTaskFragment = TaskItemFragment2.install(1)


        // Clearing first keeps the list at exactly two fragments so it cannot drift out of step
        // with the two titles.
        fragments.clear()

        fragments.add(ownTaskFragment)
        fragments.add(outsideTaskFragment)
        val exampleAdapter = ExamplePagerAdapter2(
            supportFragmentManager,
            fragments
        )

        mViewPager.adapter = exampleAdapter
        // 保留全部页面，切换时不被销毁
        mViewPager.offscreenPageLimit = mDataList.size


        magicIndicator.setBackgroundColor(Color.parseColor("#FFFFFF"))
        commonNavigator = CommonNavigator(this)
        // Adjust mode spreads the two titles across the indicator's full width instead of letting
        // them scroll.
        commonNavigator!!.adjustMode = true

        commonNavigator!!.adapter = object : CommonNavigatorAdapter() {

            override fun getCount(): Int {
                return mDataList.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val simplePagerTitleView: SimplePagerTitleView = ColorTransitionPagerTitleView(context)
                simplePagerTitleView.normalColor = Color.parseColor("#333333")
                // Normal and selected colors are equal, so the title text does not change color;
                // the line indicator alone marks the selected tab.
                simplePagerTitleView.selectedColor = Color.parseColor("#333333")
                simplePagerTitleView.text = mDataList[index]
                simplePagerTitleView.textSize = 13f

                simplePagerTitleView.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        mViewPager.currentItem = index
                    }
                })

                return simplePagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                // `MODE_EXACTLY` draws the line at the fixed `lineWidth` (20 dp) rather than the
                // title's width.
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                indicator.lineWidth = UIUtil.dip2px(context, 20.0).toFloat()

                indicator.setColors(Color.parseColor("#1BBE8D"))
                return indicator
            }
        }


        magicIndicator.navigator = commonNavigator
        // Binding keeps the indicator in step with pager swipes, while the click listener above
        // handles the other direction.
        ViewPagerHelper.bind(magicIndicator, mViewPager)
    }

    var mCustomDatePicker: CustomDatePicker? = null

    private fun initDatePicker() {
        mCustomDatePicker = CustomDatePicker(
            this, "1900-1-1 20:00", "2030-12-30 14:00"
        )
        // Backquoted names are called as the picker class declares them.
        mCustomDatePicker!!.`setDATE_PICKER_$_PATTERN_FLAG`(1)
        mCustomDatePicker!!.`showOnlyYear$Month`(false)
        mCustomDatePicker!!.setTitle("选择筛选时间")
        mCustomDatePicker!!.setSelectedResultListener(object : CustomDatePicker.ResultHandler {
            override fun handle(time: String?) {
                try {
                    // `df` reads only a leading year-month, and formatting it back gives a
                    // year-month string; for example, a date in March 2024 becomes "2024-03". That
                    // string is sent to the visible page as the time filter with an empty search
                    // text.
                    date = df.parse(time)
                    val time1 = df.format(date!!.time)
                    LogX.e(time1)

                    if (!fragments.isEmpty()) {
                        val fragment: Fragment = fragments[mViewPager.currentItem]
                        if (fragment is TaskItemFragment) {
                            fragment.registerReceiver("", time1)
                        }
                        if (fragment is TaskItemFragment2) {
                            fragment.registerReceiver("", time1)
                        }
                    }
                } catch (e: ParseException) {
                    e.printStackTrace()
                }

            }
        })

    }

    /**
     * Shared by the picker callback for both parsing and formatting, so changing the pattern
     * changes the time string sent to the fragments.
     */
    @SuppressLint("SimpleDateFormat")
    var df = SimpleDateFormat("yyyy-MM")
    var date: Date? = null

    override fun onDestroy() {
        // Pairs with the registration in `initConfig`.
        unregisterReceiver(mRefreshReceiver)
        mSearchDisposable?.dispose()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Hides any keyboard left open when the screen returns to the foreground.
        KeyboardUtil.hideKeyBoard(this)
    }
}
