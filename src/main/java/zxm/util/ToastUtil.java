/*
 * Shows toasts from any thread by posting the work to a Handler on the main looper, always using
 * the application context. Text toasts go through one path that drops a repeat of the same text
 * shown less than a second earlier. View toasts are centred and are never dropped. The last text
 * and its time are static and are read and written only inside the posted runnables, so only on
 * the main thread.
 */
package zxm.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import zxm.config.BaseApplication;

public class ToastUtil {
    private static CharSequence mLastText = "";
    private static long mLastTime;
    /**
     * This Handler is created when the class loads and is bound to the main looper, so posts from
     * background threads run on the UI thread.
     */
    private static Handler mMainHandler = new Handler(Looper.getMainLooper());

    private static void showText(final CharSequence text, final int duration) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                long curTime = System.currentTimeMillis();
                // Example: the same text posted at 0 ms and again at 800 ms shows once; at 1200 ms
                // it shows again. Different text always shows and resets the clock.
                if (!mLastText.equals(text) || (mLastText.equals(text) && curTime - mLastTime > 1000)) {
                    Toast.makeText(BaseApplication.getInstance(), text, duration).show();
                    mLastText = text;
                    mLastTime = curTime;
                    LogX.d("show Toast：" + text);
                }
            }
        });
    }

    public static void showLong(int resId) {
        showLong(BaseApplication.getInstance().getString(resId));
    }

    public static void showLong(String text) {
        showText(text, Toast.LENGTH_LONG);
    }

    public static void showShort(int resId) {
        showShort(BaseApplication.getInstance().getString(resId));
    }

    public static void showShort(String text) {
        showText(text, Toast.LENGTH_SHORT);
    }

    /**
     * The caller's view is shown centred for the short duration, with no duplicate check.
     */
    public static void showShort(final View view) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                Context context = BaseApplication.getInstance();
                Toast toast = new Toast(context);
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.setView(view);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        });
    }
}
