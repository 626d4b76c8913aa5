/*
 * Shows five OrderItemFragment pages, one per order state index 0 to 4, under a MagicIndicator tab
 * bar bound to the ViewPager. The fragments list, the mDataList titles and the pager positions
 * share one index, so the current pager item locates the fragment to update. The debounced search
 * text, the month picked in the date picker and the refresh broadcast each call registerReceiver
 * on that fragment with a search text and a month. The refresh receiver and the search
 * subscription are set up in onCreate and released in onDestroy.
 */
package zxm.android.driver.company.order;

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
import androidx.fragment.app.Fragment;

import com.gyf.barlibrary.ImmersionBar;
import com.jakewharton.rxbinding2.widget.RxTextView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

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
import zxm.android.driver.company.order.adapter.ExamplePagerAdapter2;
import zxm.android.driver.company.order.tab.OrderItemFragment;
import zxm.android.driver.databinding.ActivityOrderList2Binding;
import zxm.android.driver.util.ARouterUtil;
import zxm.android.driver.view.picker.CustomDatePicker;
import zxm.util.KeyboardUtil;
import zxm.util.LogX;

/**
 * 用车列表: orders by state (all, waiting, running, done, refused), with a search box and a month filter.
 * A broadcast of Action_Refresh reloads the page shown.
 */
public class OrderListActivity extends BaseActivity {
    /**
     * Built from the class's simple name, so the action is "OrderListActivity.refresh". The add,
     * edit and delete screens send it after a change.
     */
    public static String Action_Refresh = OrderListActivity.class.getSimpleName() + ".refresh";

    ActivityOrderList2Binding mBinding;
    private final ArrayList<OrderItemFragment> fragments = new ArrayList<>();
    private final List<String> mDataList = new ArrayList<>();
    @SuppressLint("SimpleDateFormat")
    private final SimpleDateFormat df = new SimpleDateFormat("yyyy-MM");
    private CustomDatePicker mCustomDatePicker;
    private Disposable mSearchDisposable;

    private final BroadcastReceiver mRefreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // fragments is empty until initMagicIndicator has run. A refresh passes an empty
            // search text and an empty month.
            if (!fragments.isEmpty()) {
                fragments.get(mBinding.mViewPager.getCurrentItem()).registerReceiver("", "");
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.<ActivityOrderList2Binding>setContentView(this, R.layout.activity_order_list2);
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).statusBarView(mBinding.topView).init();
        // The RECEIVER_NOT_EXPORTED flag keeps other apps' broadcasts from reaching this receiver.
        registerReceiver(mRefreshReceiver, new IntentFilter(Action_Refresh), Context.RECEIVER_NOT_EXPORTED);
        initDatePicker();
        mBinding.filterTv.setOnClickListener(v -> mCustomDatePicker.showNow());
        // debounce sends a value only after typing pauses for 500 ms. The skip drops the first
        // value, which comes from the box's initial text. debounce emits on a computation thread,
        // so observeOn moves the result to the main thread before any view is touched.
        RxTextView.textChanges(mBinding.search)
                .debounce(500, TimeUnit.MILLISECONDS)
                .skip(1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CharSequence>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept so that onDestroy can end the subscription.
                        mSearchDisposable = d;
                    }

                    @Override
                    public void onNext(CharSequence charSequence) {
                        String s = charSequence.toString();
                        mBinding.icClear.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
                        if (!fragments.isEmpty()) {
                            // A search passes an empty month, so a search does not carry over a
                            // month picked earlier.
                            fragments.get(mBinding.mViewPager.getCurrentItem()).registerReceiver(s, "");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
        initMagicIndicator();
    }

    @Override
    protected void onDestroy() {
        // Ends the search stream, so no pending debounced value reaches the views afterwards.
        if (mSearchDisposable != null) {
            mSearchDisposable.dispose();
        }
        super.onDestroy();
        // Pairs with the registration in onCreate.
        unregisterReceiver(mRefreshReceiver);
    }

    private void initDatePicker() {
        mCustomDatePicker = new CustomDatePicker(this, "1900-1-1", "2030-12-30");
        mCustomDatePicker.showOnlyYear$Month(false);
        mCustomDatePicker.setTitle("选择筛选时间");
        mCustomDatePicker.setSelectedResultListener((String data) -> {
            try {
                // Parsing with "yyyy-MM" reads only the year and month at the start of the picked
                // text, so reformatting yields a zero-padded year-month; for example, month 3
                // becomes "03". Text that does not start that way lands in the catch, and no
                // filter is applied.
                String month = df.format(df.parse(data));
                LogX.e(month);
                if (!fragments.isEmpty()) {
                    // A month filter passes an empty search text.
                    fragments.get(mBinding.mViewPager.getCurrentItem()).registerReceiver("", month);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        });
    }

    private void initMagicIndicator() {
        String[] titles = {"全部", "待确认", "进行中", "已完成", "已拒绝"};
        // The loop index is the state passed to OrderItemFragment.install, so tab 0 is 全部 and tab
        // 4 is 已拒绝.
        for (int state = 0; state < titles.length; state++) {
            mDataList.add(titles[state]);
            fragments.add(OrderItemFragment.install(state));
        }
        mBinding.mViewPager.setAdapter(new ExamplePagerAdapter2(getSupportFragmentManager(), new ArrayList<Fragment>(fragments)));
        // Keeps all five pages alive, so the fragment at any index is not destroyed while the user
        // swipes between tabs.
        mBinding.mViewPager.setOffscreenPageLimit(mDataList.size());
        mBinding.magicIndicator.setBackgroundColor(Color.parseColor("#FFFFFF"));
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the five titles across the bar's width.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView titleView = new ColorTransitionPagerTitleView(context);
                // Normal and selected colours are the same, so only the indicator line marks the
                // current tab.
                titleView.setNormalColor(Color.parseColor("#333333"));
                titleView.setSelectedColor(Color.parseColor("#333333"));
                titleView.setText(mDataList.get(index));
                titleView.setTextSize(13f);
                titleView.setOnClickListener(v -> mBinding.mViewPager.setCurrentItem(index));
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed 20 dp width instead of the title's
                // width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(UIUtil.dip2px(context, 20));
                indicator.setColors(Color.parseColor("#1BBE8D"));
                return indicator;
            }
        });
        mBinding.magicIndicator.setNavigator(commonNavigator);
        // Keeps the tab bar and the pager in step when the user swipes or taps.
        ViewPagerHelper.bind(mBinding.magicIndicator, mBinding.mViewPager);
    }

    @Override
    public void onClick_back(View view) {
        finish();
    }

    public void onClick_clear(View view) {
        // Clearing goes through the search stream too: after 500 ms, the current fragment gets an
        // empty search text and the clear icon hides.
        mBinding.search.setText("");
        KeyboardUtil.hideKeyBoard(this);
    }

    public void onClick_add(View view) {
        ARouterUtil.startAddOrderActivity();
    }
}
