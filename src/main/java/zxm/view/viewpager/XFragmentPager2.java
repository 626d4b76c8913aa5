/*
 * Keeps a ViewPager of androidx Fragments, a RadioGroup of tabs and a sliding underline ImageView
 * in step. init() first sizes the underline to the screen width divided by the page count. It then
 * installs the adapter, the rotating page transformer and the page listener, and finally wires the
 * RadioGroup and checks the default button. Checking a button moves the pager to that button's
 * child index, and the pager's onPageSelected checks the matching button. The two callbacks settle
 * because re-checking an already checked button does nothing. While the pager scrolls, the
 * underline's left margin follows position plus offset.
 */
package zxm.view.viewpager;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

import zxm.adapter.XFragmentPagerAdapter;
import zxm.util.ScreenUtil;
import zxm.view.viewpager.pageTransformer.RotatePageTransformer;

/**
 * xFragment + ViewPager + 横向条带 功能封装
 *
 */
public class XFragmentPager2 {

    private FragmentActivity mFragmentActivity;
    private List<Fragment> mFragmentList;
    /**
     * A child index shared by the RadioGroup and the pager, not a view id.
     */
    private int mDefaultCheckedPageIndex;//默认选中的页面index
    private ViewPager mViewPager;
    private RadioGroup mRadioGroup;
    private ImageView mLineImageView;
    /**
     * The last selected page. onPageScrolled compares it with the scroll position to tell the
     * swipe direction.
     */
    private int mCurrentPageIndex;//当前page index
    /**
     * Width in pixels of the underline and also the distance between tabs. For example, 1080 / 4
     * fragments = 270.
     */
    private int mLineWidth;//小滑块宽度

    public XFragmentPager2(FragmentActivity fragmentActivity, ViewPager viewPager, RadioGroup radioGroup, ImageView lineImageView, List<Fragment> fragmentList) {
        this(fragmentActivity, viewPager, radioGroup, lineImageView, fragmentList, 0);
    }

    public XFragmentPager2(FragmentActivity fragmentActivity, ViewPager viewPager, RadioGroup radioGroup, ImageView lineImageView, List<Fragment> fragmentList, int defaultCheckedPageIndex) {
        this.mFragmentActivity = fragmentActivity;
        this.mViewPager = viewPager;
        this.mRadioGroup = radioGroup;
        this.mLineImageView = lineImageView;
        this.mFragmentList = fragmentList;
        this.mDefaultCheckedPageIndex = defaultCheckedPageIndex;
    }

    /**
     * 初始化
     */
    public void init() {
        // Runs before initViewPager so mLineWidth is set before any onPageScrolled callback.
        initLineImageView();
        initViewPager();
        initRadioGroup();
    }


    /**
     * 初始化RadioGroup
     */
    private void initRadioGroup() {
        // The listener is set before the default button is checked, so that check moves the pager.
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                XFragmentPager2.this.onCheckedChanged(i);
            }
        });
        ((RadioButton) mRadioGroup.getChildAt(mDefaultCheckedPageIndex)).setChecked(true);
    }

    /**
     * 选中事件
     *
     * @param i
     */
    protected void onCheckedChanged(int i) {
        // Converts the checked id to a child index, because the pager counts pages by position.
        mViewPager.setCurrentItem(mRadioGroup.indexOfChild(mRadioGroup.findViewById(i)));
    }

    /**
     * 初始化小滑块
     */
    private void initLineImageView() {
        //根据屏幕宽度和条带片数来设置导航线的宽度
        mLineWidth = ScreenUtil.getWidthPixel(mFragmentActivity) / mFragmentList.size();
        // The cast requires the underline's parent to be a LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mLineImageView.getLayoutParams();
        params.width = mLineWidth;//设置线的宽度
        mLineImageView.setLayoutParams(params);
    }

    /**
     * 初始化ViewPager
     */
    private void initViewPager() {
        // true draws the pages in reverse order while the transformer rotates them.
        mViewPager.setPageTransformer(true, new RotatePageTransformer());
        mViewPager.setAdapter(new XFragmentPagerAdapter(mFragmentActivity.getSupportFragmentManager(), mFragmentList));
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                //导航线移动处理
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mLineImageView.getLayoutParams();
                // Moving from page 1 toward page 2 gives position 1 and offset 0.4, so the margin
                // is (0.4 + 1) * 270 = 378.
                if (mCurrentPageIndex == position) {//左移动：偏移量1-->0
                    params.leftMargin = (int) (positionOffset * mLineWidth + mCurrentPageIndex * mLineWidth);//设置导航线的X轴位置
                } else {//右移动：偏移量0-->1 mCurrentPageIndex == position + 1
                    // Swiping left from page 1: position 0, offset 0.7, margin (0+0.7)*270
                    // = 189.
                    params.leftMargin = (int) ((position + positionOffset) * mLineWidth);//设置导航线的X轴位置
                }
                // Setting the params again requests a layout, so the new margin takes effect.
                mLineImageView.setLayoutParams(params);
            }

            @Override
            public void onPageSelected(int position) {
                // Updates the direction reference first. Checking the button then calls
                // onCheckedChanged, which asks the pager for the page it already shows.
                mCurrentPageIndex = position;
                //更新单选框checked状态
                ((RadioButton) mRadioGroup.getChildAt(mCurrentPageIndex)).setChecked(true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
}
