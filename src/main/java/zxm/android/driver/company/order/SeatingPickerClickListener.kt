/*
 * Opens the seat-count picker for AddOrderActivity. The picker is built on the first click, stored
 * on the activity, and reused for later clicks. Choosing an entry writes its text into the
 * useCarCount view.
 */
package zxm.android.driver.company.order

import android.view.View
import android.widget.TextView
import zxm.android.driver.R
import zxm.util.CollectionUtil
import zxm.view.picker.XPicker

internal class SeatingPickerClickListener(
    private val activity: AddOrderActivity,
    private val useCarCounts: List<String>
) : View.OnClickListener {
    override fun onClick(v: View) {
        // The picker is cached on the activity, so once it exists, the useCarCounts of any later
        // listener instance are ignored.
        if (activity.mSeatingPicker == null) {
            activity.mSeatingPicker =
                object : XPicker(activity, CollectionUtil.list2Array(useCarCounts)) {
                    override fun onSelected(selectedText: String, selectedIndex: Int) {
                        activity.mBinding!!.useCarCount.text = selectedText
                    }
                }
            // The title is set only once, when the picker is created.
            activity.mSeatingPicker!!.contentView.findViewById<TextView>(R.id.title).text = "请选择用车数量"
        }
        activity.mSeatingPicker!!.show()
    }
}
