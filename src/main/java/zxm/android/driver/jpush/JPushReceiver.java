package zxm.android.driver.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives JPush's broadcasts. A grab offer (extras {"busiType": "peer_task_simple", "busiId": task
 * id}) goes to the driver home as a MessageEvent; an opened notification opens TestActivity with
 * its title and text.
 */
public class JPushReceiver extends BroadcastReceiver {
    private static final String TAG = "JPushReceiver";
    static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            return;
        }
        String action = intent.getAction();
        Logger.d(TAG, action + " " + bundle.getString(EXTRA_EXTRA));
        if (ACTION_MESSAGE_RECEIVED.equals(action) || ACTION_NOTIFICATION_RECEIVED.equals(action)) {
            try {
                JSONObject extras = new JSONObject(bundle.getString(EXTRA_EXTRA, "{}"));
                if (JpushConstant.peer_task_simple.equals(extras.optString("busiType"))) {
                    MessageEvent event = new MessageEvent();
                    event.setBusiId(extras.optString("busiId"));
                    EventBus.getDefault().post(event);
                }
            } catch (JSONException e) {
                Logger.e(TAG, "bad extras: " + e.getMessage());
            }
        } else if (ACTION_NOTIFICATION_OPENED.equals(action)) {
            Intent open = new Intent(context, TestActivity.class);
            open.putExtras(bundle);
            open.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(open);
        }
    }
}
