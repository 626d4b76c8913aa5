/*
 * Resizes an activity's content view around the soft keyboard. assistActivity hooks a
 * global-layout listener onto the first child of android.R.id.content, and the listener keeps the
 * instance alive. On each layout it compares the bottom of the visible window frame with the root
 * view height. If more than a quarter is covered, the child's height is set to the visible bottom;
 * otherwise it returns to MATCH_PARENT.
 */
package zxm.android.driver.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Full-screen (translucent status bar) activities do not resize for the soft keyboard: this shrinks the
 * content view to the visible area while the keyboard shows.
 */
public class AndroidBug5497Workaround {
    private final View mChildOfContent;
    /**
     * Starts at 0, so the first layout with a positive visible bottom always runs the check.
     */
    private int usableHeightPrevious;
    private final FrameLayout.LayoutParams frameLayoutParams;

    public static void assistActivity(Activity activity) {
        new AndroidBug5497Workaround(activity);
    }

    private AndroidBug5497Workaround(Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        mChildOfContent = content.getChildAt(0);
        // With no child view there is nothing to resize, so no listener is added and the layout
        // params stay null.
        frameLayoutParams = mChildOfContent == null ? null : (FrameLayout.LayoutParams) mChildOfContent.getLayoutParams();
        if (mChildOfContent != null) {
            mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(this::possiblyResizeChildOfContent);
        }
    }

    private void possiblyResizeChildOfContent() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        int usableHeightNow = r.bottom;
        // Skipping unchanged heights matters because requestLayout below causes another layout
        // pass. Without this check, each pass would set the height and ask for layout again.
        if (usableHeightNow != usableHeightPrevious && usableHeightNow > 0) {
            int usableHeightSansKeyboard = mChildOfContent.getRootView().getHeight();
            int heightDifference = usableHeightSansKeyboard - usableHeightNow;
            // Worked example: with a root height of 1920, a visible bottom of 1100 gives a
            // difference of 820, which is more than 480, so the height becomes 1100. A difference
            // of 100 counts as no keyboard.
            if (heightDifference > usableHeightSansKeyboard / 4) {
                frameLayoutParams.height = usableHeightSansKeyboard - heightDifference;
            } else {
                frameLayoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
            }
            mChildOfContent.requestLayout();
            usableHeightPrevious = usableHeightNow;
        }
    }
}
