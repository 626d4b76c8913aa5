/*
 * Reads this app's package info into an AppModel, and keeps one shared AppModel in a static field.
 */
package zxm.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import zxm.model.AppModel;

public class AppUtil {
    /** 当前应用的信息，由BaseApplication启动时填入 */
    public static AppModel mAppModel;

    /** 读取本应用的安装信息；读取失败时首次安装时间为0 */
    public static AppModel getAppModel(Context context) {
        AppModel model = new AppModel();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            model.setFirstInstallTime(info.firstInstallTime);
        } catch (PackageManager.NameNotFoundException e) {
            // The exception is logged and swallowed, so callers always receive a model and never
            // null.
            LogX.e(e);
        }
        return model;
    }
}
