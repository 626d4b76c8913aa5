/*
 * Wraps android.util.Log at five levels; each wrapper forwards the tag and message only while the
 * LOG_ENABLE switch is true.
 */
package zxm.android.driver.jpush;

import android.util.Log;

public class Logger {

    /**
     * Because this is a static final constant, setting it to false lets the compiler drop every
     * guarded Log call.
     */
    private static final boolean LOG_ENABLE = true;//系统日志开关, 用户可根据需要自行设置

    public static void i(String tag, String msg) {
        if (LOG_ENABLE)
            Log.i(tag, msg);
    }

    public static void v(String tag, String msg) {
        if (LOG_ENABLE)
            Log.v(tag, msg);
    }

    public static void  d(String tag, String msg) {
        if (LOG_ENABLE)
            Log.d(tag, msg);
    }

    public static void w(String tag, String msg) {
        if (LOG_ENABLE)
            Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        if (LOG_ENABLE)
            Log.e(tag, msg);
    }

}
