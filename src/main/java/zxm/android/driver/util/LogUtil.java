/*
 * Gates android.util.Log calls on one process-wide level, all under a single fixed tag. Each
 * method prints only when the level is at least its own constant, so a higher level prints more.
 */
package zxm.android.driver.util;

import android.util.Log;

public class LogUtil {
    private static String tag = "530";
    // 打印LOG枚举
    public static final int LOG_LEVEL_NONE = 0; // 不打印
    public static final int LOG_LEVEL_DEBUG = 1;
    public static final int LOG_LEVEL_INFO = 2;
    public static final int LOG_LEVEL_WARN = 3;
    public static final int LOG_LEVEL_ERROR = 4;
    public static final int LOG_LEVEL_ALL = 5; // 全部打印


    /**
     * The default prints everything, verbose included, while 0 silences all output.
     */
    private static int mLogLevel = LOG_LEVEL_ALL;

    public static int getLogLevel() {
        return mLogLevel;
    }

    /**
     * The level is static, so a change takes effect for every later call from any class.
     */
    public static void setLogLevel(int level) {
        mLogLevel = level;
    }

    public static void d(String info) {

        // For example, at level 3 the d, i and w calls print, while e and v are skipped.
        if (getLogLevel() >= LOG_LEVEL_DEBUG) {

            Log.d(tag, info);
        }
    }

    public static void i(String info) {

        if (getLogLevel() >= LOG_LEVEL_INFO) {

            Log.i(tag, info);
        }
    }

    public static void w(String info) {

        if (getLogLevel() >= LOG_LEVEL_WARN) {

            Log.w(tag, info);
        }
    }

    public static void e(String info, String tag1) {
        if (getLogLevel() >= LOG_LEVEL_ERROR) {
            Log.e(tag, info);
        }
    }

    public static void e(String info) {
        if (getLogLevel() >= LOG_LEVEL_ERROR) {
            Log.e(tag, info);
        }
    }

    public static void v(String info) {
        if (getLogLevel() >= LOG_LEVEL_ALL) {
            Log.v(tag, info);
        }
    }

}
