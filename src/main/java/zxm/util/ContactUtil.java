/*
 * Wraps platform contact and telephony actions: opening the SMS composer, sending text through
 * SmsManager, opening the dialer or placing a call, picking or listing contacts, and deleting raw
 * contacts through the ContentResolver. The dial and call methods first check that some activity
 * resolves the intent, using the PackageManager of the BaseApplication instance. When none does,
 * they show a short toast instead of starting the intent. queryAllContacts runs one phone query
 * per contact and closes each cursor it reads.
 */
package zxm.util;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.telephony.SmsManager;
import android.text.TextUtils;

import com.zxm.myandroidutil.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import zxm.config.BaseApplication;

public class ContactUtil {
    public ContactUtil() {
    }

    /**
     * Only prefills the composer with the recipient and the sms_body extra; nothing is sent here,
     * and startActivity throws if no app handles SENDTO.
     */
    public static void openMsg(Context context, String phone, String msg) {
        Uri uri = Uri.parse("sms:" + phone);
        Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
        intent.putExtra("sms_body", msg);
        context.startActivity(intent);
    }

    /**
     * Splits text into parts that each fit one SMS and sends every part with the same pending
     * intents, so a two-part text fires them twice; returns the number of parts.
     */
    public static int sendMsg(String destAddress, String text, PendingIntent sentIntent, PendingIntent deliveryIntent) {
        SmsManager smsManager = SmsManager.getDefault();
        ArrayList<String> divideMsgs = smsManager.divideMessage(text);
        for (String divideMsg : divideMsgs) {
            smsManager.sendTextMessage(destAddress, null, divideMsg, sentIntent, deliveryIntent);
        }

        return divideMsgs.size();
    }

    /**
     * Probes with a fixed tel: URI whether any installed activity handles ACTION_DIAL.
     */
    public static boolean canDial() {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:123456"));
        return intent.resolveActivity(BaseApplication.getInstance().getPackageManager()) != null;
    }

    /**
     * A null or empty phone does nothing; ACTION_DIAL only fills in the dialer, so no call
     * permission is needed.
     */
    public static void dial(Context context, String phone) {
        if (!TextUtils.isEmpty(phone)) {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + phone));
            boolean canDial = intent.resolveActivity(BaseApplication.getInstance().getPackageManager()) != null;
            if (canDial) {
                context.startActivity(intent);
            } else {
                ToastUtil.showShort(R.string.no_dial_app_installed);
            }

        }
    }

    public static void dial(Context context, int resource) {
        dial(context, context.getString(resource));
    }

    /**
     * ACTION_CALL places the call at once and needs the CALL_PHONE permission granted at run time;
     * the same toast as dial is shown when no app resolves it.
     */
    public static void call(Context context, String phone) {
        if (!TextUtils.isEmpty(phone)) {
            Uri uri = Uri.parse("tel:" + phone);
            Intent intent = new Intent(Intent.ACTION_CALL, uri);
            boolean canCall = intent.resolveActivity(BaseApplication.getInstance().getPackageManager()) != null;
            if (canCall) {
                context.startActivity(intent);
            } else {
                ToastUtil.showShort(R.string.no_dial_app_installed);
            }

        }
    }

    public static void openContacts(Context context) {
        Intent intent = new Intent("com.android.contacts.action.LIST_CONTACTS");
        context.startActivity(intent);
    }

    public static void openContactsForContactUri(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        // The picked contact URI arrives in the activity's onActivityResult under request code
        // 10006.
        activity.startActivityForResult(intent, 10006);
    }

    /**
     * Returns null when the contacts query yields no cursor; otherwise one map per contact in
     * sort_key order with _id, displayName and phoneList, where phoneList is null if its own query
     * failed and empty if the contact has no numbers.
     */
    public static List<HashMap<String, Object>> queryAllContacts(Context context) {
        ContentResolver resolver = context.getContentResolver();
        Cursor c = resolver.query(ContactsContract.Contacts.CONTENT_URI, new String[]{"_id", "display_name"}, null, null, "sort_key");
        List<HashMap<String, Object>> list = null;
        if (c != null) {
            list = new ArrayList();

            while(c.moveToNext()) {
                int _id = c.getInt(c.getColumnIndex("_id"));
                String displayName = c.getString(c.getColumnIndex("display_name"));
                Cursor phoneCursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, new String[]{"data1"}, "contact_id=?", new String[]{String.valueOf(_id)}, null);
                List phoneList = null;
                if (phoneCursor != null) {
                    phoneList = new ArrayList();

                    while(phoneCursor.moveToNext()) {
                        String phone = phoneCursor.getString(phoneCursor.getColumnIndex("data1"));
                        phoneList.add(phone);
                    }

                    phoneCursor.close();
                }

                HashMap<String, Object> map = new HashMap();
                map.put("_id", _id);
                map.put("displayName", displayName);
                map.put("phoneList", phoneList);
                list.add(map);
            }

            c.close();
        }

        return list;
    }

    public static int deleteAllContact(Context context) {
        // The caller_is_syncadapter flag makes the provider remove rows outright rather than only
        // mark them deleted; the result is the number of raw contacts removed.
        Uri rawContactUri = ContactsContract.RawContacts.CONTENT_URI.buildUpon().appendQueryParameter("caller_is_syncadapter", "true").build();
        ContentResolver resolver = context.getContentResolver();
        return resolver.delete(rawContactUri, null, null);
    }
}
