/*
 * Rotates ViewPager pages around their bottom center in proportion to how far they are from the
 * centered position.
 */
package zxm.view.viewpager.pageTransformer;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

/**
 * 翻页时页面绕底部中点旋转，偏离一页旋转20度。
 */
public class RotatePageTransformer implements ViewPager.PageTransformer {
    private static final float MAX_ROTATION = 20f;

    @Override public void transformPage(@NonNull View page, float position) {
        // Pages more than one page away are set back to upright, so they do not keep a leftover
        // angle.
        if (position < -1 || position > 1) {
            page.setRotation(0);
        } else {
            page.setPivotX(page.getWidth() / 2f);
            page.setPivotY(page.getHeight());
            // Positions from -1 to 1 give angles from -20 to 20 degrees, for example 0.5 gives 10.
            page.setRotation(MAX_ROTATION * position);
        }
    }
}
