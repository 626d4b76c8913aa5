// Stand-in for the EasyFloat library: display sizes.
package com.lzf.easyfloat.utils

import android.app.Activity

object DisplayUtils {
    /** The screen height less the navigation bar's. */
    @JvmStatic
    fun rejectedNavHeight(activity: Activity): Int {
        val res = activity.resources
        val id = res.getIdentifier("navigation_bar_height", "dimen", "android")
        return res.displayMetrics.heightPixels - if (id > 0) res.getDimensionPixelSize(id) else 0
    }
}
