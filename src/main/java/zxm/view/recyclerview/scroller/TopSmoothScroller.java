/*
 * LinearSmoothScroller whose snap preferences line the target's start edge up with the list's
 * start on both axes. Give it a target position and pass it to the layout manager's
 * startSmoothScroll.
 */
package zxm.view.recyclerview.scroller;

import android.content.Context;

import androidx.recyclerview.widget.LinearSmoothScroller;

/**
 * 平滑滚动到目标项，并使目标项停在列表顶部(左侧)。
 */
public class TopSmoothScroller extends LinearSmoothScroller {
    public TopSmoothScroller(Context context) {
        super(context);
    }

    @Override protected int getVerticalSnapPreference() {
        return SNAP_TO_START;
    }

    @Override protected int getHorizontalSnapPreference() {
        return SNAP_TO_START;
    }
}
