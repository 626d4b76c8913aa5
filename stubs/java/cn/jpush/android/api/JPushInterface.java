// Stand-in for JPush: init, debug mode, stop/resume and the alias/tag/mobile-number calls. There is no push service
// here: the calls keep their state in memory and hand each outcome (a JPushMessage with the caller's sequence) to the
// app's JPushMessageReceiver subclasses registered in the manifest for ACTION_RECEIVE_MESSAGE, on the main thread.
package cn.jpush.android.api;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import cn.jpush.android.service.JPushMessageReceiver;

public final class JPushInterface {
    public static final String ACTION_RECEIVE_MESSAGE = "cn.jpush.android.intent.RECEIVE_MESSAGE";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String EXTRA_MSG_ID = "cn.jpush.android.MSG_ID";
    public static final String EXTRA_TITLE = "cn.jpush.android.TITLE";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_CONTENT_TYPE = "cn.jpush.android.CONTENT_TYPE";
    public static final String EXTRA_NOTIFICATION_TITLE = "cn.jpush.android.NOTIFICATION_CONTENT_TITLE";
    public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";

    private static final String TAG = "JPush";
    private static boolean debug;
    private static boolean stopped;
    private static String alias;
    private static final Set<String> tags = new LinkedHashSet<>();
    private static String mobileNumber;

    private JPushInterface() {
    }

    private interface Delivery {
        void to(JPushMessageReceiver receiver, Context context);
    }

    public static void setDebugMode(boolean enable) {
        debug = enable;
    }

    public static void init(Context context) {
        stopped = false;
        if (debug) {
            Log.d(TAG, "init, registration id " + getRegistrationID(context));
        }
    }

    /** A device id made once and kept in the app's preferences. */
    public static String getRegistrationID(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("jpush_standin", Context.MODE_PRIVATE);
        String id = prefs.getString("registrationId", null);
        if (id == null) {
            // This id is a random 20-character hex string made on the device and kept in
            // preferences. JPush's real registration id is assigned by its servers once the device
            // has registered, and can be empty before that.
            id = UUID.randomUUID().toString().replace("-", "").substring(0, 20);
            prefs.edit().putString("registrationId", id).apply();
        }
        return id;
    }

    public static void stopPush(Context context) {
        stopped = true;
    }

    public static void resumePush(Context context) {
        stopped = false;
    }

    public static boolean isPushStopped(Context context) {
        return stopped;
    }

    public static void clearAllNotifications(Context context) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null) {
            nm.cancelAll();
        }
    }

    public static void setAlias(Context context, int sequence, String newAlias) {
        alias = newAlias;
        aliasResult(context, sequence);
    }

    public static void deleteAlias(Context context, int sequence) {
        alias = null;
        aliasResult(context, sequence);
    }

    public static void getAlias(Context context, int sequence) {
        aliasResult(context, sequence);
    }

    private static void aliasResult(Context context, int sequence) {
        // Every result in this stub carries error code 0, so an alias, tag or mobile-number call
        // never fails here. The real SDK reports failures such as timeouts through a nonzero code.
        JPushMessage m = new JPushMessage(sequence, 0, alias, null, null, false, null);
        deliver(context, (r, c) -> r.onAliasOperatorResult(c, m));
    }

    public static void setTags(Context context, int sequence, Set<String> newTags) {
        tags.clear();
        addTags(context, sequence, newTags);
    }

    public static void addTags(Context context, int sequence, Set<String> more) {
        if (more != null) {
            tags.addAll(more);
        }
        tagResult(context, sequence);
    }

    public static void deleteTags(Context context, int sequence, Set<String> less) {
        if (less != null) {
            tags.removeAll(less);
        }
        tagResult(context, sequence);
    }

    public static void cleanTags(Context context, int sequence) {
        tags.clear();
        tagResult(context, sequence);
    }

    public static void getAllTags(Context context, int sequence) {
        tagResult(context, sequence);
    }

    private static void tagResult(Context context, int sequence) {
        JPushMessage m = new JPushMessage(sequence, 0, null, new LinkedHashSet<>(tags), null, false, null);
        deliver(context, (r, c) -> r.onTagOperatorResult(c, m));
    }

    public static void checkTagBindState(Context context, int sequence, String tag) {
        JPushMessage m = new JPushMessage(sequence, 0, null, null, tag, tags.contains(tag), null);
        deliver(context, (r, c) -> r.onCheckTagOperatorResult(c, m));
    }

    public static void setMobileNumber(Context context, int sequence, String number) {
        mobileNumber = number;
        JPushMessage m = new JPushMessage(sequence, 0, null, null, null, false, mobileNumber);
        deliver(context, (r, c) -> r.onMobileNumberOperatorResult(c, m));
    }

    private static void deliver(Context context, Delivery delivery) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Intent probe = new Intent(ACTION_RECEIVE_MESSAGE).setPackage(app.getPackageName());
        List<ResolveInfo> infos = app.getPackageManager().queryBroadcastReceivers(probe, 0);
        for (ResolveInfo info : infos) {
            try {
                Class<?> c = Class.forName(info.activityInfo.name, true, app.getClassLoader());
                if (JPushMessageReceiver.class.isAssignableFrom(c)) {
                    JPushMessageReceiver receiver = (JPushMessageReceiver) c.getDeclaredConstructor().newInstance();
                    new Handler(Looper.getMainLooper()).post(() -> delivery.to(receiver, app));
                }
            } catch (ReflectiveOperationException e) {
                Log.w(TAG, "cannot reach receiver " + info.activityInfo.name, e);
            }
        }
    }
}
