/*
 * Builds a two-page pager of TripReportItemFragment instances with a tab strip on top. Page 0 is
 * created with 1 and page 1 with 2. CommonNavigator draws one colour-fading title per entry of
 * mTitles and a fixed-width orange underline. Tapping a title moves the pager, and
 * ViewPagerHelper.bind makes swipes move the underline and title colours. The pages are built in
 * onViewCreated, and onLazyLoadData loads nothing itself.
 */
package zxm.android.driver.trip

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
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

/**
 * The trips tab of the driver home: one page of trips to report (repoState 1) and one of reported trips (2).
 */
class TripReportFragment : BaseFragment() {

    companion object {
        @JvmStatic
        fun install(state: Int): TripReportFragment {
            val fragment = TripReportFragment()
            val bundle = Bundle()
            bundle.putInt("state", state)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Title index i labels pager page i, so this order must match the fragments list: "待上报" goes
     * with install(1) and "已上报" with install(2).
     */
    private val mTitles = listOf("待上报", "已上报")

    override fun getLayoutId() = R.layout.fragment_trip_report

    override fun onLazyLoadData() {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val pager = view.findViewById<ViewPager>(R.id.mViewPager)
        val fragments: List<Fragment> = listOf(TripReportItemFragment.install(1), TripReportItemFragment.install(2))
        // childFragmentManager nests the two pages inside this fragment, so they live and are
        // restored with it rather than with the activity.
        pager.adapter = ExamplePagerAdapter2(childFragmentManager, fragments)
        val navigator = CommonNavigator(context)
        // Adjust mode spreads the two titles across the full strip width instead of sizing them to
        // their text.
        navigator.isAdjustMode = true
        navigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount() = mTitles.size

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val title = ColorTransitionPagerTitleView(context)
                title.normalColor = Color.parseColor("#666666")
                title.selectedColor = Color.parseColor("#333333")
                title.text = mTitles[index]
                // A tap only changes the pager page. The title and indicator then follow through
                // the binding below.
                title.setOnClickListener { pager.currentItem = index }
                return title
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                // MODE_EXACTLY draws the line at lineWidth, here 20 dp converted to pixels,
                // whatever the title width.
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                indicator.lineWidth = UIUtil.dip2px(context, 20.0).toFloat()
                indicator.setColors(Color.parseColor("#EF903C"))
                return indicator
            }
        }
        val indicator = view.findViewById<MagicIndicator>(R.id.magicIndicator)
        indicator.navigator = navigator
        // Without this binding, swiping pages would leave the tab strip on its old position.
        ViewPagerHelper.bind(indicator, pager)
    }
}
