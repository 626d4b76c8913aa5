// Stand-in for the Toast library (com.hjq.toast): shows texts as Android toasts, from any thread, once init
// has been given the application.
package com.hjq.toast;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

public final class ToastUtils {
    private static Context context;

    private ToastUtils() {
    }

    public static void init(Application application) {
        context = application;
    }

    public static void show(int resId) {
        checkInit();
        show(context.getText(resId));
    }

    /** Texts longer than 20 characters stay longer on screen; empty texts are not shown. */
    public static void show(CharSequence text) {
        checkInit();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        Runnable showIt = () -> Toast.makeText(context, text,
                text.length() > 20 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showIt.run();
        } else {
            new Handler(Looper.getMainLooper()).post(showIt);
        }
    }

    private static void checkInit() {
        if (context == null) {
            throw new IllegalStateException("ToastUtils is not initialised: call ToastUtils.init(application) first");
        }
    }
}
