/*
 * Drives a ViewPager of supplied views with titles and can advance pages on a timer. init() counts
 * the pages, installs the titled adapter and the listeners, then starts the auto-play thread if it
 * was requested. The thread posts page indexes to mHandler, which changes the page on the main
 * thread. onPageSelected and the touch listener feed mCurrentPageIndex and mNextPage back to that
 * thread, so manual swipes redirect it and touches pause it.
 */
package zxm.view.viewpager;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import java.util.List;

import zxm.adapter.ViewPagerAdapter;

/**
 * ViewPager + 横向条带 功能封装(自动和手动播放)
 *
 */
public class TabStripViewPager {

    private Activity mActivity;
    /**
     * Written by the touch listener on the UI thread and read by the auto-play thread.
     */
    private boolean mNextPage = true;
    private int mPageNum;//页面数量
    /**
     * Next index the thread will post, running from 0 up to mPageNum before wrapping.
     */
    private volatile int mCurrentPageIndex;//当前page index
    /**
     * Public and checked on each pass of the auto-play loop.
     */
    public boolean mAutoPlay;//是否开启自动播放
    private ViewPager mViewPager;
    private List<View> mViewList;
    private List<String> mTitleList;

    /**
     * Bound to the Looper of the thread constructing this object. msg.what is the page index to
     * show.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            mViewPager.setCurrentItem(msg.what);
        }
    };

    public TabStripViewPager(Activity activity, ViewPager viewPager, List<View> viewList, List<String> titleList, boolean autoPlay) {
        this.mActivity = activity;
        this.mViewPager = viewPager;
        this.mViewList = viewList;
        this.mTitleList = titleList;
        this.mAutoPlay = autoPlay;
    }

    /**
     * 初始化
     */
    public void init() {
        // Must be set before the thread starts, because the wrap check compares against it.
        mPageNum = mViewList.size();
        initViewPager();
        autoPlay();
    }

    /**
     * 自动播放
     */
    private void autoPlay() {
        if (mAutoPlay) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    //自动切换
                    while (mAutoPlay && !mActivity.isFinishing() && !mActivity.isDestroyed()) {
                        // Nothing is posted while a touch is in progress. After each post the
                        // thread sleeps 3000 ms, which sets the interval.
                        if (mNextPage) {
                            // With 4 pages the thread posts 0, 1, 2 and 3, then the counter
                            // reaches 4 and resets to 0.
                            if (mCurrentPageIndex == mPageNum) {
                                mCurrentPageIndex = 0;
                            }
                            mHandler.sendEmptyMessage(mCurrentPageIndex++);
                            try {
                                Thread.sleep(3000);
                            } catch (Exception e) {
                            }
                        }
                    }
                }
            }).start();
        }
    }

    /**
     * 初始化ViewPager
     */
    private void initViewPager() {
        // The title list goes to the adapter together with the views, so the adapter can supply
        // the strip's titles.
        mViewPager.setAdapter(new ViewPagerAdapter(mViewList, mTitleList));
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Syncs the auto-play counter to the page after the one the user landed on.
                mCurrentPageIndex = position + 1;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mViewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //动作监听
                switch (event.getAction()) {
                    // Down and move pause auto-play. Up, cancel and any other action resume it.
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        mNextPage = false;
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                    default:
                        mNextPage = true;
                        break;
                }
                // Returning false lets the ViewPager still handle the swipe.
                return false;
            }
        });
    }
}
