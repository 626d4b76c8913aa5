/*
 * Builds centered dialogs in the app's dialog style from a layout, with the window size given in
 * dp, plus a loading variant that shows an animated indicator and optional text. The dialog
 * subclass logs the error instead of crashing when show hits an invalid window token. It dismisses
 * only while its decor view is attached, so a dismiss after the activity window is gone does
 * nothing.
 */
package zxm.android.driver.util;

import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.orhanobut.logger.Logger;
import com.wang.avi.AVLoadingIndicatorView;

import zxm.android.driver.R;

public class DialogUtil {


    public static Dialog createDialog(Activity activity, int layoutId) {
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, giving full width and a height taken from
        // the content.
        return createDialog(activity, layoutId, -1, -2);
    }

    public static Dialog createDialog(Activity activity, int layoutId, int margin) {
        int screenWidth = ScreenUtils.getScreenWidth();
        // The width in dp is the screen width minus the margin on each side; a 360dp screen with
        // margin 20 gives 320dp, which is converted back to px below.
        screenWidth = (int) (ConvertUtils.px2dp(screenWidth) - margin * 2 + 0.5f);
        return createDialog(activity, layoutId, screenWidth, -2);
    }

    public static Dialog createDialog(Activity activity, int layoutId, int width, int height) {
        Dialog dialog = new Dialog(activity, R.style.MyDialog) {
            @Override
            public void show() {
                try {
                    super.show();
                } catch (WindowManager.BadTokenException e) {
                    Logger.e(e.toString());
                }
            }

            @Override
            public void dismiss() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    if (getWindow().getDecorView().isAttachedToWindow()) {//View#isAttachedToWindow()
                        super.dismiss();
                    }
                } else if (ViewCompat.isAttachedToWindow(getWindow().getDecorView())) {
                    super.dismiss();
                }
            }
        };
        dialog.setContentView(LayoutInflater.from(activity).inflate(layoutId, null));
        Window window = dialog.getWindow();
        // Positive sizes are treated as dp and converted to px, while zero or negative values pass
        // through unchanged as layout constants.
        window.setLayout(width > 0 ? ConvertUtils.dp2px(width) : width,
                height > 0 ? ConvertUtils.dp2px(height) : height);
        window.setGravity(Gravity.CENTER);

        // The back key still cancels the dialog, but touching outside it does not.
        dialog.setCanceledOnTouchOutside(false);

        dialog.setCancelable(true);
        return dialog;
    }

    public static Dialog createAVLoadingDialog(Activity activity, String indicator) {
        return createAVLoadingDialog(activity, indicator, null);
    }

    public static Dialog createAVLoadingDialog(Activity activity, String indicator, String desc) {
        Dialog dialog = createDialog(activity, R.layout.dialog_loading);
        // An empty indicator keeps the layout's default animation, and an empty desc keeps the
        // layout's default text.
        if (!TextUtils.isEmpty(indicator)) {
            AVLoadingIndicatorView avl = dialog.findViewById(R.id.aVLoadingIndicatorView);
            avl.setIndicator(indicator);
        }
        if (!TextUtils.isEmpty(desc)) {
            TextView textView = (TextView) dialog.findViewById(R.id.desc);
            textView.setText(desc);
        }

        return dialog;
    }
}
