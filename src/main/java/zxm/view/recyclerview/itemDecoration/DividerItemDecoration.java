/*
 * RecyclerView decoration that reserves a gap after each item and paints a rectangle into that
 * gap, so the divider never covers item content. getItemOffsets and onDraw use the same
 * orientation and thickness fields. initDefault sets those fields and the color. Without that
 * call, the divider is vertical, 1px thick, and uses the Paint's default color.
 */
package zxm.view.recyclerview.itemDecoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import zxm.util.ScreenUtil;

/**
 * 列表分割线：竖直列表在每项下方画横线，水平列表在每项右侧画竖线。
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    private final Paint mPaint = new Paint();
    /**
     * Only a value equal to VERTICAL gives horizontal lines. Any other value is treated as a
     * horizontal list.
     */
    private int mOrientation = LinearLayoutManager.VERTICAL;
    private int mSize = 1;

    /** 默认样式：浅灰色、0.5dp(至少1px)；orientation为列表方向，如 LinearLayoutManager.VERTICAL */
    public DividerItemDecoration initDefault(Context context, int orientation) {
        mOrientation = orientation;
        // 0.5dp rounds to 1px at density 1 (0.5+0.5) and 2px at density 3 (1.5+0.5). max keeps
        // densities below 1 from producing 0, for example 0.75 gives 0.875, which truncates to 0.
        mSize = Math.max(1, ScreenUtil.dp2px(context, 0.5f));
        mPaint.setColor(Color.parseColor("#E5E5E5"));
        return this;
    }

    @Override public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // The offset is applied to every item, including the last, so the list also ends with a
        // divider gap.
        if (mOrientation == LinearLayoutManager.VERTICAL) outRect.set(0, 0, 0, mSize);
        else outRect.set(0, 0, mSize, 0);
    }

    @Override public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Only attached children are visited, so the cost follows the number of visible items
        // rather than the data size.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (mOrientation == LinearLayoutManager.VERTICAL) {
                // Adding the translation makes the line follow items while they are animated.
                int top = child.getBottom() + (int) child.getTranslationY();
                // The line spans the parent's width inside its padding and is mSize px tall,
                // filling exactly the gap that getItemOffsets reserved.
                c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + mSize, mPaint);
            } else {
                // Same as the vertical case, turned sideways: a mSize-wide bar to the right of
                // each child, inside the top and bottom padding.
                int left = child.getRight() + (int) child.getTranslationX();
                c.drawRect(left, parent.getPaddingTop(), left + mSize, parent.getHeight() - parent.getPaddingBottom(), mPaint);
            }
        }
    }
}
