// Stand-in for the ImmersionBar library (2.x): draws the activity under a transparent status bar, with dark or
// light status bar icons, and gives the placeholder view set by statusBarView() the status bar's height.
package com.gyf.barlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public class ImmersionBar {
    private final Activity activity;
    private boolean darkFont;
    private float darkAlpha;
    private View statusBarView;

    private ImmersionBar(Activity activity) {
        this.activity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    /** Dark icons where Android can draw them, else a status bar darkened by alpha (0..1). */
    public ImmersionBar statusBarDarkFont(boolean isDarkFont, float statusAlpha) {
        darkFont = isDarkFont;
        darkAlpha = statusAlpha;
        return this;
    }

    public ImmersionBar statusBarView(View view) {
        statusBarView = view;
        return this;
    }

    public void init() {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        int color = Color.TRANSPARENT;
        if (darkFont && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else if (darkFont) {
            color = Color.argb((int) (darkAlpha * 255), 0, 0, 0);
        }
        window.setStatusBarColor(color);
        window.getDecorView().setSystemUiVisibility(flags);
        if (statusBarView != null && statusBarView.getLayoutParams() != null) {
            ViewGroup.LayoutParams params = statusBarView.getLayoutParams();
            params.height = getStatusBarHeight(activity);
            statusBarView.setLayoutParams(params);
        }
    }

    private static int getStatusBarHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }
}
