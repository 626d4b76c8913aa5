/*
 * Converts between dp and px using the resource display density, and reads the activity's display
 * size in pixels through a fresh DisplayMetrics.
 */
package zxm.util;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

public class ScreenUtil {
    /** dp转px，四舍五入 */
    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before truncation rounds positive values to the nearest pixel. For example,
        // 1dp at density 2.625 gives 3.125, which becomes 3. Negative values are truncated toward
        // zero.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** px转dp */
    public static float px2dp(Context context, int px) {
        // No rounding is applied, so the result can be fractional, for example 3px at density 2
        // gives 1.5.
        return px / context.getResources().getDisplayMetrics().density;
    }

    /** 当前屏幕宽度(px) */
    public static int getWidthPixel(Activity activity) {
        return getDisplayMetrics(activity).widthPixels;
    }

    /** 当前屏幕高度(px) */
    public static int getHeightPixel(Activity activity) {
        return getDisplayMetrics(activity).heightPixels;
    }

    /** 竖屏时的屏幕宽度(px)，即宽高中较小者 */
    public static int getWidthPixelInPortrait(Activity activity) {
        DisplayMetrics dm = getDisplayMetrics(activity);
        // The smaller side is the same in either orientation, so 1080x1920 and 1920x1080 both give
        // 1080.
        return Math.min(dm.widthPixels, dm.heightPixels);
    }

    private static DisplayMetrics getDisplayMetrics(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        // getMetrics reports the area available to the app, which may leave out system decorations
        // such as a navigation bar.
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm;
    }
}
