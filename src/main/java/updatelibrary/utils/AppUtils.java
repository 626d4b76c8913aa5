/*
 * Reads this app's own PackageInfo with flags 0 and takes the version code or version name from
 * it, falling back to 0 or "" when the lookup fails.
 */
package updatelibrary.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

public class AppUtils {
    /** 本应用的版本号；读取失败为0 */
    public static long getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        if (info == null) return 0;
        // getLongVersionCode exists only from API 28 on; older releases have only the int
        // versionCode.
        return Build.VERSION.SDK_INT >= 28 ? info.getLongVersionCode() : info.versionCode;
    }

    /** 本应用的版本名；读取失败为"" */
    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // Returning null here lets both public methods fall back to their defaults.
            return null;
        }
    }
}
