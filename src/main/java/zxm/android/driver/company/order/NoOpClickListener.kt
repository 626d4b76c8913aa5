/*
 * Click listener that ignores every click; a single shared instance serves every caller.
 */
package zxm.android.driver.company.order

import android.view.View

internal object NoOpClickListener : View.OnClickListener {
    override fun onClick(v: View) {}
}
