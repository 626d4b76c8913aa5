/*
 * Wheel picker drawn on a Canvas. onDraw paints up to seven rows of adapter text around the
 * vertical center, shifts each row by a fractional drag offset, fades rows with distance, and
 * draws two lines around the center row. Touch moves become offset changes in scrollBy. Each half
 * row of accumulated offset steps the current item through setCurrentItem, which clamps the index
 * and notifies listeners. Releasing sets the offset to zero so the current item jumps to center,
 * with no fling or animation. A tap without dragging selects the row under the finger.
 */
package zxm.view.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择控件：竖直显示若干项，中间一项为当前项。上下拖动切换当前项，松手后对齐；点击上下的项则选中该项。
 */
public class WheelView extends View {
    /**
     * Sets the measured height to five rows. Drawing covers one extra row on each side, so partly
     * scrolled rows are shown.
     */
    private static final int VISIBLE_ITEMS = 5;

    private ArrayWheelAdapter<?> mAdapter;
    /**
     * Starts at 0. When the adapter changes, the old value is kept and clamped to the new item
     * count.
     */
    private int mCurrentItem;
    private final List<OnWheelChangedListener> mChangingListeners = new ArrayList<>();

    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint();
    /**
     * 2.5 times the text size. For example, 16sp at density 2 is 32px of text and 80px rows.
     */
    private final int mItemHeight;
    /**
     * The finger must move 8dp from the down point before the press counts as a drag.
     */
    private final int mTouchSlop;

    /** 拖动中未满一项的偏移(px)，向下为正 */
    private float mScrollOffset;
    private float mLastY, mDownY;
    private boolean mIsDragging;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics());
        mTextPaint.setTextSize(textSize);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mLinePaint.setColor(Color.LTGRAY);
        mLinePaint.setStrokeWidth(Math.max(1, getResources().getDisplayMetrics().density));
        mItemHeight = (int) (textSize * 2.5f);
        mTouchSlop = (int) (8 * getResources().getDisplayMetrics().density);
    }

    public void setViewAdapter(ArrayWheelAdapter<?> adapter) {
        mAdapter = adapter;
        mScrollOffset = 0;
        // Clamps the old index to the new adapter, notifying listeners if it has to move. For an
        // empty adapter, setCurrentItem returns early and the old index is kept.
        setCurrentItem(mCurrentItem);
        invalidate();
    }

    public ArrayWheelAdapter<?> getViewAdapter() {
        return mAdapter;
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        mChangingListeners.add(listener);
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    /** 设置当前项，超出范围时取最近的一项；改变时通知监听 */
    public void setCurrentItem(int index) {
        int count = getItemsCount();
        // With no items there is no valid index, so the call is ignored.
        if (count == 0) return;
        index = Math.max(0, Math.min(index, count - 1));
        // Setting the same index again does not notify listeners or redraw.
        if (index == mCurrentItem) return;
        int old = mCurrentItem;
        mCurrentItem = index;
        for (OnWheelChangedListener listener : mChangingListeners) {
            listener.onChanged(this, old, index);
        }
        invalidate();
    }

    private int getItemsCount() {
        return mAdapter == null ? 0 : mAdapter.getItemsCount();
    }

    @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize follows exact and at-most specs. When unconstrained, 80px rows give 400px
        // plus padding.
        int height = resolveSize(mItemHeight * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        // ascent is negative and descent positive, so half their sum is the offset from the
        // baseline to the middle of the text. Subtracting it centers each string on its row.
        float textOffset = (mTextPaint.descent() + mTextPaint.ascent()) / 2;
        int count = getItemsCount();
        // 5/2+1 = 3, so rows -3 to 3 are considered, seven in all.
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = mCurrentItem + i;
            if (index < 0 || index >= count) continue;
            // Row i sits i rows away from center, moved by the current drag offset.
            float y = centerY + i * mItemHeight + mScrollOffset;
            // 0 at center, reaching 1 at 3.5 rows away. Alpha therefore drops from 255 to 255*0.3,
            // about 76.
            float distance = Math.min(1f, Math.abs(y - centerY) / (mItemHeight * (half + 0.5f)));
            // Only the current row is black. Its alpha still drops a little while it is dragged
            // away from center.
            mTextPaint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
            mTextPaint.setAlpha((int) (255 * (1 - distance * 0.7f)));
            // count is above 0 whenever this line runs, so the adapter is set.
            canvas.drawText(mAdapter.getItemText(index).toString(), centerX, y - textOffset, mTextPaint);
        }
        // The two lines sit half a row above and below the center, framing the current row.
        canvas.drawLine(0, centerY - mItemHeight / 2f, getWidth(), centerY - mItemHeight / 2f, mLinePaint);
        canvas.drawLine(0, centerY + mItemHeight / 2f, getWidth(), centerY + mItemHeight / 2f, mLinePaint);
    }

    @Override public boolean onTouchEvent(MotionEvent event) {
        // Returning false when disabled or empty lets the parent handle the gesture.
        if (!isEnabled() || getItemsCount() == 0) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = mDownY = event.getY();
                mIsDragging = false;
                // Keeps parents such as scroll containers from taking the vertical drag.
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                // Once the slop is passed, dragging continues until the next down. The first step
                // includes the whole distance since the down, slop included.
                if (Math.abs(event.getY() - mDownY) > mTouchSlop) mIsDragging = true;
                if (mIsDragging) {
                    scrollBy(event.getY() - mLastY);
                    mLastY = event.getY();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!mIsDragging) {  //点击：选中所点的项
                    // Counts rows from the center to the touch. A release 100px below center with
                    // 80px rows gives round(1.25) = 1, the next item. setCurrentItem clamps at the
                    // ends.
                    setCurrentItem(mCurrentItem + Math.round((event.getY() - getHeight() / 2f) / mItemHeight));
                    performClick();
                }
                // fall through
            case MotionEvent.ACTION_CANCEL:
                // Reached after a tap, a drag or a cancel. Dropping the leftover offset makes the
                // current row jump to center.
                mScrollOffset = 0;  //对齐到当前项
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override public boolean performClick() {
        return super.performClick();
    }

    private void scrollBy(float dy) {
        mScrollOffset += dy;
        // A downward drag shows earlier items. With 80px rows, an offset of 50 exceeds 40, becomes
        // -30, and the previous item is selected. Large moves step several items in one call.
        while (mScrollOffset > mItemHeight / 2f && mCurrentItem > 0) {
            mScrollOffset -= mItemHeight;
            setCurrentItem(mCurrentItem - 1);
        }
        while (mScrollOffset < -mItemHeight / 2f && mCurrentItem < getItemsCount() - 1) {
            mScrollOffset += mItemHeight;
            setCurrentItem(mCurrentItem + 1);
        }
        // 首尾项不能再越过中线
        if (mCurrentItem == 0) mScrollOffset = Math.min(mScrollOffset, mItemHeight / 2f);
        // At the last item the offset can go no lower than minus half a row. For example, -70 with
        // 80px rows becomes -40.
        if (mCurrentItem == getItemsCount() - 1) mScrollOffset = Math.max(mScrollOffset, -mItemHeight / 2f);
        invalidate();
    }
}
