/*
 * Builds the driver's order screen: four DriverOrderItemFragment pages in a ViewPager, a
 * MagicIndicator tab strip bound to it, a search box and a month picker opened from the title bar.
 * Search text and picked months are both routed to whichever page is current, found by reading the
 * pager's currentItem and calling registerReceiver on it; activity results are forwarded the same
 * way. initMagicIndicator must run in onViewCreated before any of these callbacks, since it
 * creates the picker and fills the list they index into. The search subscription lives in
 * searchDisposable and ends in onDestroyView.
 */
package zxm.android.driver.driver.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.View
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
import zxm.android.driver.base.BaseFragment
import zxm.android.driver.company.order.adapter.ExamplePagerAdapter2
import zxm.android.driver.view.picker.CustomDatePicker
import zxm.util.LogX

class DriverOrderFragment : BaseFragment(){
    var commonNavigator: CommonNavigator? = null
    var mCustomDatePicker: CustomDatePicker? = null
    var date: Date? =null
    private var searchDisposable: Disposable? = null

    companion object{
        @JvmStatic
        fun install(state:Int):DriverOrderFragment{
            val fragment= DriverOrderFragment()
            val bundle= Bundle()
            bundle.putInt("state",state)
            fragment.arguments=bundle
            return fragment
        }
    }

    override fun onLazyLoadData() {
        arguments
        Log.i("fragment,","11111111111111111111")
    }

    override fun getLayoutId(): Int {
       return  R.layout.fragment_driver
    }

    /**
     * Entry i is the page for title i in mDataList; both lists are cleared and refilled together
     * in initMagicIndicator.
     */
    var fragments = ArrayList<Fragment>()
    val mDataList: MutableList<String> = ArrayList()

    override
    fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val statusHeight:View = requireView().findViewById(R.id.top_view)
        isStatusBar(true, statusHeight)
        super.onViewCreated(view, savedInstanceState)
        initMagicIndicator();
        requireView().findViewById<TitleBar>(R.id.titleBar).setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(v: View?) {

            }

            override fun onTitleClick(v: View?) {

            }

            override fun onRightClick(v: View?) {
                 // The ?. covers a null picker, though initMagicIndicator has already created it
                 // before this listener is set.
                 mCustomDatePicker?.showNow()
            }
        })

        setRightIconSize(requireView().findViewById(R.id.titleBar))

        // RxBinding emits the box's current text on subscribe, which skip(1) drops, so only user
        // edits search; typing three characters quickly sends a single value 500 ms after the last
        // keystroke.
        RxTextView.textChanges(requireView().findViewById(R.id.search))
            .debounce(500, TimeUnit.MILLISECONDS) //超过500毫秒发送
            .skip(1)//跳过第一次发送
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<CharSequence> {
                override fun onSubscribe(d: Disposable) {
                    // Kept so onDestroyView can end the subscription.
                    searchDisposable = d
                }
                override fun onNext(charSequence: CharSequence) {
                    LogX.e("发送给服务器的字符 = ${charSequence}")
                    val string=charSequence.toString()
                    // The cast holds because every entry of fragments comes from
                    // DriverOrderItemFragment.install; the keyword goes in registerReceiver's
                    // first argument.
                    val fragment=fragments.get(requireView().findViewById<ViewPager>(R.id.mViewPager).currentItem) as DriverOrderItemFragment
                    fragment.registerReceiver(string, "")
                }
                // Errors are ignored, and after onError the stream has ended, so no further
                // searches are sent.
                override fun onError(e: Throwable) {

                }

                override fun onComplete() {

                }
            })
    }

    override fun onDestroyView() {
        // Disposing stops a late debounced value from calling requireView() after the view is
        // gone, which would throw IllegalStateException.
        searchDisposable?.dispose()
        searchDisposable = null
        super.onDestroyView()
    }

    @SuppressLint("SimpleDateFormat")
    var df = SimpleDateFormat("yyyy-MM")


    private fun initMagicIndicator() {
        initDatePicker()
        // Clearing first keeps titles and pages from doubling if the view is created again on the
        // same fragment instance.
        mDataList.clear()
        mDataList.add("全部");
        mDataList.add("待处理");
        mDataList.add("进行中");
        mDataList.add("已完成");
        fragments.clear()
        fragments.add(DriverOrderItemFragment.install(9))
        fragments.add(DriverOrderItemFragment.install(1))
        fragments.add(DriverOrderItemFragment.install(2))
        fragments.add(DriverOrderItemFragment.install(3))
        val pagerAdapter= ExamplePagerAdapter2(childFragmentManager,fragments)
        requireView().findViewById<ViewPager>(R.id.mViewPager).adapter=pagerAdapter
        // A limit equal to the page count keeps all four pages retained when off screen, so the
        // page looked up by currentItem stays alive.
        requireView().findViewById<ViewPager>(R.id.mViewPager).offscreenPageLimit=mDataList.size

        val magicIndicator: MagicIndicator? = requireView().findViewById(R.id.magicIndicator)
        magicIndicator!!.setBackgroundColor(Color.parseColor("#FFFFFF"))
         commonNavigator = CommonNavigator(context)
        // Adjust mode spreads the titles evenly across the strip's width instead of scrolling.
        commonNavigator!!.setAdjustMode(true)
        commonNavigator!!.setAdapter(object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return mDataList.size
            }
            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val simplePagerTitleView: SimplePagerTitleView = ColorTransitionPagerTitleView(context)
                simplePagerTitleView.normalColor = Color.parseColor("#333333")
                // Normal and selected colors are equal, so titles never change color; only the
                // indicator line marks the current tab.
                simplePagerTitleView.selectedColor = Color.parseColor("#333333")
                simplePagerTitleView.text = mDataList[index]
                simplePagerTitleView.textSize = 13F
                simplePagerTitleView.setOnClickListener(View.OnClickListener {
                    // Title taps move the pager, and ViewPagerHelper.bind below carries pager
                    // swipes back to the indicator, keeping both in step.
                    requireView().findViewById<ViewPager>(R.id.mViewPager).setCurrentItem(index);
                })
                return simplePagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                // MODE_EXACTLY draws the line at the fixed 20 dp width set next, whatever the
                // title's width.
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                indicator.lineWidth = UIUtil.dip2px(context, 20.0).toFloat()
                indicator.setColors(Color.parseColor("#EF8636"))
                return indicator
            }
        })
        magicIndicator.navigator = commonNavigator
        ViewPagerHelper.bind(magicIndicator, requireView().findViewById(R.id.mViewPager))
    }

    private fun initDatePicker() {
        val beginTimestamp: String? = "1900-1-1 20:00"
        val endTimestamp: String? = "2030-12-30 14:00"
        //通过日期字符串初始化日期，格式请用：yyyy-MM-dd HH:mm
        mCustomDatePicker = CustomDatePicker(activity, beginTimestamp!!, endTimestamp!!)
        mCustomDatePicker!!.`setDATE_PICKER_$_PATTERN_FLAG`(1)
        //选择到日
        mCustomDatePicker!!.`showOnlyYear$Month`(false)
        mCustomDatePicker!!.title = "选择筛选时间"
        mCustomDatePicker!!.setSelectedResultListener(object :
            CustomDatePicker.ResultHandler {
                override fun handle(time: String?) {
                    try {
                        // parse reads only the leading year-month of text shaped like yyyy-MM-dd
                        // HH:mm and ignores the rest, giving midnight on day 1 of that month;
                        // format then returns just that yyyy-MM part.
                        date = df.parse(time!!)
                        val currentTime = df.format((date as java.util.Date).getTime())
                        //yyyy-MM
                        LogX.e("${currentTime}")
                        //筛选请求
                        val fragment=fragments.get(requireView().findViewById<ViewPager>(R.id.mViewPager).currentItem) as DriverOrderItemFragment
                        // The picked month goes in registerReceiver's second argument, the slot
                        // the search path does not fill.
                        fragment.registerReceiver("", currentTime)
                    } catch (e: ParseException) {
                        // Text that cannot be parsed is only printed, and no filter request is
                        // sent.
                        e.printStackTrace()
                    }
                }
            }
        )

    }

    /**
     * Forwards an activity result only to the page currently shown; other pages never receive it.
     */
    fun cusonActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val fragment=fragments.get(requireView().findViewById<ViewPager>(R.id.mViewPager).currentItem) as DriverOrderItemFragment
        fragment.cusonActivityResult(requestCode, resultCode, data)
    }

}
