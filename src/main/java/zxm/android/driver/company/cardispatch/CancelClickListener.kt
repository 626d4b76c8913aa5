/*
 * Asks for confirmation with a prompt built from the cancel label's current text. Only on confirm
 * does it pass the shown task's id and isOwn flag to the activity's cancelOrdeleteTask.
 */
package zxm.android.driver.company.cardispatch

import android.view.View
import android.widget.TextView
import zxm.android.driver.R
import zxm.util.DialogUtil

class CancelClickListener(private val activity: PlushTaskActivity): View.OnClickListener{

    override fun onClick(view: View?){
        val tvText = activity.findViewById<TextView>(R.id.cancel_tv).text
        DialogUtil.createConfirmDialog(
            activity,
            "是否${tvText}",
            R.string.confirm,
            View.OnClickListener {
                // The task is read when the user confirms, not when the dialog opens; if the
                // holder or its detail is null, confirming does nothing.
                val taskDetail = activity.mPlushTaskDetailsHolder?.mtaskDetail
                taskDetail?.let {
                    activity.cancelOrdeleteTask(it.taskId, it.isOwn)
                }
            }).show()

    }
}
