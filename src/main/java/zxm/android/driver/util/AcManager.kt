/*
 * Keeps a process-wide stack of open activities so any code can read the top one, finish some or
 * all of them, or end the process. Callers push and pop entries through addActivity and
 * removeActivity. The stack lives in the companion, shared by every use of the single instance
 * from acitivityManager. Methods that read or iterate it use !!, so they need the stack to exist
 * first.
 */
package zxm.android.driver.util

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import java.util.Stack

class AcManager private constructor() {
    fun addActivity(activity: Activity) {
        if (activityStack == null) {
            activityStack = Stack()
        }
        activityStack!!.add(activity)
    }

    fun removeActivity(activty: Activity) {
        if (activityStack == null) {
            activityStack = Stack()
        }
        activityStack!!.remove(activty)
    }

    /**
     * Returns the most recently added activity. It throws if the stack is null or empty, and
     * finishActivity() does the same.
     */
    fun currentActivity(): Activity {
        return activityStack!!.lastElement()
    }

    fun finishActivity() {
        val activity = activityStack!!.lastElement()
        finishActivity(activity)
    }

    fun finishActivity(activity: Activity?) {
        if (activity != null) {
            activityStack!!.remove(activity)
            activity.finish()
        }
    }

    /**
     * Matches the exact runtime class, so subclasses are not finished. Removal goes through the
     * iterator so the loop avoids ConcurrentModificationException.
     */
    fun finishActivity(cls: Class<*>) {
        val ite = activityStack!!.iterator()
        while (ite.hasNext()) {
            val activity = ite.next()
            if (activity.javaClass == cls) {
                ite.remove()
                activity.finish()
            }
        }
    }

    /**
     * 结束所有acticity
     */
    fun finishAllActivity() {
        if (activityStack != null) {
            var i = 0
            // Finishes every entry by index, then empties the stack with a single clear.
            val size = activityStack!!.size
            while (i < size) {
                if (activityStack!![i] != null) {
                    activityStack!![i].finish()
                }
                i++
            }
            activityStack!!.clear()
        }
    }

    /**
     * 退出应用程序
     *
     * @param context
     */
    fun AppExit(context: Context) {
        // An exception from any step is swallowed, so the app returns from this call without
        // exiting.
        try {
            finishAllActivity()
            val activityMgr = context
                .getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            activityMgr.restartPackage(context.packageName)
            System.exit(0)
        } catch (e: Exception) {
        }
    }

    companion object {
        var activityStack: Stack<Activity>? = null
        private var instance: AcManager? = null

        /**
         * Drops the stack without finishing any activity. The next addActivity or removeActivity
         * starts a fresh one.
         */
        fun setActivityStackClear() {
            if (activityStack != null) {
                activityStack!!.clear()
                activityStack = null
            }
        }

        @JvmStatic
        fun getAcitivityManager() = acitivityManager

        /**
         * Renamed on the JVM so the property getter does not clash with getAcitivityManager above.
         * Both return the same lazily created instance.
         */
        @get:JvmName("acitivityManagerProp")
        val acitivityManager: AcManager
            get() {
                if (instance == null) {
                    instance = AcManager()
                }
                return instance!!
            }
    }
}
