/*
 * Builds a two-tab order screen: a ViewPager holds two DriverOrderItemFragment pages created with
 * states 1 and 2, and a MagicIndicator CommonNavigator draws the tab titles with an underline and
 * a count badge on the first tab. initMagicIndicator must run in onViewCreated before the
 * "tasking" observer is registered, because that observer reads commonNavigator's first title
 * view. A "tasking" Int event redraws the titles, shows or hides the first tab's badge, and sends
 * the same number to the app badge through XGPushConfig. When the fragment is shown again after
 * being hidden, the pager goes back to the first page.
 */
package zxm.android.driver.main

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.blankj.utilcode.util.ColorUtils
import com.drake.statusbar.immersive
import com.hjq.bar.TitleBar
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tencent.android.tpush.XGPushConfig

import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView

import zxm.android.driver.Num
import zxm.android.driver.R
import zxm.android.driver.adapter.ExamplePagerAdapter
import zxm.android.driver.base.BaseFragment
import zxm.android.driver.util.gone

class DriverOrderFragment : BaseFragment() {
    /**
     * Set only by initMagicIndicator; the "tasking" observer reads it to reach the first tab's
     * badge view.
     */
    var commonNavigator: CommonNavigator? = null
    /**
     * Pages for the ViewPager in tab order, so fragments[i] pairs with mDataList[i].
     */
    var fragments = ArrayList<Fragment>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The status bar is made immersive against the title bar, and the title bar's left view is
        // hidden, so this screen shows no back control.
        requireActivity().immersive(requireView().findViewById(R.id.titleBar))
        requireView().findViewById<TitleBar>(R.id.titleBar).leftView.gone()
        initMagicIndicator()

        // The observer is tied to this fragment's lifecycle, so it is removed with the fragment
        // and does not outlive it.
        LiveEventBus
                .get("tasking", Int::class.java)
                .observe(
                        this
                ) {
                    //刷新角标
                    commonNavigator?.let {
                        // Asks the navigator to rebuild its titles through getTitleView, which
                        // reads the first tab's count from Num.numMap again; the lines below then
                        // override that badge with the event value.
                        it.adapter?.notifyDataSetChanged()
                    }
                    // Index 0 is the first tab. The cast throws if commonNavigator or its title
                    // view is null, so this must run after initMagicIndicator has set them.
                    val titleView = commonNavigator
                            ?.getPagerTitleView(0) as CommonPagerTitleView
                    val nunTv =
                            titleView.findViewById<TextView>(R.id.item_nun_tv)
                    // For example, an event value of 3 shows "3" on the first tab, while 0 or a
                    // negative value hides the badge.
                    if (it > 0) {
                        nunTv.visibility = View.VISIBLE
                        nunTv.text = "$it"
                    } else {
                        nunTv.visibility = View.GONE
                    }
                    //清除角标
                    XGPushConfig.resetBadgeNum(requireActivity())
                    // The app badge is cleared first and then set to the event value, so it always
                    // matches the number the tab shows.
                    XGPushConfig.setBadgeNum(requireActivity(), it)
                }
    }

    /**
     * Only initMagicIndicator fills this list, and it clears it first. Its order is the tab
     * order.
     */
    private val mDataList: MutableList<String> = mutableListOf()
    /**
     * Fills the titles and pages, attaches the pager adapter, then builds the navigator and binds
     * it to the pager. Calling it again rebuilds both lists from scratch, because each list is
     * cleared first.
     */
    private fun initMagicIndicator() {
        mDataList.clear()
        mDataList.add("进行中")
        mDataList.add("已完成")
        fragments.clear()
        // 1 and 2 become the "state" argument that each page sends with its list request.
        fragments.add(DriverOrderItemFragment.install(1))
        fragments.add(DriverOrderItemFragment.install(2))
        requireView().findViewById<ViewPager>(R.id.mViewPager).adapter = ExamplePagerAdapter(
                childFragmentManager, fragments
        )
        // With two pages, a limit of 2 keeps both pages alive, so switching tabs does not destroy
        // a page's view.
        requireView().findViewById<ViewPager>(R.id.mViewPager).offscreenPageLimit =
                mDataList.size
        var magicIndicator: MagicIndicator? =
                null
        magicIndicator = requireView().findViewById<MagicIndicator>(R.id.magicIndicator)
        magicIndicator?.run {
            setBackgroundColor(Color.parseColor("#FFFFFF"))
        }

        commonNavigator = CommonNavigator(context)
        commonNavigator?.run {
            // Adjust mode spreads the titles evenly across the navigator's width.
            setAdjustMode(true)
        }
        commonNavigator?.adapter = object : CommonNavigatorAdapter() {

            // The title count follows mDataList, so titles and pages stay paired only while both
            // lists are filled in the same order.
            override fun getCount(): Int = mDataList.size

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val view = CommonPagerTitleView(context)
                view.setContentView(R.layout.item_title_view)
                val item_child_tv =
                        view.findViewById<TextView>(R.id.item_child_tv)
                val item_nun_tv =
                        view.findViewById<TextView>(R.id.item_nun_tv)
                item_child_tv.text = mDataList[index]
                // Only the first title gets an initial badge, read from Num.numMap. A missing or
                // non-positive value leaves the badge with the visibility set in its layout.
                if (TextUtils.equals(item_child_tv.text.toString(), "进行中")) {
                    val ordering = Num.numMap[10120]
                    if (ordering != null && ordering > 0) {
                        item_nun_tv.text = ordering.toString()
                        item_nun_tv.visibility = View.VISIBLE
                    }
                }
                // Selection changes only the colour and weight of the title; both states keep
                // 16sp, so the title width never changes.
                view.setOnPagerTitleChangeListener(object :
                        CommonPagerTitleView.OnPagerTitleChangeListener {
                    override fun onSelected(index: Int, totalCount: Int) {
                        item_child_tv.textSize = 16f
                        item_child_tv.setTextColor(ColorUtils.getColor(R.color.c_111111))
                        item_child_tv.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                    }

                    override fun onDeselected(index: Int, totalCount: Int) {
                        item_child_tv.setTextSize(16f)
                        item_child_tv.setTextColor(
                                ColorUtils.getColor(R.color.c_333333)
                        )
                        item_child_tv.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                    }

                    override fun onLeave(index: Int, totalCount: Int, leavePercent: Float,
                                         leftToRight: Boolean
                    ) {

                    }

                    override fun onEnter(index: Int, totalCount: Int, enterPercent: Float,
                                         leftToRight: Boolean
                    ) {

                    }
                })
                // Tapping title i moves the pager to page i, using the index passed into
                // getTitleView.
                view.setOnClickListener { requireView().findViewById<ViewPager>(R.id.mViewPager).currentItem = index }
                return view
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                // MODE_EXACTLY draws the underline at the fixed lineWidth, 20dp here, instead of
                // the title's width.
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                indicator.lineWidth = UIUtil.dip2px(context, 20.0).toFloat()
                indicator.setColors(Color.parseColor("#226aff"))
                return indicator
            }
        }
        requireView().findViewById<ViewPager>(R.id.mViewPager).offscreenPageLimit = fragments.size
        magicIndicator = requireView().findViewById<MagicIndicator>(R.id.magicIndicator)
        magicIndicator?.run {
            navigator = commonNavigator
        }
        // bind forwards the pager's scroll and selection events to the indicator, so the underline
        // and the selected title follow swipes.
        ViewPagerHelper.bind(
                requireView().findViewById<MagicIndicator>(R.id.magicIndicator),
                requireView().findViewById<ViewPager>(R.id.mViewPager)
        )
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Each time the fragment becomes visible again, the pager is reset to the first page.
        if (!hidden) {
            Num.remindall
            requireView().findViewById<ViewPager>(R.id.mViewPager).currentItem = 0
        }

    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_driver
    }

    override fun onLazyLoadData() {
    }

    companion object {
        @JvmStatic
        fun install(state: Int): DriverOrderFragment {
            val fragment = DriverOrderFragment()
            val bundle = Bundle()
            bundle.putInt("state", state)
            fragment.arguments = bundle
            return fragment
        }
    }
}
