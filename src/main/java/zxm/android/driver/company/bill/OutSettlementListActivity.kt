/*
 * Hosts a four-tab settlement list for one peer, whose name and id come from intent extras; each
 * tab is an OutSettlementFragment created with a status number from 1 to 4 and that peer id.
 * initConfig sets things up in a fixed order: the refresh receiver, the title bar, the peer
 * extras, the date picker, the tabs and then the debounced search box. Search text, a picked
 * year-month and the filter popup's choices are each sent to the fragment at the current pager
 * position, looked up in the shared fragments list. onDestroy releases the receiver and search
 * subscription that initConfig created.
 */
package zxm.android.driver.company.bill

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.view.View
import android.widget.LinearLayout

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.hjq.bar.OnTitleBarListener
import com.jakewharton.rxbinding2.widget.RxTextView
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.interfaces.SimpleCallback

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.activity_revenue_list.*

import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView

import zxm.android.driver.R
import zxm.android.driver.base.SyBaseActivity
import zxm.android.driver.company.bill.fragment.BillItemFragment
import zxm.android.driver.company.bill.fragment.OutSettlementFragment
import zxm.android.driver.company.bill.view.ShadowPopupView
import zxm.android.driver.company.order.adapter.ExamplePagerAdapter2
import zxm.android.driver.config.BroadcastFlag
import zxm.android.driver.util.gone
import zxm.android.driver.view.picker.CustomDatePicker
import zxm.util.KeyboardUtil
import zxm.util.LogX

class OutSettlementListActivity : SyBaseActivity() {

    /**
     * Hides the soft keyboard each time the activity comes back to the foreground.
     */
    override fun onResume() {
        super.onResume()
        KeyboardUtil.hideKeyBoard(this)
    }

    override fun getLayout(): Int {
        return R.layout.activity_revenue_list
    }

    /**
     * Set in initMagicIndicator and installed as the navigator of magicIndicator.
     */
    var commonNavigator: CommonNavigator? = null



    //刷新收入列表的数据
    private var mIsRefreshData = false
    /**
     * Captured in the search observer's onSubscribe so that onDestroy can dispose the
     * subscription.
     */
    private var mSearchDisposable: Disposable? = null
    /**
     * Registered in initConfig and unregistered in onDestroy, so it receives refresh broadcasts
     * only while the activity exists.
     */
    private val mRefreshReceiver = object : BroadcastReceiver() {
        @SuppressLint("SetTextI18n")
        override fun onReceive(context: Context, intent: Intent) {
            // A refresh broadcast only raises this flag; the receiver calls no fragment.
            mIsRefreshData = true
            intent.getStringExtra("type")
            intent.getStringExtra("totalAmount")

        }
    }

    override fun initConfig() {
        // Dark status bar icons, with top_view passed as the status bar view.
        mImmersionBar.statusBarDarkFont(true, 0.2f).statusBarView(top_view).init()
        // Paired with unregisterReceiver in onDestroy; the action string comes from BroadcastFlag.
        registerNotExported(mRefreshReceiver, IntentFilter(BroadcastFlag.BillActivity_Action_Refresh))
        titleBar.setRightIcon(R.mipmap.dropdown)
        titleBar.setLineVisible(true)
        titleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onTitleClick(v: View?) {}

            override fun onLeftClick(v: View?) {
                KeyboardUtil.hideKeyBoard(this@OutSettlementListActivity)
                finish()
            }

            // The non-null assertion assumes the title bar always passes its right view here.
            override fun onRightClick(v: View?) {
                showPartShadow(v!!)
            }
        })
        val peerWayName = intent.getStringExtra("peerWayName")
        // Read before initMagicIndicator because every tab fragment is created with this id; a
        // missing extra gives 0.
        peerWayId = intent.getIntExtra("peerWayId",0)

        titleBar.setTitle(peerWayName)

        // Both run before the search subscription, so fragments is already filled when the first
        // debounced text arrives.
        initDatePicker()
        initMagicIndicator()

        // textChanges emits the current text on subscribe, and skip(1) drops the first debounced
        // value; for an untouched field that is the initial text, so opening the screen sends no
        // search.
        RxTextView.textChanges(search).debounce(500, TimeUnit.MILLISECONDS).skip(1).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Observer<CharSequence> {
            override fun onComplete() {
            }

            override fun onSubscribe(d: Disposable) {
                mSearchDisposable = d
            }

            override fun onNext(charSequence: CharSequence) {
                LogX.e("发送给服务器的字符 = $charSequence")
                val text = charSequence.toString()
                if (fragments.isEmpty()) {
                    return
                }

                // The pager position indexes fragments directly because the adapter was built from
                // this same list.
                val baseFragment = fragments[mViewPager.currentItem]
                if (baseFragment is BillItemFragment) {
                    // The date argument is sent empty, and the text reaches the fragment only when
                    // it is a BillItemFragment.
                    baseFragment.registerReceiver(text, "")
                }
            }

            override fun onError(e: Throwable) {
            }
        })

        // Tapping this label opens the same filter popup as the title bar's right icon.
        tv_all.setOnClickListener {
            showPartShadow(it)
        }

    }



    /**
     * Built on the first showPartShadow call and reused afterwards, so the view passed on that
     * first call stays the anchor for later shows.
     */
    private var popupView : ShadowPopupView? = null
    private fun showPartShadow(v: View){
        if (popupView ==null) {
            popupView = XPopup.Builder(this)
                    .atView(v)
                    .autoOpenSoftInput(true)
                    .setPopupCallback(object : SimpleCallback() {
                    })
                    .asCustom(ShadowPopupView(this, object : ShadowPopupView.Call {
                        override fun call(map: MutableMap<String, Any>?) {
                            // Every tab is created as an OutSettlementFragment, so this cast holds
                            // for any page.
                            val baseFragment = fragments[mViewPager.currentItem] as OutSettlementFragment
                            if (map == null || map.isEmpty()) {
                                // A null or empty result clears the filter: type 0 with empty
                                // start and end dates.
                                baseFragment.registerReceiver(0,"","")
                            } else {
                                // The popup leaves out a type it has no chip for and dates unless
                                // both are filled; those are sent as 0 and empty.
                                val settleType = map.get("settleType") as Int? ?: 0
                                val startDate = map.get("start_time") as String? ?: ""
                                val endDate = map.get("end_time") as String? ?: ""
                                baseFragment.registerReceiver(settleType,startDate,endDate)
                            }
                        }
                    },1)) as ShadowPopupView
        }
        popupView?.show()
    }

    /**
     * Tab titles, in the same order as fragments; the size sets the tab count and the offscreen
     * limit.
     */
    private val mDataList: MutableList<String> = ArrayList()
    var mCustomDatePicker: CustomDatePicker? = null
    @SuppressLint("SimpleDateFormat")
    var df = SimpleDateFormat("yyyy-MM")
    private fun initDatePicker() {
        // The two strings bound the selectable range, from 1900 to late 2030.
        mCustomDatePicker = CustomDatePicker(this, "1900-1-1 20:00", "2030-12-30 14:00")
        mCustomDatePicker!!.`setDATE_PICKER_$_PATTERN_FLAG`(1)
        mCustomDatePicker!!.`showOnlyYear$Month`(false)
        mCustomDatePicker!!.setTitle("选择筛选时间")
        mCustomDatePicker!!.setSelectedResultListener(object : CustomDatePicker.ResultHandler {
            override fun handle(time: String?) {
                try {
                    date = df.parse(time)
                    val s = df.format(date!!.time)
                    LogX.e(s)
                    if (fragments.isEmpty()) {
                        return
                    }

                    val baseFragment = fragments[mViewPager.currentItem]
                    if (baseFragment is BillItemFragment) {
                        // The search text is sent empty and only the year-month is passed.
                        baseFragment.registerReceiver("",s)
                    }
                } catch (e: ParseException) {
                    // An unparseable time is only logged, and no fragment is notified.
                    e.printStackTrace()
                }
            }
        })
    }

    /**
     * Filled in initMagicIndicator; its indexes are the pager positions used by the search, date
     * and popup callbacks.
     */
    var fragments: ArrayList<Fragment> = ArrayList()
    var peerWayId = 0
    var date : Date? = null
    private fun initMagicIndicator() {
        // Both lists are cleared first, so a second call does not append a duplicate set of tabs.
        mDataList.clear()
        mDataList.add("未对账")
        mDataList.add("对账中")
        mDataList.add("未结算")
        mDataList.add("已结算")

        fragments.clear()
        // Status numbers run one ahead of the pager position, so position 0 holds status 1.
        fragments.add(OutSettlementFragment.install(1,peerWayId))
        fragments.add(OutSettlementFragment.install(2,peerWayId))
        fragments.add(OutSettlementFragment.install(3,peerWayId))
        fragments.add(OutSettlementFragment.install(4,peerWayId))
        val mExamplePagerAdapter = ExamplePagerAdapter2(supportFragmentManager, fragments)
        //适配器
        mViewPager.setAdapter(mExamplePagerAdapter)
        // The limit equals the tab count, so all four fragments stay created; onPageSelected
        // relies on this when it reads their views.
        mViewPager.setOffscreenPageLimit(mDataList.size)

        magicIndicator!!.setBackgroundColor(Color.parseColor("#FFFFFF"))
        commonNavigator = CommonNavigator(this)
        commonNavigator!!.setAdjustMode(true)
        commonNavigator!!.setAdapter(object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return mDataList.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val colorTransitionPagerTitleView = ColorTransitionPagerTitleView(context)
                colorTransitionPagerTitleView.normalColor = Color.parseColor("#333333")
                // Normal and selected colors are the same, so only the line indicator marks the
                // selected tab.
                colorTransitionPagerTitleView.selectedColor = Color.parseColor("#333333")
                colorTransitionPagerTitleView.text = mDataList[index]
                colorTransitionPagerTitleView.textSize = 13f
                colorTransitionPagerTitleView.setOnClickListener {
                    // A tapped title switches the pager, and ViewPagerHelper.bind below makes
                    // swipes move the indicator.
                    mViewPager.setCurrentItem(index)
                }
                return colorTransitionPagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                // MODE_EXACTLY draws the underline at lineWidth, which is 20 dp converted to
                // pixels.
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                indicator.lineWidth = UIUtil.dip2px(context, 20.0).toFloat()
                indicator.setColors(Color.parseColor("#1BBE8D"))
                return indicator
            }
        })
        magicIndicator!!.setNavigator(commonNavigator)
        ViewPagerHelper.bind(magicIndicator, mViewPager)
        mViewPager.addOnPageChangeListener(object: ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {

                val baseFragment = fragments[position] as OutSettlementFragment
                // Positions 1 and 3 are the second and fourth tabs, statuses 2 and 4; their
                // button, reconciliation and pay rows are hidden each time one of them is
                // selected.
                if (position ==1||position ==3){
                    baseFragment.view!!.findViewById<LinearLayout>(R.id.button_layout).gone()
                    baseFragment.view!!.findViewById<LinearLayout>(R.id.reconciliation_layout).gone()
                    baseFragment.view!!.findViewById<LinearLayout>(R.id.pay_layout).gone()
                }
            }

        } )
    }


    override fun onDestroy() {
        // The receiver is unregistered and the search subscription disposed before
        // super.onDestroy, undoing what initConfig set up.
        unregisterReceiver(mRefreshReceiver)
        mSearchDisposable?.dispose()
        super.onDestroy()
    }
}
