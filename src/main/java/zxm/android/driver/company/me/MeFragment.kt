/*
 * Builds the "me" screen once the base fragment's lazy-load hook runs: it passes the top view to
 * isStatusBar and then wires click handlers on three rows. The logout row wipes every Hawk entry,
 * asks AcManager to finish its activities, opens the login screen and finishes the host activity.
 * The other two rows just start the group list and VIP screens with empty intents. Nothing is
 * wired until onLazyLoadData runs, so the rows do nothing before then.
 */
package zxm.android.driver.company.me

import android.content.Intent
import android.view.View
import android.widget.RelativeLayout

import androidx.fragment.app.FragmentActivity

import com.orhanobut.hawk.Hawk

import zxm.android.driver.R
import zxm.android.driver.base.BaseFragment
import zxm.android.driver.company.login.SyLoginActivity
import zxm.android.driver.company.me.tab.CarGroupListActivity
import zxm.android.driver.company.me.tab.VipActivity
import zxm.android.driver.util.AcManager

class MeFragment : BaseFragment() {

    /**
     * requireView throws if the fragment has no view yet, so this hook must only be called after
     * the layout from getLayoutId has been inflated.
     */
    override fun onLazyLoadData() {
        val view = this.requireView().findViewById<View>(R.id.top_view)
        isStatusBar(true, view)
        // Logout: clear stored data, close every activity and return to the login screen
        this.requireView().findViewById<RelativeLayout>(R.id.logout_tv)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // Hawk.deleteAll clears all stored keys, not only login data, so nothing saved
                    // through Hawk survives a logout.
                    Hawk.deleteAll()
                    AcManager.getAcitivityManager().finishAllActivity()
                    val intent = Intent(this@MeFragment.activity, SyLoginActivity::class.java)
                    this@MeFragment.startActivity(intent)
                    // The host is finished explicitly after the login screen starts, and the null
                    // check skips this when the fragment is already detached.
                    val activity: FragmentActivity? = this@MeFragment.activity
                    if (activity != null) {
                        activity.finish()
                    }
                }
            })
        this.requireView().findViewById<RelativeLayout>(R.id.see_group_rl)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    val intent = Intent(this@MeFragment.activity, CarGroupListActivity::class.java)
                    this@MeFragment.startActivity(intent)
                }
            })
        this.requireView().findViewById<RelativeLayout>(R.id.vip_rl)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    val intent = Intent(this@MeFragment.activity, VipActivity::class.java)
                    this@MeFragment.startActivity(intent)
                }
            })
    }

    /**
     * BaseFragment inflates this layout, which must contain top_view, logout_tv, see_group_rl and
     * vip_rl, or the lookups above return null and crash.
     */
    override fun getLayoutId(): Int
        = R.layout.fragment_me
}
