// Stand-in for drake's StatusBar library: immersive() draws the activity under a transparent status bar and
// pads the given view (usually the title bar) by the status bar's height.
package com.drake.statusbar

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.view.WindowManager

/** darkMode true gives dark status bar icons, false light ones, null leaves them as they are. */
fun Activity.immersive(view: View? = null, darkMode: Boolean? = null) {
    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
    window.statusBarColor = Color.TRANSPARENT
    var flags = window.decorView.systemUiVisibility or
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
    if (darkMode != null) {
        flags = if (darkMode) flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        else flags and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
    }
    window.decorView.systemUiVisibility = flags
    if (view == null) return
    val id = resources.getIdentifier("status_bar_height", "dimen", "android")
    val height = if (id > 0) resources.getDimensionPixelSize(id) else 0
    view.setPadding(view.paddingLeft, view.paddingTop + height, view.paddingRight, view.paddingBottom)
    view.layoutParams?.let { if (it.height > 0) it.height += height }
}

