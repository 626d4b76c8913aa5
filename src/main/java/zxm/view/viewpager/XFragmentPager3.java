/*
 * Links a ViewPager of androidx Fragments to a row of GradientIconTextView tabs whose alpha marks
 * the selection. init() installs the adapter and page listener, then gives each tab a click
 * listener and fully lights the first tab. During a swipe the two tabs on either side of the
 * scroll position cross-fade by the scroll offset. A click jumps without animation and sets the
 * clicked tab to alpha 1 and every other tab to 0. mCurrentPageIndex, kept by onPageSelected, lets
 * a click on the current tab be ignored.
 */
package zxm.view.viewpager;

import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

import zxm.adapter.XFragmentPagerAdapter;
import zxm.view.textview.GradientIconTextView;

/**
 * xFragment + ViewPager + 横向条带图标 功能封装
 *
 */
public class XFragmentPager3 {

    private FragmentActivity mFragmentActivity;
    /**
     * Updated by onPageSelected and read by the click listeners to ignore taps on the current tab.
     */
    private int mCurrentPageIndex;//当前page index
    private ViewPager mViewPager;
    private List<Fragment> mFragmentList;
    /**
     * Every child must be a GradientIconTextView, and child index i stands for page i.
     */
    private LinearLayout mTitleLinearLayout;

    public XFragmentPager3(FragmentActivity fragmentActivity, ViewPager viewPager, LinearLayout titleLinearLayout, List<Fragment> fragmentList) {
        this.mFragmentActivity = fragmentActivity;
        this.mViewPager = viewPager;
        this.mTitleLinearLayout = titleLinearLayout;
        this.mFragmentList = fragmentList;
    }

    /**
     * 初始化
     */
    public void init() {
        initViewPager();
        initTitleLinearLayout();
    }

    /**
     * 初始化ViewPager
     */
    private void initViewPager() {
        mViewPager.setAdapter(new XFragmentPagerAdapter(mFragmentActivity.getSupportFragmentManager(), mFragmentList));
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                //滑动时按偏移量渐变相邻两个标题的透明度
                if (positionOffset > 0) {
                    GradientIconTextView leftView = (GradientIconTextView) mTitleLinearLayout.getChildAt(position);
                    GradientIconTextView rightView = (GradientIconTextView) mTitleLinearLayout.getChildAt(position + 1);
                    leftView.setViewAlpha(1 - positionOffset);
                    rightView.setViewAlpha(positionOffset);
                }
            }

            @Override
            public void onPageSelected(int position) {
                mCurrentPageIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 初始化TitleLinearLayout
     */
    private void initTitleLinearLayout() {
        // One listener per child. The listeners share the tab row, so tab order has to match page
        // order.
        for (int i = 0, count = mTitleLinearLayout.getChildCount(); i < count; i++) {
            mTitleLinearLayout.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The index comes from the child position, not from an id.
                    int index = mTitleLinearLayout.indexOfChild(view);
                    if (index != mCurrentPageIndex) {
                        // false jumps without a smooth scroll, so the tabs in between are not
                        // faded. The loop below sets every alpha directly instead.
                        mViewPager.setCurrentItem(index, false);
                        //set alpha
                        for (int i = 0; i < mTitleLinearLayout.getChildCount(); i++) {
                            GradientIconTextView child = (GradientIconTextView) mTitleLinearLayout.getChildAt(i);
                            if (index == i) {
                                child.setViewAlpha(1.0f);
                            } else {
                                child.setViewAlpha(0.0f);
                            }
                        }
                    }
                }
            });
        }
        ((GradientIconTextView) mTitleLinearLayout.getChildAt(0)).setViewAlpha(1.0f);
    }
}
