/*
 * Flips the selected state of the given tag view on each click, and does nothing else.
 */
package zxm.android.driver.company.cardispatch.popu

import android.view.View
import android.widget.TextView

internal class InitBrandDataClickListener(private val tvAttrTag: TextView) : View.OnClickListener {

    override fun onClick(v: View?) {
        tvAttrTag.isSelected = !tvAttrTag.isSelected
    }
}
