/*
 * When its text overflows the field, the edit text asks its parent not to intercept touches for
 * the length of the gesture, so a vertical drag scrolls the text rather than an enclosing scroll
 * container. A field whose text fits leaves touch routing unchanged.
 */
package zxm.android.driver.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * An EditText that scrolls its own text when it is taller than the field, even inside a ScrollView.
 */
public class ScEditText extends AppCompatEditText {
    public ScEditText(Context context) {
        super(context);
    }

    public ScEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean canScroll = canScrollVertically(1) || canScrollVertically(-1);
        if (canScroll && getParent() != null) {
            // Interception stays blocked from DOWN through each MOVE and is released on UP or
            // CANCEL, so the parent can intercept the next gesture again.
            getParent().requestDisallowInterceptTouchEvent(event.getAction() != MotionEvent.ACTION_UP
                    && event.getAction() != MotionEvent.ACTION_CANCEL);
        }
        return super.onTouchEvent(event);
    }
}
