/*
 * Shows a three-tab cost report screen: a ViewPager of CostRepItemFragment pages, with a
 * MagicIndicator title strip bound to it. The fragments list and the tab titles in mDataList are
 * filled in the same order, so one pager position indexes both. Search text and date picker
 * results both go to the current page through its registerReceiver. A search sends (key, "") and a
 * picked date sends ("", month). Activity results are forwarded to the current page in the same
 * way, and all of this setup needs the view, so it runs from onViewCreated.
 */
package zxm.android.driver.driver.costreport

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Log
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

import zxm.android.driver.R
import zxm.android.driver.base.BaseFragment
import zxm.android.driver.company.order.adapter.ExamplePagerAdapter2
import zxm.android.driver.view.picker.CustomDatePicker
import zxm.util.LogX

class CostReportFragment : BaseFragment() {

    companion object {
        @JvmStatic
        fun install(state: Int): CostReportFragment {
            val fragment = CostReportFragment()
            val bundle = Bundle()
            bundle.putInt("state", state)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onLazyLoadData() {
        arguments
        Log.i("fragment,", "11111111111111111111")
    }


    var mCustomDatePicker: CustomDatePicker? = null

    /**
     * Pages in tab order. They are rebuilt by initMagicIndicator and looked up by the pager's
     * currentItem in the search, date and activity result handlers.
     */
    var fragments: ArrayList<Fragment> = ArrayList()

    private val mDataList: MutableList<String> = ArrayList()

    /**
     * Year-month pattern, used both to parse the picker's result and to format the month sent to
     * the current page.
     */
    @SuppressLint("SimpleDateFormat")
    var df = SimpleDateFormat("yyyy-MM")

    var date: Date? = null

    var commonNavigator: CommonNavigator? = null
    /**
     * Kept so onDestroyView can dispose the search subscription.
     */
    private var searchDisposable: Disposable? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        isStatusBar(true, requireView().findViewById(R.id.top_view))
        super.onViewCreated(view, savedInstanceState)
        initMagicIndicator()
        requireView().findViewById<TitleBar>(R.id.titleBar).onTitleBarListener =
            object : OnTitleBarListener {
                override fun onLeftClick(v: View?) {
                }

                override fun onTitleClick(v: View?) {
                }

                override fun onRightClick(v: View?) {
                    activity!!.startActivity(Intent(activity!!, SubCostReportActivity::class.java))
                }
            }
        // The search box waits until typing pauses for 500 ms and then drops the first value,
        // because RxBinding emits the current text on subscribe and the initial empty text should
        // not be sent. Values are delivered on the main thread because debounce emits on a
        // background scheduler and the handler touches views.
        RxTextView
            .textChanges(requireView().findViewById<EditText>(R.id.search))
            .debounce(500, TimeUnit.MILLISECONDS)
            .skip(1)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<CharSequence> {
                override fun onSubscribe(d: Disposable) {
                    searchDisposable = d
                }

                override fun onNext(charSequence: CharSequence) {
                    LogX.e("发送给服务器的字符 = $charSequence")
                    val key = charSequence.toString()
                    val position = requireView().findViewById<ViewPager>(R.id.mViewPager).currentItem
                    // The cast holds because initMagicIndicator only adds CostRepItemFragment
                    // pages; putting another page type in fragments would make this throw
                    // ClassCastException.
                    val f = fragments[position] as CostRepItemFragment

                    f.registerReceiver(key, "")
                }

                override fun onError(e: Throwable) {
                }

                override fun onComplete() {
                }
            })
    }

    override fun onDestroyView() {
        // Disposing stops debounced values from arriving after the view is gone, where requireView
        // in onNext would throw IllegalStateException.
        searchDisposable?.dispose()
        searchDisposable = null
        super.onDestroyView()
    }

    private fun initMagicIndicator() {

        initDatePicker()
        // Both lists are cleared first so a recreated view does not append duplicate tabs. Titles
        // and pages must be added in matching order: tab 0 maps to install(1), tab 1 to install(3)
        // and tab 2 to install(4).
        mDataList.clear()
        mDataList.add("待审批")
        mDataList.add("审批通过")
        mDataList.add("已驳回")
        fragments.clear()
        fragments.add(CostRepItemFragment.install(1))
        fragments.add(CostRepItemFragment.install(3))
        fragments.add(CostRepItemFragment.install(4))

        // The child fragment manager is used because the pages are nested inside this fragment.
        val mExamplePagerAdapter = ExamplePagerAdapter2(childFragmentManager, fragments)
        requireView().findViewById<ViewPager>(R.id.mViewPager).adapter = mExamplePagerAdapter
        // The limit equals the page count (3), so the pager keeps every page instead of destroying
        // the off-screen ones.
        requireView().findViewById<ViewPager>(R.id.mViewPager).offscreenPageLimit = mDataList.size

        requireView().findViewById<MagicIndicator>(R.id.magicIndicator).setBackgroundColor(Color.parseColor("#FFFFFF"))


        commonNavigator = CommonNavigator(context)
        // Adjust mode spreads the three titles evenly across the indicator's width.
        commonNavigator!!.isAdjustMode = true
        commonNavigator!!.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return mDataList.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val colorTransitionPagerTitleView = ColorTransitionPagerTitleView(
                    context
                )
                colorTransitionPagerTitleView.normalColor = Color.parseColor("#666666")
                colorTransitionPagerTitleView.selectedColor = Color.parseColor("#333333")
                colorTransitionPagerTitleView.text = mDataList[index]
                colorTransitionPagerTitleView.textSize = 13f
                // Tapping the second title, for example, sets currentItem to 1, so searches then
                // go to the page built with install(3). ViewPagerHelper.bind below moves the
                // indicator when the pager is swiped.
                colorTransitionPagerTitleView.setOnClickListener {
                    requireView().findViewById<ViewPager>(R.id.mViewPager).currentItem = index
                }

                return colorTransitionPagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                // The underline has a fixed width of 20dp, converted to pixels for the screen
                // density, and MODE_EXACTLY makes the indicator use that width.
                indicator.lineWidth = UIUtil.dip2px(context, 20.0).toFloat()
                indicator.setColors(Color.parseColor("#EF903C"))
                return indicator
            }
        }
        requireView().findViewById<MagicIndicator>(R.id.magicIndicator).navigator = commonNavigator
        ViewPagerHelper.bind(
            requireView().findViewById(R.id.magicIndicator),
            requireView().findViewById(R.id.mViewPager)
        )
    }


    private fun initDatePicker() {
        mCustomDatePicker = CustomDatePicker(activity, "1900-1-1 20:00", "2030-12-30 14:00")
        mCustomDatePicker!!.`setDATE_PICKER_$_PATTERN_FLAG`(1)
        mCustomDatePicker!!.`showOnlyYear$Month`(false)
        mCustomDatePicker!!.setTitle("选择筛选时间")
        mCustomDatePicker!!.setSelectedResultListener(object : CustomDatePicker.ResultHandler {
            override fun handle(s: String?) {
                try {
                    // parse reads only the leading year-month text of s, so formatting it again
                    // yields just the month, which is sent as the date filter with an empty key. A
                    // string that does not start in that form throws ParseException, which is
                    // printed, and no page is notified.
                    date = df.parse(s!!)
                    val time: String = df.format(date!!.time)
                    LogX.e(time)
                    val position = requireView().findViewById<ViewPager>(R.id.mViewPager).currentItem
                    val f = fragments[position] as CostRepItemFragment
                    f.registerReceiver("", time)
                } catch (e: ParseException) {
                    e.printStackTrace()
                }
            }


        })
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_driver_cost_report
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // The result goes to whichever page is current when it arrives, which may not be the page
        // that started the request if the user switched tabs.
        val position: Int = requireView().findViewById<ViewPager>(R.id.mViewPager).currentItem
        val f: Fragment = fragments[position]
        f.onActivityResult(requestCode, resultCode, data)
    }
}
