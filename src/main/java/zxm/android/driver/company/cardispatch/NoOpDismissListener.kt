/*
 * Popup dismiss listener whose callback does nothing, shared as a single object.
 */
package zxm.android.driver.company.cardispatch

import android.widget.PopupWindow

object NoOpDismissListener: PopupWindow.OnDismissListener{
    override fun onDismiss() {
        return
    }

}
