/*
 * Wraps a ViewPager of caller-supplied views with a row of dot indicators and optional timed
 * paging. init() must be called once after construction. It counts the pages, builds one dot per
 * page in the container, installs the adapter and listeners, and then starts the auto-play thread
 * if auto-play is enabled. The background thread and the UI thread share mCurrentPageIndex and
 * mNextPage. The thread posts the next index to mHandler, which switches the page on the main
 * thread. onPageSelected re-aims the counter, and the touch listener stops advancing while a
 * finger is down or moving.
 */
package zxm.view.viewpager;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.zxm.myandroidutil.R;

import java.util.List;

import zxm.adapter.ViewPagerAdapter;
import zxm.util.LogX;
import zxm.util.ScreenUtil;

/**
 * ViewPager + 点-指示器 功能封装(自动和手动播放)
 *
 */
public class DotIndicatorViewPager {

    /**
     * Cleared by the touch listener while a finger is down or moving so the thread stops
     * advancing. It is volatile because it is written on the UI thread and read on the auto-play
     * thread.
     */
    private volatile boolean mNextPage = true;
    private int mPageNum;
    /**
     * Index of the next page the thread will post, not the page on screen. It runs from 0 up to
     * mPageNum and is reset to 0 when it reaches mPageNum.
     */
    private volatile int mCurrentPageIndex;
    private Activity mActivity;
    private ViewPager mViewPager;
    private LinearLayout mIndicatorContainer;
    private boolean mAutoPlay;
    private List<View> mViewList;

    /**
     * Bound to the Looper of the thread that constructs this object, so page changes run there.
     * msg.what carries the page index, so the background thread never touches the ViewPager
     * itself.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            mViewPager.setCurrentItem(msg.what);
        }
    };

    public DotIndicatorViewPager(Activity activity, ViewPager viewPager, LinearLayout indicatorContainer, List<View> viewList, boolean autoPlay) {
        this.mActivity = activity;
        this.mViewPager = viewPager;
        this.mIndicatorContainer = indicatorContainer;
        this.mViewList = viewList;
        this.mAutoPlay = autoPlay;
    }

    /**
     * 初始化
     */
    public void init() {
        // Must be set before initIndicator and the auto-play thread, which both loop or wrap on
        // this count.
        mPageNum = mViewList.size();
        initIndicator();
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
                        // Nothing is posted while a touch is in progress. The 3000 ms sleep after
                        // each post sets the auto-play interval.
                        if (mNextPage) {
                            // With 3 pages the thread posts 0, 1 and 2, then the counter reaches 3
                            // and is reset, so 0 is posted next.
                            if (mCurrentPageIndex == mPageNum) {
                                mCurrentPageIndex = 0;
                            }
                            // Posts the current value and then increments it, which matches the
                            // position + 1 that onPageSelected stores.
                            mHandler.sendEmptyMessage(mCurrentPageIndex++);
                            try {
                                Thread.sleep(3000);
                            } catch (Exception e) {
                                LogX.e(e);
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
        mViewPager.setAdapter(new ViewPagerAdapter(mViewList));
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Points the auto-play counter at the page after the one shown, including pages the
                // user swiped to, so auto-play carries on from there.
                mCurrentPageIndex = position + 1;
                //修改指示器
                if (mIndicatorContainer != null) {
                    //遍历指示器容器,更新指示器
                    for (int i = 0; i < mPageNum; i++) {
                        // Dots carry the ids 0 to mPageNum-1 given in initIndicator, so page i
                        // maps to the dot with id i.
                        View iv = mIndicatorContainer.findViewById(i);
                        if (i != position) {
                            iv.setBackgroundResource(R.drawable.shape_oval_size8_solid_5000);
                        } else {
                            iv.setBackgroundResource(R.drawable.shape_oval_size8_solid_9f00);
                        }
                    }
                }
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
                // Returning false leaves the event to the ViewPager, so swiping still works.
                return false;
            }
        });
    }

    /**
     * 初始化指示器
     */
    private void initIndicator() {
        if (mIndicatorContainer != null) {
            //指示器容器
            for (int i = 0; i < mPageNum; i++) {
                // One dot per page, each with 5 dp of margin on the left and right.
                ImageView iv = new ImageView(mActivity);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(ScreenUtil.dp2px(mActivity, 5), 0, ScreenUtil.dp2px(mActivity, 5), 0);
                iv.setLayoutParams(params);
                // The id equals the page index so onPageSelected can find this dot again.
                iv.setId(i);//设置标记
                //设置初识界面状态
                if (i == 0) {
                    // The first dot starts highlighted to match page 0, which the pager shows
                    // first.
                    iv.setBackgroundResource(R.drawable.shape_oval_size8_solid_9f00);
                } else {
                    iv.setBackgroundResource(R.drawable.shape_oval_size8_solid_5000);
                }
                mIndicatorContainer.addView(iv);
            }
        }
    }
}
