/*
 * Converts between dp, sp and pixels and reports screen size and density. Each call reads fresh
 * metrics from the default display.
 */
package zxm.android.driver.util

import android.content.Context
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.WindowManager
import kotlin.math.roundToInt

object DensityUtil {
    /**
     * dp转px
     */
    fun dp2px(context: Context, dpValue: Float): Int {
        val scale = getDisplayMetrics(context).density
        // Rounds to the nearest pixel: at density 2.75, 10 dp is 27.5 and becomes 28.
        return (dpValue * scale).roundToInt()
    }

    /**
     * px转dp
     */
    fun px2dp(context: Context, pxValue: Float): Int {
        val scale = getDisplayMetrics(context).density
        return (pxValue / scale).roundToInt()
    }

    /**
     * sp转px
     */
    fun sp2px(context: Context, spVal: Float): Int {
        // Uses the resources' metrics rather than getDisplayMetrics, and applyDimension applies
        // scaledDensity, which includes the user's font scale. At a scaled density of 3.0, 14 sp
        // gives 42.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spVal, context.getResources().getDisplayMetrics()).roundToInt()
    }

    /**
     * px转sp
     */
    fun px2sp(context: Context, pxVal: Float): Float {
        // Returned unrounded, unlike the other conversions.
        return pxVal / getDisplayMetrics(context).scaledDensity
    }

    private fun getDisplayMetrics(context: Context): DisplayMetrics {
        // A new DisplayMetrics is filled on each call, so callers get the display's current values
        // rather than a cached copy.
        val dm = DisplayMetrics()
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        wm.getDefaultDisplay().getMetrics(dm)
        return dm
    }

    /**
     * 得到屏幕宽度
     *
     * @return
     */
    fun getScreenWidth(context: Context): Int {
        return getDisplayMetrics(context).widthPixels
    }

    /**
     * 得到屏幕高度
     *
     * @return
     */
    fun getScreenHeight(context: Context): Int {
        return getDisplayMetrics(context).heightPixels
    }

    /**
     * 得到屏幕密度
     */
    fun getDensity(context: Context): Float {
        return getDisplayMetrics(context).density
    }
}
