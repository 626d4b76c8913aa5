/*
 * Static resource lookups through one Context stored by init. Every lookup except the plain format
 * overload reads through that Context, so init must run first; otherwise getContext returns null
 * and the call throws a NullPointerException.
 */
package updatelibrary.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import java.util.Locale;

@SuppressWarnings("all")
public class ResUtils {

    /**
     * 需要上下文对象来使用通用方法
     */
    @SuppressLint("StaticFieldLeak")
    private static Context mContext = null;

    public static void init(Context mContext) {
        ResUtils.mContext = mContext;
    }

    /**
     * 获取上下文对象
     */
    private static Context getContext() {
        return mContext;
    }

    public static Resources getResource() {
        return getContext().getResources();
    }

    /**
     * 获取String
     */
    public static String getString(int id) {
        return getResource().getString(id);
    }

    /**
     * Formats the string resource with the arguments, so a resource "%d km" with 5 gives "5 km".
     */
    public static String getString(int id, Object... formatArgs) {
        return getResource().getString(id, formatArgs);
    }

    /**
     * Needs no Context, and formatting follows the device's default locale.
     */
    public static String getString(String format, Object... formatArgs) {
        return String.format(Locale.getDefault(), format, formatArgs);
    }

    /**
     * 获取String数组
     */
    public static String[] getStringArr(int id) {
        return getResource().getStringArray(id);
    }

    /**
     * 获取int数组
     */
    public static int[] getIntArr(int id) {
        return getResource().getIntArray(id);
    }

    /**
     * 获取尺寸
     */
    public static float getDimension(int id) {
        return getResource().getDimension(id);
    }

    /**
     * 获取尺寸，从已定义的dimen资源
     *
     * @param id 资源ID
     * @return 返回像素值
     */
    public static int getDimensionPixelOffset(int id) {
        return getResource().getDimensionPixelOffset(id);
    }

    /**
     * 获取颜色
     */
    public static int getColor(int id) {
        // Resolved through ContextCompat with the stored Context rather than through getResource.
        return ContextCompat.getColor(getContext(), id);
    }

    /**
     * 获取drawable资源
     */
    public static Drawable getDrawable(int id) {
        // Uses the Resources.getDrawable overload that takes no theme.
        return getResource().getDrawable(id);
    }

    /**
     * 获取当前配置
     */
    public static Configuration getConfiguration() {
        return getResource().getConfiguration();
    }
}
