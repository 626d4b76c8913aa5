/*
 * Sends every log line to android.util.Log under one fixed tag, through static methods that Java
 * can call.
 */
package zxm.util

import android.util.Log

/**
 * 日志工具，统一TAG。Java中以静态方法调用。
 */
object LogX {
    private const val TAG = "LogX"

    @JvmStatic
    fun d(msg: String?) {
        // toString() on a nullable String gives "null" for null, so Log always receives a non-null
        // message.
        Log.d(TAG, msg.toString())
    }

    @JvmStatic
    fun e(msg: String?) {
        Log.e(TAG, msg.toString())
    }

    /** 打印异常及附加信息 */
    @JvmStatic
    fun e(t: Throwable?, vararg args: Any?) {
        // With no extra args the message is an empty string, and only the throwable is logged.
        Log.e(TAG, args.joinToString(" "), t)
    }
}
