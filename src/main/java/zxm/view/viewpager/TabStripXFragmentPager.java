/*
 * Hosts a list of androidx Fragments in a titled ViewPager and can advance pages on a timer.
 * init() counts the pages, picks the adapter and installs the listeners, then starts the auto-play
 * thread if it was requested. mSaveFragmentState chooses between XFragmentPagerAdapter and an
 * inline FragmentStatePagerAdapter. The inline adapter saves a page's state and destroys its
 * fragment when the page leaves the retained range. The thread posts page indexes through mHandler
 * to the main thread, onPageSelected keeps the counter one past the page on screen, and the touch
 * listener's flag pauses advancing while a finger is down.
 */
package zxm.view.viewpager;

import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

import zxm.adapter.XFragmentPagerAdapter;

/**
 * xFragment + ViewPager + 横向条带 功能封装(自动和手动播放)
 *
 */
public class TabStripXFragmentPager {

    private FragmentActivity mFragmentActivity;
    private boolean mNextPage = true;
    private int mPageNum;//页面数量
    /**
     * Next page index the auto-play thread will post, running from 0 up to mPageNum before
     * wrapping.
     */
    private int mCurrentPageIndex;//当前page index
    public boolean mAutoPlay;//是否开启自动播放
    /**
     * Public, but read only in initViewPager, so it must be set before init() to have any effect.
     */
    public boolean mSaveFragmentState;//是否保存Fragment状态
    private ViewPager mViewPager;
    private List<Fragment> mFragmentList;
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

    public TabStripXFragmentPager(FragmentActivity fragmentActivity, ViewPager viewPager, List<Fragment> fragmentList, List<String> titleList, boolean autoPlay, boolean saveFragmentState) {
        this.mFragmentActivity = fragmentActivity;
        this.mViewPager = viewPager;
        this.mFragmentList = fragmentList;
        this.mTitleList = titleList;
        this.mAutoPlay = autoPlay;
        this.mSaveFragmentState = saveFragmentState;
    }

    /**
     * 初始化
     */
    public void init() {
        // Read by the inline adapter's getCount and by the thread's wrap check, so it must be set
        // first.
        mPageNum = mFragmentList.size();
        initViewPager();
        autoPlay();
    }

    /**
     * 初始化ViewPager
     */
    private void initViewPager() {
        if (mSaveFragmentState) {
            mViewPager.setAdapter(new XFragmentPagerAdapter(mFragmentActivity.getSupportFragmentManager(), mFragmentList, mTitleList));
        } else {
            // getCount returns the count captured in init(), so the fragment list should not
            // change size afterwards.
            mViewPager.setAdapter(new FragmentStatePagerAdapter(mFragmentActivity.getSupportFragmentManager()) {
                @Override
                public int getCount() {
                    return mPageNum;
                }

                @Override
                public Fragment getItem(int position) {
                    // Hands over the list's own instance, and the adapter decides when that
                    // instance is created and destroyed.
                    return mFragmentList.get(position);
                }

                @Override
                public CharSequence getPageTitle(int position) {
                    // Titles are read by position, so the title list needs at least as many
                    // entries as the fragment list.
                    return mTitleList.get(position);
                }
            });
        }
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the counter one past the page on screen, so auto-play continues from a
                // manual swipe instead of jumping back.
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
                // Returning false leaves the event to the ViewPager so it can still scroll.
                return false;
            }
        });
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
                    while (mAutoPlay && mFragmentActivity.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED) {
                        // The loop stops once the activity's lifecycle reaches DESTROYED or
                        // mAutoPlay is false. Nothing is posted while mNextPage is cleared.
                        if (mNextPage) {
                            // With 3 pages the thread posts 0, 1 and 2, then the counter reaches 3
                            // and is reset to 0.
                            if (mCurrentPageIndex == mPageNum) {
                                mCurrentPageIndex = 0;
                            }
                            mHandler.sendEmptyMessage(mCurrentPageIndex++);
                            try {
                                // The 3000 ms sleep after each post sets the auto-play interval.
                                Thread.sleep(3000);
                            } catch (Exception e) {
                            }
                        }
                    }
                }
            }).start();
        }
    }
}
