/*
 * A ViewPager that neither intercepts nor consumes touch events, so swipes never drag its pages
 * and reach the views around it instead. Pages change only when code calls setCurrentItem.
 */
package zxm.android.driver.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager whose pages change only from code, not by swiping.
 */
public class NoSlidingViewPager extends ViewPager {
    public NoSlidingViewPager(Context context) {
        super(context);
    }

    public NoSlidingViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false here and in onTouchEvent skips ViewPager's drag handling completely.
        return false;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }
}
