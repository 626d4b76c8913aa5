/*
 * Sorts the active network, as reported by ConnectivityManager, into one of a few fixed strings.
 */
package updatelibrary.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetWorkUtils {
    /** 当前网络类型："wifi"、"mobile"、"other"；无网络时为"null" */
    public static String getCurrentNetType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // A missing service, no active network and a network that is not connected all give the
        // four-letter string "null", not a null reference.
        if (info == null || !info.isConnected()) return "null";
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return "wifi";
            case ConnectivityManager.TYPE_MOBILE:
                return "mobile";
            // Any other connection type, such as Ethernet, gives "other".
            default:
                return "other";
        }
    }
}
