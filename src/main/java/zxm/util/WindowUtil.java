/*
 * Window-level helpers that change an activity's window attributes and flags: overall
 * transparency, and a transparent status bar drawn over the content.
 */
package zxm.util;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class WindowUtil {
    /** 设置窗口透明度，用于弹窗时的蒙层效果；1为不透明 */
    public static void setWindowAlpha(Activity activity, float alpha) {
        Window window = activity.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The value runs from 0, fully transparent, to 1, opaque, and applies to the whole window
        // including its content.
        lp.alpha = alpha;
        window.setAttributes(lp);
    }

    /** 状态栏透明，内容延伸到状态栏下 */
    public static void setAppBarColorToTransparent(Activity activity) {
        // setStatusBarColor and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS exist only from API 21. Older
        // versions return without changes.
        if (Build.VERSION.SDK_INT < 21) return;
        Window window = activity.getWindow();
        // The translucent-status flag draws the system's own tinted bar, so it is cleared to let
        // the color set below show.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // LAYOUT_FULLSCREEN lets content extend under the status bar. LAYOUT_STABLE keeps the
        // insets the same as the bars show and hide.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        // setStatusBarColor takes effect only while the window draws the system bar backgrounds
        // itself.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
    }
}
