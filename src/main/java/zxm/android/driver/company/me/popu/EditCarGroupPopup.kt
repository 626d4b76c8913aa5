/*
 * Centered popup shown over MemberListActivity that offers three actions on one car group. The
 * first two buttons set the host's btnflag to 1 or 2 and open CarGropMembersIndexActivity for a
 * result with request code 910, passing groupId and groupName. The third button only sets btnflag
 * to 3. Each action then dismisses the popup.
 */
package zxm.android.driver.company.me.popu

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.widget.TextView
import com.lxj.xpopup.core.CenterPopupView
import zxm.android.driver.R
import zxm.android.driver.company.me.tab.CarGropMembersIndexActivity
import zxm.android.driver.company.me.tab.MemberListActivity

@SuppressLint("ViewConstructor")
class EditCarGroupPopup(
    context: Context,
    var groupId: String?,
    var groupName: String?
) :
    CenterPopupView(context) {

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.del_tv).setOnClickListener {
            // The cast requires that the popup was built with a MemberListActivity as its context;
            // any other context throws ClassCastException on click.
            val activity = context as MemberListActivity
            activity.btnflag = 1
            // The del_tv and join_tv handlers differ only in the btnflag value, so the host can
            // tell which mode the result of request 910 belongs to.
            val intent = Intent(activity, CarGropMembersIndexActivity::class.java)
            intent.putExtra("groupId", groupId)
            intent.putExtra("groupName", groupName)
            activity.startActivityForResult(intent, 910)
            dismiss()
        }
        findViewById<TextView>(R.id.join_tv).setOnClickListener {
            val activity = context as MemberListActivity
            activity.btnflag = 2
            val intent = Intent(activity, CarGropMembersIndexActivity::class.java)
            intent.putExtra("groupId", groupId)
            intent.putExtra("groupName", groupName)
            activity.startActivityForResult(intent, 910)
            dismiss()
        }

        findViewById<TextView>(R.id.exit_tv).setOnClickListener {
            (context as MemberListActivity).btnflag = 3
            dismiss()
        }
    }

    /**
     * The popup body is inflated from this layout, which must contain del_tv, join_tv and exit_tv.
     */
    override fun getImplLayoutId(): Int {
        return R.layout.popu_edit_car_group
    }

}
