/*
 * RadioButton whose compound drawables can all be resized to one square size read from a custom
 * attribute. The constructor reads the size. When the size is positive, it sets each drawable's
 * bounds to that square and sets the drawables again so the text is laid out around them. The
 * sizing happens only once, at construction, so drawables set later keep their own bounds.
 */
package zxm.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

import com.zxm.myandroidutil.R;

/**
 * 可指定四周图标大小(drawableSize)的RadioButton，如 app:drawableSize="18dp"；未指定时图标保持原大小。
 */
public class CustomDrawableSizeRadioButton extends AppCompatRadioButton {

    public CustomDrawableSizeRadioButton(Context context) {
        this(context, null);
    }

    public CustomDrawableSizeRadioButton(Context context, AttributeSet attrs) {
        // Passing radioButtonStyle as the default style keeps the themed radio look for views
        // inflated from XML.
        this(context, attrs, androidx.appcompat.R.attr.radioButtonStyle);
    }

    public CustomDrawableSizeRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CustomDrawableSizeRadioButton);
        // 0 means the attribute is absent, which leaves the drawables untouched.
        int size = ta.getDimensionPixelSize(R.styleable.CustomDrawableSizeRadioButton_drawableSize, 0);
        ta.recycle();
        if (size > 0) {
            // The array is left, top, right, bottom. Each non-null drawable becomes size by size,
            // so a non-square icon is stretched.
            Drawable[] drawables = getCompoundDrawables();
            for (Drawable drawable : drawables) {
                if (drawable != null) drawable.setBounds(0, 0, size, size);
            }
            // setCompoundDrawables keeps the bounds just set, unlike the variant that resets them
            // to intrinsic bounds.
            setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
        }
    }
}
