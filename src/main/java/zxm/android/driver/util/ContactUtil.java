/*
 * Starts phone and SMS actions for a number through tel: and sms: URIs, or sends SMS directly
 * through SmsManager. The dial and call methods return on an empty number and show a toast when no
 * app can take the intent.
 */
package zxm.android.driver.util;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telephony.SmsManager;
import android.text.TextUtils;

import com.hjq.toast.ToastUtils;

import java.util.ArrayList;

/**
 * 短信、电话、拨号工具类
 */
public class ContactUtil {

    /**
     * 跳转到短信界面
     */
    public static void openMsg(Context context, String phoneNumber, String msgContent) {
        Uri smsToUri = Uri.parse("sms:" + phoneNumber);
        Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
        intent.putExtra("sms_body", msgContent);
        context.startActivity(intent);
    }

    /**
     * Every part reuses both PendingIntents, so sent and delivery results can arrive once per
     * part; a text split into three parts returns 3.
     */
    public static int sendMsg(String desAddressNum,
                               String sendText,
                               PendingIntent sentPI,
                               PendingIntent deliveredPI) {
        SmsManager smsManager = SmsManager.getDefault();
        ArrayList<String> texts = smsManager.divideMessage(sendText);
        //短信过长拆分为多条短信进行发送
        for (String text : texts) {
            smsManager.sendTextMessage(desAddressNum, null, text, sentPI, deliveredPI);
        }
        //返回发出短信的条数
        return texts.size();
    }

    public static void dial(Context context, String phone) {
        if (TextUtils.isEmpty(phone)) {
            return;
        }
        // 打开拨号界面
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phone);
        intent.setData(data);
        // The dialer starts only if some app handles ACTION_DIAL, since startActivity would
        // otherwise throw ActivityNotFoundException.
        boolean canResolveActivity = intent.resolveActivity(context.getPackageManager()) != null;
        if (canResolveActivity) {
            context.startActivity(intent);
        } else {
            ToastUtils.show("手机未安装拨号应用");
        }
    }

    /**
     * Here phone is a string resource id, which is resolved to its text before dialing.
     */
    public static void dial(Context context, int phone) {
        ContactUtil.dial(context, context.getString(phone));
    }

    public static void call(Context context, String telPhone) {
        if (TextUtils.isEmpty(telPhone)) {
            return;
        }
        // ACTION_CALL places the call at once instead of only showing the number, which on Android
        // needs the CALL_PHONE permission.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + telPhone));
        boolean canResolveActivity = intent.resolveActivity(context.getPackageManager()) != null;
        if (canResolveActivity) {
            // NEW_TASK lets the call start from a non-Activity context, such as an application
            // context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            ToastUtils.show("手机未安装拨号应用");
        }
    }
}
