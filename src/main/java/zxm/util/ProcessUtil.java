/*
 * Tells whether the code runs in the app's default process by comparing the current process name
 * with the package name. The name comes from Application.getProcessName on API 28 and later.
 * Earlier versions search the running-process list for this pid.
 */
package zxm.util;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;

public class ProcessUtil {
    /** 当前进程是否为主进程(进程名与包名相同) */
    public static boolean isInMainProcess(Context context) {
        // equals is called on the package name, so a null process name gives false instead of
        // throwing.
        return context.getPackageName().equals(getCurrentProcessName(context));
    }

    private static String getCurrentProcessName(Context context) {
        // Application.getProcessName is a static method available only from API 28.
        if (Build.VERSION.SDK_INT >= 28) return Application.getProcessName();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // When the service or the list is missing, or no entry has this pid, the method falls
        // through to null. isInMainProcess then reports false.
        if (am != null && am.getRunningAppProcesses() != null) {
            int pid = Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == pid) return info.processName;
            }
        }
        return null;
    }
}
