/*
 * Shows a scrollable row of eight day tabs, one for today and each of the next seven days, above a
 * ViewPager that holds one DispatchItemFragment per day. converWeekList must run before
 * initMagicIndicator. It fills the dyas list that gives each page fragment its yyyy-MM-dd date,
 * and it sets pageIndex. conversion turns the MM.dd labels into weekday names, and upadteDataUI
 * joins the two into "MM.dd/weekday" titles. setParame later sends a request map to the page that
 * is showing and makes it fetch data.
 */
package zxm.android.driver.company.cardispatch.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import java.text.SimpleDateFormat

import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

import org.joda.time.DateTime
import org.joda.time.LocalDate

import zxm.android.driver.R
import zxm.android.driver.base.BaseFragment
import zxm.android.driver.company.order.adapter.ExamplePagerAdapter3
import zxm.android.driver.view.ColorTransitionPagerTitleView2
import zxm.android.driver.view.SimplePagerTitleView2
import zxm.util.LogX

class DispatchFragment : BaseFragment() {

    /**
     * Index of today's tab. The list starts at today, so converWeekList always leaves it at 0.
     */
    var pageIndex: Int = 0


    val dyas: MutableList<String> = mutableListOf<String>()

    var commonNavigator: CommonNavigator? = null

    var fragments: ArrayList<Fragment> = arrayListOf()

    override fun getLayoutId(): Int {
        return R.layout.fragment_dispath
    }


    override fun onLazyLoadData() {
        arguments
        upadteDataUI()
    }

    private fun converWeekList(): List<String> {
        val current = LocalDate.now()
        val currentday = current.toString()
        val dayOfWeekList = mutableListOf<String>()
        val dayOfWeekLast = current.dayOfWeek().withMinimumValue()
        val dayOfWeekEnd = current.dayOfWeek().withMaximumValue()
        val property = current.dayOfWeek()
        var dateTime = property.localDate
        // The range 0..7 is inclusive, so it yields eight days, today through today plus seven.
        // property.localDate is the current date itself.
        for (i in 0..7) {
            var dayxx = dateTime.plusDays(i)
            val dayOfWeek = dayxx.toString("MM.dd")
            val dyas = dateTime.plusDays(i).toString("yyyy-MM-dd")
            if (currentday == dyas) {
                pageIndex = i
            }
            dayOfWeekList.add(dayOfWeek)
            // Appends the full date in the same order as the labels, so index i in dyas matches
            // tab i.
            this.dyas.add(dyas)
        }
        return dayOfWeekList
    }

    /**
     * 转换周几
     */
    @SuppressLint("SimpleDateFormat")
    fun conversion(list: List<String>): LinkedHashMap<String, String> {
        //保证顺序
        var linkedHashMap = LinkedHashMap<String, String>()
        val sdf = SimpleDateFormat("yyyy.MM.dd")
        val today = DateTime.now()
        list.forEach {
            // 日期不带年份，按离今天最近的年份计算星期
            var dateTime = DateTime(sdf.parse(today.year.toString() + "." + it))
            if (dateTime.isBefore(today.minusMonths(6))) {
                dateTime = dateTime.plusYears(1)
            } else if (dateTime.isAfter(today.plusMonths(6))) {
                dateTime = dateTime.minusYears(1)
            }
            val dayOfWeek = dateTime.dayOfWeek
            // Joda numbers days from 1 for Monday to 7 for Sunday, and each maps to the matching
            // Chinese weekday label. The LinkedHashMap keeps the labels in date order.
            when (dayOfWeek) {
                1 -> {
                    linkedHashMap[it] = ("周一")
                }
                2 -> {
                    linkedHashMap[it] = ("周二")
                }
                3 -> {
                    linkedHashMap[it] = ("周三")
                }
                4 -> {
                    linkedHashMap[it] = ("周四")
                }
                5 -> {
                    linkedHashMap[it] = ("周五")
                }
                6 -> {
                    linkedHashMap[it] = ("周六")
                }
                7 -> {
                    linkedHashMap[it] = ("周日")
                }
            }
        }
        return linkedHashMap

    }

    fun upadteDataUI() {
        val week = converWeekList()
        val weekList = conversion(week)
        // 处理数据
        val tempList = mutableListOf<String>()

        val weekListMap = LinkedHashMap<String, String>(weekList.size)
        weekList.forEach { (key, value) ->
            val key = key + "/" + value
            // The title becomes, for example, "03.15/周五", and tab order follows the LinkedHashMap.
            tempList.add(key)
            weekListMap.put(key, value)
        }
        LogX.e(tempList.toString())
        initMagicIndicator(tempList)
        requireView().findViewById<ViewPager>(R.id.mViewPager).currentItem = pageIndex
    }

    internal val mDataList = mutableListOf<String>()


    @SuppressLint("SimpleDateFormat")
    private fun initMagicIndicator(mDataList: MutableList<String>) {
        this.mDataList.clear()
        this.mDataList.addAll(mDataList)

        // 创建ViewPagerfragments
        fragments.clear()
        var index = 0
        for (item in this.mDataList) {
            // Each tab's fragment gets the full date from dyas at the same position, so dyas must
            // hold at least as many entries as there are titles.
            fragments.add(DispatchItemFragment.install(dyas.get(index)))
            index++
        }
        // 创建ViewPager
        requireView().findViewById<ViewPager>(R.id.mViewPager).adapter =
            ExamplePagerAdapter3(childFragmentManager, fragments)
        // A limit equal to the page count keeps all eight day fragments alive instead of
        // recreating them on swipe.
        requireView().findViewById<ViewPager>(R.id.mViewPager).offscreenPageLimit = mDataList.size;

        // 创建ViewPager指示器

        requireView().findViewById<MagicIndicator>(R.id.magicIndicator).setBackgroundColor(Color.parseColor("#FFFFFF"))
        commonNavigator = CommonNavigator(context)
        // With adjustMode off, titles keep their natural width and the row scrolls rather than
        // stretching to fit the screen.
        commonNavigator!!.adjustMode = false
        commonNavigator!!.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return this@DispatchFragment.mDataList.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val colorTransitionPagerTitleView: SimplePagerTitleView2 = ColorTransitionPagerTitleView2(context)
                colorTransitionPagerTitleView.setNormalColor(Color.parseColor("#333333"))
                colorTransitionPagerTitleView.setSelectedColor(Color.parseColor("#333333"))
                colorTransitionPagerTitleView.text = this@DispatchFragment.mDataList.get(index)
                colorTransitionPagerTitleView.textSize = 13f
                colorTransitionPagerTitleView.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(p0: View?) {
                        // Tapping a title jumps the pager to that tab's position.
                        // ViewPagerHelper.bind keeps the indicator in step with swipes.
                        requireView().findViewById<ViewPager>(R.id.mViewPager).currentItem = index
                    }
                })
                return colorTransitionPagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                indicator.mode = (LinePagerIndicator.MODE_EXACTLY)
                indicator.lineWidth = (UIUtil.dip2px(context, 20.0).toFloat())
                indicator.setColors(Color.parseColor("#1BBE8D"));
                return indicator
            }
        }
        requireView().findViewById<MagicIndicator>(R.id.magicIndicator).navigator = commonNavigator
        // 将ViewPager和指示器联动在一起
        ViewPagerHelper.bind(requireView().findViewById(R.id.magicIndicator), requireView().findViewById(R.id.mViewPager));
    }

    /**
     * Needs initMagicIndicator to have filled fragments and the view to exist. Otherwise the list
     * lookup or requireView fails. Every entry was created as a DispatchItemFragment, so the cast
     * holds for the pages built here.
     */
    fun setParame(requstMap: HashMap<String, Any?>) {
        (fragments.get(requireView().findViewById<ViewPager>(R.id.mViewPager).currentItem) as DispatchItemFragment).requstMap = requstMap
        (fragments.get(requireView().findViewById<ViewPager>(R.id.mViewPager).currentItem) as DispatchItemFragment).getDatas()
    }

    companion object {
        @JvmStatic
        fun install(state: Int) = DispatchFragment().apply {
            // The state value is stored under the key "state" in the fragment arguments.
            arguments = Bundle().apply {
                putInt("state", state)
            }
        }
    }


}
