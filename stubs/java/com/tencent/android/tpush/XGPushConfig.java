// Stand-in for Tencent push (TPNS): settings; kept in memory, the badge number in the app's preferences.
package com.tencent.android.tpush;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class XGPushConfig {
    static final Map<String, String> settings = new HashMap<>();
    static boolean debug;

    private XGPushConfig() {
    }

    public static void setMiPushAppId(Context context, String id) {
        settings.put("miAppId", id);
    }

    public static void setMiPushAppKey(Context context, String key) {
        settings.put("miAppKey", key);
    }

    public static void setOppoPushAppId(Context context, String id) {
        settings.put("oppoAppId", id);
    }

    public static void setOppoPushAppKey(Context context, String key) {
        settings.put("oppoAppKey", key);
    }

    public static void enableOtherPush(Context context, boolean enable) {
        settings.put("otherPush", String.valueOf(enable));
    }

    public static void enablePullUpOtherApp(Context context, boolean enable) {
        settings.put("pullUpOtherApp", String.valueOf(enable));
    }

    public static void enableDebug(Context context, boolean enable) {
        debug = enable;
    }

    /**
     * Only stores the number, unlike TPNS, which sets the badge on the app's launcher icon where
     * the phone supports it.
     */
    public static void setBadgeNum(Context context, int num) {
        context.getSharedPreferences("tpns_standin", Context.MODE_PRIVATE).edit().putInt("badge", Math.max(0, num)).apply();
    }

    public static void resetBadgeNum(Context context) {
        setBadgeNum(context, 0);
    }

    public static int getBadgeNum(Context context) {
        return context.getSharedPreferences("tpns_standin", Context.MODE_PRIVATE).getInt("badge", 0);
    }
}
