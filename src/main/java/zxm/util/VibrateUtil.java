/*
 * Vibrates the device once for 200 milliseconds through the system vibrator service.
 */
package zxm.util;

import android.content.Context;
import android.os.Vibrator;

public class VibrateUtil {

    public static void vibrateOnce(Context context) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(200);
    }
}
