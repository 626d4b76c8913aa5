package zxm.android.driver.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import zxm.android.driver.company.platform.PlatformDetailsActivity;

/**
 * Receives JPush's broadcasts. A grab offer (extras {"busiType": "peer_task_simple", "busiId": task
 * id}) goes to the driver home as a MessageEvent. An opened notification of an entry application
 * (busiType "platform_approve") opens its approval page with the extras; any other opens TestActivity
 * with its title and text.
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
        String extras = bundle.getString(EXTRA_EXTRA, "{}");
        Logger.d(TAG, action + " " + extras);
        JSONObject json;
        try {
            json = new JSONObject(extras);
        } catch (JSONException e) {
            json = new JSONObject();
        }
        String busiType = json.optString("busiType");
        if (ACTION_MESSAGE_RECEIVED.equals(action) || ACTION_NOTIFICATION_RECEIVED.equals(action)) {
            if (JpushConstant.peer_task_simple.equals(busiType)) {
                MessageEvent event = new MessageEvent();
                event.setBusiId(json.optString("busiId"));
                EventBus.getDefault().post(event);
            }
        } else if (ACTION_NOTIFICATION_OPENED.equals(action)) {
            Intent open;
            if (JpushConstant.platform_approve.equals(busiType)) {
                open = new Intent(context, PlatformDetailsActivity.class);
                open.putExtra("extras", extras);
            } else {
                open = new Intent(context, TestActivity.class);
                open.putExtras(bundle);
            }
            open.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(open);
        }
    }
}
