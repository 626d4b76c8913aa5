package zxm.android.driver.util

import android.view.View

/** Visibility helpers, called both as `view.gone()` and as `gone(view)`. */
fun View.gone() {
    visibility = View.GONE
}

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}

@JvmName("goneView")
fun gone(view: View?) {
    view?.gone()
}

@JvmName("visibleView")
fun visible(view: View?) {
    view?.visible()
}

@JvmName("invisibleView")
fun invisible(view: View?) {
    view?.invisible()
}

/** Sets the view's layout width and height in pixels. */
fun View.widthAndHeight(width: Int, height: Int) {
    val params = layoutParams ?: return
    params.width = width
    params.height = height
    layoutParams = params
}
