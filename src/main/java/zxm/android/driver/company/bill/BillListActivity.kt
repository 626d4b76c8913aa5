/*
 * Shows bills in three swipeable tabs, each a BillItemFragment, with a search box and a month
 * filter that send their input only to the tab on screen. initConfig sets things up in this order:
 * status bar, refresh receiver, title bar buttons, date picker, pager with tab strip, then the
 * debounced search stream. The fragments list is passed to the pager adapter, and both input
 * handlers use the pager's currentItem as an index into it. onDestroy releases the receiver and
 * the search subscription that initConfig created.
 */
package zxm.android.driver.company.bill

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.view.View
import android.widget.EditText

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.jakewharton.rxbinding2.widget.RxTextView

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.TimeUnit

import net.lucode.hackware.magicindicator.MagicIndicator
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
import zxm.android.driver.company.bill.fragment.BillItemFragment
import zxm.android.driver.company.order.adapter.ExamplePagerAdapter2
import zxm.android.driver.config.BroadcastFlag
import zxm.android.driver.util.invisible
import zxm.android.driver.util.visible
import zxm.android.driver.view.picker.CustomDatePicker
import zxm.util.KeyboardUtil
import zxm.util.LogX

class BillListActivity : SyBaseActivity() {
    var commonNavigator: CommonNavigator? = null
    private var mIsRefreshData = false
    private var mSearchDisposable: Disposable? = null
    /**
     * Registered in initConfig for the bill refresh action and unregistered in onDestroy; on
     * receipt it sets mIsRefreshData.
     */
    private val mRefreshReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        @SuppressLint("SetTextI18n")
        override fun onReceive(context: Context, intent: Intent) {
            mIsRefreshData = true
            intent.getStringExtra("type")
            intent.getStringExtra("totalAmount")
        }
    }

    /**
     * Filled by initMagicIndicator in tab order; both input handlers return early while it is
     * still empty.
     */
    var fragments: ArrayList<Fragment> = ArrayList()
    val mDataList: MutableList<String> = ArrayList()

    /**
     * The picker callback uses this one pattern both to parse the picked value and to format it
     * again, which keeps only year and month.
     */
    @SuppressLint("SimpleDateFormat")
    var df = SimpleDateFormat("yyyy-MM") //转换时间格式为年-月

    var date: Date? = null
    override fun onResume() {
        super.onResume()
        KeyboardUtil.hideKeyBoard(this)
    }

    override fun initConfig() {
        mImmersionBar
            .statusBarDarkFont(true, 0.2f)
            .statusBarView(findViewById<View>(R.id.top_view))
            .init()
        //注册广播
        registerNotExported(mRefreshReceiver, IntentFilter(BroadcastFlag.BillActivity_Action_Refresh))
        val rightView = findViewById<TitleBar>(R.id.titleBar).rightView
        // Hidden at start because the pager opens on the first tab, and onPageSelected is not
        // called for that first page; the listener in initMagicIndicator shows the button only on
        // the third tab.
        rightView.invisible()
        findViewById<TitleBar>(R.id.titleBar)
            .setOnTitleBarListener(object : OnTitleBarListener {
                override fun onLeftClick(v: View?) {
                    KeyboardUtil.hideKeyBoard(this@BillListActivity)
                    finish()
                }

                override fun onTitleClick(v: View?) {
                }

                override fun onRightClick(v: View?) {
                    // Null-checked call, since the picker is only built by initDatePicker a few
                    // steps later.
                    mCustomDatePicker?.showNow()
                }
            })
        initDatePicker()
        initMagicIndicator()
        // Search text is handled only after 500 ms without typing; skip(1) drops the first
        // debounced value, which comes from the text the view already holds at subscription, and
        // results arrive on the main thread so views can be read.
        RxTextView.textChanges(findViewById<EditText>(R.id.search))
            .debounce(500, TimeUnit.MILLISECONDS)
            .skip(1)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<CharSequence> {
                // Keeping the Disposable lets onDestroy stop the stream, so a pending debounce
                // cannot reach the activity once it is gone.
                override fun onSubscribe(d: Disposable) { mSearchDisposable = d }
                override fun onNext(charSequence: CharSequence) {
                    LogX.e("发送给服务器的字符 = $charSequence")
                    val data = charSequence.toString()
                    if (fragments.isEmpty()) {
                        return
                    }
                    // The page on screen is found by currentItem; only that fragment gets the
                    // text, with an empty second argument.
                    var fragment = fragments.get(findViewById<ViewPager>(R.id.mViewPager).currentItem)
                    if (fragment is BillItemFragment) {
                        fragment.registerReceiver(
                            data,
                            ""
                        )
                    }
                }

                override fun onError(e: Throwable) {}
                override fun onComplete() {}
            })
    }

    /**
     * 初始化魔术指示器
     */
    private fun initMagicIndicator() {
        mDataList.clear()
        mDataList.add("未对账")
        mDataList.add("未结算")
        mDataList.add("已结算")
        fragments.clear()
        // install gets 1, 2 and 3 in the same order as the titles above, so fragment i belongs to
        // title mDataList[i].
        fragments.add(BillItemFragment.install(1))
        fragments.add(BillItemFragment.install(2))
        fragments.add(BillItemFragment.install(3)) //添加fragment
        val adapter = ExamplePagerAdapter2(
            this.supportFragmentManager,
            fragments
        )
        findViewById<ViewPager>(R.id.mViewPager).adapter = adapter
        // A limit of 3 pages on each side is more than the at most 2 neighbours any of the 3 pages
        // has, so all fragments stay alive while tabs change.
        findViewById<ViewPager>(R.id.mViewPager).offscreenPageLimit = mDataList.size
        val magicIndicator = findViewById<MagicIndicator>(R.id.magicIndicator)
        magicIndicator.setBackgroundColor(Color.parseColor("#FFFFFF"))
        commonNavigator = CommonNavigator(this)
        commonNavigator!!.adjustMode = true
        commonNavigator!!.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return mDataList.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val simplePagerTitleView: SimplePagerTitleView =
                    ColorTransitionPagerTitleView(context)
                // Normal and selected colours are equal, so titles never change colour; only the
                // line indicator marks the selected tab.
                simplePagerTitleView.normalColor = Color.parseColor("#333333")
                simplePagerTitleView.selectedColor = Color.parseColor("#333333")
                simplePagerTitleView.text = mDataList[index]
                simplePagerTitleView.textSize = 13f
                simplePagerTitleView.setOnClickListener { findViewById<ViewPager>(R.id.mViewPager).currentItem = index }
                return simplePagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val linePagerIndicator = LinePagerIndicator(context)
                // MODE_EXACTLY draws the line at the fixed lineWidth, 20 dp in pixels, whatever
                // the title width.
                linePagerIndicator.mode = LinePagerIndicator.MODE_EXACTLY
                linePagerIndicator.lineWidth = UIUtil.dip2px(context, 20.0).toFloat()
                linePagerIndicator.setColors(Color.parseColor("#1BBE8D"))
                return linePagerIndicator
            }
        }
        findViewById<MagicIndicator>(R.id.magicIndicator).navigator = commonNavigator
        // Binding makes the strip follow swipes; the click listener in getTitleView moves the
        // pager the other way.
        ViewPagerHelper.bind(
            findViewById<MagicIndicator>(R.id.magicIndicator),
            findViewById<ViewPager>(R.id.mViewPager)
        )
        // 仅在第三页显示标题栏右侧的时间筛选按钮
        findViewById<ViewPager>(R.id.mViewPager)
            .addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {}
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }

                override fun onPageSelected(position: Int) {
                    if (position == 2) {
                        findViewById<TitleBar>(R.id.titleBar).rightView.visible()
                    } else {
                        findViewById<TitleBar>(R.id.titleBar).rightView.invisible()
                    }
                }
            })
    }

    //初始化时间筛选器
    var mCustomDatePicker: CustomDatePicker? = null
    /**
     * Builds the month filter opened from the title bar's right button; a picked value goes only
     * to the current tab, with an empty first argument, the reverse of the search handler.
     */
    private fun initDatePicker() {
        mCustomDatePicker = CustomDatePicker(this, "1900-1-1 20:00", "2030-12-30 14:00")
        mCustomDatePicker!!.`setDATE_PICKER_$_PATTERN_FLAG`(1)
        mCustomDatePicker!!.`showOnlyYear$Month`(false)
        mCustomDatePicker!!.setTitle("选择筛选时间")
        mCustomDatePicker!!.setSelectedResultListener {
            try {
                // 使用SimpleDateFormat.parse()将字符串转化成日期
                date = df.parse(it)
                // parse reads a leading year-month and ignores any text after it, and format
                // writes it back as yyyy-MM, so the fragment gets year and month only.
                val time = df.format(date!!.time)
                LogX.e(time)
                if (fragments.isEmpty()) {
                    return@setSelectedResultListener
                }
                var fragment = fragments.get(findViewById<ViewPager>(R.id.mViewPager).currentItem)
                if (fragment is BillItemFragment) {
                    fragment.registerReceiver(
                        "",
                        time
                    )
                }
            } catch (e: ParseException) {
                // A value that does not start with a year-month is only logged, and no fragment is
                // updated.
                e.printStackTrace()
            }
        }
    }

    override fun onDestroy() {
        // Both releases come before the base class tears down.
        unregisterReceiver(mRefreshReceiver)
        mSearchDisposable?.dispose()
        super.onDestroy()
    }

    override fun getLayout(): Int {
        return R.layout.activity_revenue_list
    }
}
