/*
 * Turns JPush callbacks into app actions. Custom messages and arrived notifications both pass
 * their extras string to offer, which posts a MessageEvent on the default EventBus only for a grab
 * offer. Opening a notification instead starts an activity chosen by the same busiType field.
 * Extras are always parsed through extras, which never throws, so missing or malformed extras only
 * fail to match a busiType.
 */
package zxm.android.driver.jpush;

import android.content.Context;
import android.content.Intent;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;
import zxm.android.driver.company.platform.PlatformDetailsActivity;

/**
 * Receives JPush's messages and notifications. A grab offer (extras {"busiType": "peer_task_simple",
 * "busiId": task id}) goes to the driver home as a MessageEvent. An opened notification of an entry
 * application (busiType "platform_approve") opens its approval page with the extras; any other opens
 * TestActivity with its title and text.
 */
public class JPushReceiver extends JPushMessageReceiver {
    private static final String TAG = "JPushReceiver";

    @Override
    public void onMessage(Context context, CustomMessage message) {
        Logger.d(TAG, "message " + message);
        // Custom messages carry their JSON in extra, while notifications carry it in
        // notificationExtras; both reach the same check.
        offer(message.extra);
    }

    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
        Logger.d(TAG, "notification " + message);
        offer(message.notificationExtras);
    }

    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
        Intent open;
        // Null or malformed extras parse to an empty JSONObject, so this check reads no busiType
        // instead of throwing.
        if (JpushConstant.platform_approve.equals(extras(message.notificationExtras).optString("busiType"))) {
            open = new Intent(context, PlatformDetailsActivity.class);
            // The original extras string is passed on unparsed, under the key "extras", not the
            // parsed JSONObject.
            open.putExtra("extras", message.notificationExtras);
        } else {
            open = new Intent(context, TestActivity.class);
            open.putExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE, message.notificationTitle);
            open.putExtra(JPushInterface.EXTRA_ALERT, message.notificationContent);
        }
        // NEW_TASK is required because the context is a receiver's, not an activity's; CLEAR_TOP
        // removes activities above an existing instance of the target.
        open.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(open);
    }

    private static void offer(String extras) {
        JSONObject json = extras(extras);
        if (JpushConstant.peer_task_simple.equals(json.optString("busiType"))) {
            MessageEvent event = new MessageEvent();
            // busiId is read with optString, so a missing id still posts an event, with an empty
            // id, instead of failing.
            event.setBusiId(json.optString("busiId"));
            EventBus.getDefault().post(event);
        }
    }

    /**
     * Never returns null. A null input is parsed as an empty object, and on a JSONException the
     * bad string is logged and an empty JSONObject is returned, so callers can call optString
     * directly.
     */
    private static JSONObject extras(String extras) {
        try {
            return new JSONObject(extras == null ? "{}" : extras);
        } catch (JSONException e) {
            Logger.e(TAG, "bad extras: " + extras);
            return new JSONObject();
        }
    }
}
