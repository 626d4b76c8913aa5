/*
 * Text view that blends its text color and its compound drawables' tint between a starting color
 * and a selected color. The starting color is the text color resolved when the view is
 * constructed. The selected color comes from a custom attribute, with a fallback. setViewAlpha
 * computes one blended color and applies it to both the text and the drawables.
 */
package zxm.view.textview;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.zxm.myandroidutil.R;

/**
 * 文字和图标颜色可在普通色(textColor)与选中色(gradientColor)之间渐变的标签，用于滑动切换页面时的标题。
 */
public class GradientIconTextView extends AppCompatTextView {
    private final int mNormalColor;
    private final int mSelectedColor;
    private final ArgbEvaluator mEvaluator = new ArgbEvaluator();

    public GradientIconTextView(Context context) {
        this(context, null);
    }

    public GradientIconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Read before setViewAlpha overwrites the text color. Changing the text color later does
        // not move this starting point.
        mNormalColor = getCurrentTextColor();
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.GradientIconTextView);
        mSelectedColor = ta.getColor(R.styleable.GradientIconTextView_gradientColor, 0xFF3F51B5);
        ta.recycle();
        // Starts at the normal color, which also tints any compound drawables that are already
        // set.
        setViewAlpha(0);
    }

    /** alpha为选中程度：0为普通色，1为选中色 */
    public void setViewAlpha(float alpha) {
        // The fraction is clamped to 0..1, so inputs such as 1.3 or -0.2 act as 1 or 0.
        int color = (Integer) mEvaluator.evaluate(Math.max(0, Math.min(1, alpha)), mNormalColor, mSelectedColor);
        setTextColor(color);
        for (Drawable drawable : getCompoundDrawables()) {
            // mutate() gives this drawable its own state, so the tint does not spread to other
            // views that share the same resource. SRC_IN keeps the drawable's alpha shape and
            // fills it with the blended color.
            if (drawable != null) drawable.mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
    }
}
