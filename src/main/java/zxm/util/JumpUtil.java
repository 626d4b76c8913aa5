/*
 * Opens the system details screen for this app, addressed by a package-scheme Uri built from the
 * activity's package name.
 */
package zxm.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public class JumpUtil {
    /** 打开本应用的系统设置页(如开启权限) */
    public static void jumpAppSettings(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }
}
