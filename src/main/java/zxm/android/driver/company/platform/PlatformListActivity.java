/*
 * Shows three tabbed lists of fragments in a ViewPager under a MagicIndicator title strip, and
 * sends search text, a chosen year-month and refresh broadcasts to whichever fragment is on
 * screen. onCreate builds the views, the date picker and the debounced search stream first, then
 * registers the refresh receiver, then fills the tabs; onDestroy unregisters the receiver and
 * disposes the search subscription. Each filter path calls registerReceiver(keyword, month) on the
 * current fragment and passes an empty string for the other argument. A fragment is found by the
 * pager's current item index, so the fragments list must stay in the same order as the pages.
 */
package zxm.android.driver.company.platform;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.gyf.barlibrary.ImmersionBar;
import com.jakewharton.rxbinding2.widget.RxTextView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import zxm.android.driver.R;
import zxm.android.driver.base.BaseActivity;
import zxm.android.driver.company.car.own.CarListActivity;
import zxm.android.driver.databinding.ActivityOrderListBinding;
import zxm.android.driver.util.ARouterUtil;
import zxm.android.driver.view.picker.CustomDatePicker;
import zxm.util.KeyboardUtil;
import zxm.util.LogX;

/**
 * 平台
 */
public class PlatformListActivity extends BaseActivity {
    private int mPage = 1;
    private final int PAGE_SIZE = 100;
    ActivityOrderListBinding mBinding;
    private Disposable mSearchDisposable;
    private boolean mIsEmptyViewVisibleWhenDataEmpty = false;

    private boolean mIsRefreshData = false;
    /**
     * On each Action_Refresh broadcast, sets mIsRefreshData and reloads the visible fragment with
     * an empty keyword and an empty month; the isEmpty guard covers a broadcast that arrives
     * before the tabs are filled.
     */
    private BroadcastReceiver mRefreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            mIsRefreshData = true;
            LogX.e("我收到了");
            if (!fragments.isEmpty()) {
                PlatrormItemFragment fragment = fragments.get(mBinding.mViewPager.getCurrentItem());
                if (fragment != null) {
                    fragment.registerReceiver("", "");
                }
            }
        }
    };
    /**
     * Built as CarListActivity's simple name plus ".refresh"; a sender must use exactly this
     * string for the receiver registered in onCreate to fire.
     */
    public static String Action_Refresh = CarListActivity.class.getSimpleName() + ".refresh";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        // Registered after initViews because the receiver reads mBinding to find the current page.
        registerReceiver(mRefreshReceiver, new IntentFilter(Action_Refresh));
        initMagicIndicator();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; disposing stops debounced search callbacks from
        // touching the binding once the activity is gone.
        unregisterReceiver(mRefreshReceiver);
        if (mSearchDisposable != null) {
            mSearchDisposable.dispose();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }


    CustomDatePicker mCustomDatePicker;

    /**
     * The picker accepts dates only within the two bounds given and shows more than year and
     * month; the result is parsed with df, which reads only a leading year-month, and is formatted
     * again, so the day part is dropped before the month goes to the fragment.
     */
    private void initDatePicker() {
        mCustomDatePicker = new CustomDatePicker(this, "1900-1-1", "2030-12-30"); // 日期范围
        mCustomDatePicker.showOnlyYear$Month(false);
        mCustomDatePicker.setTitle("选择筛选时间");
        mCustomDatePicker.setSelectedResultListener((String data) -> {
            try {
                // If the text cannot be parsed, the stack trace is printed and no fragment is
                // reloaded.
                date = df.parse(data);
                String format = df.format(date.getTime());
                LogX.e(format);
                if (!fragments.isEmpty()) {
                    PlatrormItemFragment fragment = fragments.get(mBinding.mViewPager.getCurrentItem());
                    if (fragment != null) {
                        fragment.registerReceiver("", format);
                    }
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        });
    }

    private void initViews() {

        // Runs before every other setup step, since they all read mBinding.
        mBinding = DataBindingUtil.<ActivityOrderListBinding>setContentView(this, R.layout.activity_order_list);
        ImmersionBar bar = ImmersionBar.with(this);
        bar.statusBarDarkFont(false, 0.2f).init();
        // The later call sets dark status-bar text and uses topView as the space under the status
        // bar.
        bar.statusBarDarkFont(true, 0.2f).statusBarView(mBinding.topView).init();
        initRefreshLayout();
        initDatePicker();

        mBinding.filterTv.setOnClickListener((View view) -> {
            mCustomDatePicker.showNow();
        });
        // textChanges emits the current text as soon as it is subscribed; after debouncing,
        // skip(1) drops that first value so opening the screen does not start a search.
        RxTextView.textChanges(mBinding.search)
                .debounce(500, TimeUnit.MILLISECONDS) //当前一个输入与后一个输入的间隔 < 500ms时，不发送
                .skip(1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CharSequence>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept so that onDestroy can end the stream.
                        mSearchDisposable = d;

                    }

                    @Override
                    public void onNext(CharSequence charSequence) {
                        LogX.e("发送给服务器的字符 = " + charSequence.toString());
                        String s = charSequence.toString();
                        // The clear icon is shown only while the box has text.
                        if (TextUtils.isEmpty(s)) {
                            mBinding.icClear.setVisibility(View.GONE);
                        } else {
                            mBinding.icClear.setVisibility(View.VISIBLE);
                        }
                        // Guards against text events that arrive before initMagicIndicator has
                        // filled the list.
                        if (!fragments.isEmpty()) {
                            PlatrormItemFragment fragment = fragments.get(mBinding.mViewPager.getCurrentItem());
                            if (fragment != null) {
                                fragment.registerReceiver(s, "");
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**************************菜单*********************/
    MagicIndicator magicIndicator;
    CommonNavigator commonNavigator;
    @SuppressLint("SimpleDateFormat")
    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM");//设置日期格式
    Date date = null;
    /**
     * Index i holds the fragment for page i and for title mDataList.get(i).
     */
    ArrayList<PlatrormItemFragment> fragments = new ArrayList<>();
    private List<String> mDataList = new ArrayList<>();

    /**
     * Titles and fragments are added in the same order, so tab i, page i and fragments.get(i) all
     * match.
     */
    private void initMagicIndicator() {

        mDataList.add("待审批");
        mDataList.add("已拒绝");
        mDataList.add("已通过");
        {
            fragments.clear();
            fragments.add(PlatrormItemFragment.install(2));//待审核
            fragments.add(PlatrormItemFragment.install(4));//拒绝
            fragments.add(PlatrormItemFragment.install(1));//通过
            PlatformPagerAdapter mAdapter = new PlatformPagerAdapter(getSupportFragmentManager(), fragments);
            mBinding.mViewPager.setAdapter(mAdapter);
            // The limit equals the tab count, so all three pages stay created while the user
            // switches tabs.
            mBinding.mViewPager.setOffscreenPageLimit(mDataList.size());
        }
        magicIndicator = mBinding.magicIndicator;
        magicIndicator.setBackgroundColor(Color.parseColor("#FFFFFF"));
        commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the titles evenly across the strip's width.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {

                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                // Normal and selected colors are the same, so only the indicator line marks the
                // selected tab.
                simplePagerTitleView.setNormalColor(Color.parseColor("#333333"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#333333"));
                simplePagerTitleView.setText(mDataList.get(index));
                simplePagerTitleView.setTextSize(13f);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Jumps the pager to this tab; the bind call below keeps the strip in step
                        // when the user swipes instead.
                        mBinding.mViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {

                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY together with setLineWidth draws a fixed underline 20dp wide,
                // whatever the title's width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(UIUtil.dip2px(context, 20));

                indicator.setColors(Color.parseColor("#1BBE8D"));
                return indicator;
            }
        });

        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, mBinding.mViewPager);

    }

    private void initRefreshLayout() {
    }


    @Override
    public void onClick_back(View view) {
        finish();
    }

    public void onClick_clear(View view) {
        // Setting empty text emits through the search stream, so after the debounce the icon hides
        // and the current fragment is reloaded with an empty keyword.
        mBinding.search.setText("");
        KeyboardUtil.hideKeyBoard(this);
    }

    public void onClick_add(View view) {
        ARouterUtil.startAddOrderActivity();
    }
}
