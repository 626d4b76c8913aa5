/*
 * Shows the signed-in driver's profile screen from the login record stored in Hawk under
 * "DriverloginVo", filling the user and way name labels and wiring three rows: password change,
 * logout and version.
 */
package zxm.android.driver.driver.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.hjq.toast.ToastUtils
import com.orhanobut.hawk.Hawk
import updatelibrary.utils.AppUtils
import zxm.android.driver.R
import zxm.android.driver.base.BaseFragment
import zxm.android.driver.company.login.LoginVo
import zxm.android.driver.driver.ChangPwdActivity
import zxm.android.driver.driver.DriverLoginActivity
import zxm.android.driver.util.AcManager

class DriverMeFragment : BaseFragment() {

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val statusHeight:View = requireView().findViewById(R.id.top_view)
        isStatusBar(true, statusHeight)
        // Hawk.get returns null when nothing is stored under this key, so both the labels and the
        // password row check for null first.
        val loginVo = Hawk.get<LoginVo>("DriverloginVo")
        if (loginVo != null){
            val loginUserInfo = loginVo.loginUserInfo
            if (loginUserInfo!=null){
                requireView().findViewById<TextView>(R.id.user_tv).text = loginUserInfo.userName
                requireView().findViewById<TextView>(R.id.wayName_tv).text = loginUserInfo.wayName
            }
        }

        requireView().findViewById<RelativeLayout>(R.id.pwd_rl).setOnClickListener {
            // loginVo is captured once when the view is created, so a login stored later is not
            // seen until the view is rebuilt.
            if (loginVo == null) return@setOnClickListener
            val intent = Intent(requireContext(),ChangPwdActivity::class.java)
            intent.putExtra("from",2)
            // The stored phone number and the "from" value 2 are handed to ChangPwdActivity as
            // extras.
            intent.putExtra("phone",loginVo.loginUserInfo.phoneNumber)
            startActivity(intent)
        }

        requireView().findViewById<RelativeLayout>(R.id.logout_tv).setOnClickListener {
            //退出登录
            Hawk.delete("DriverloginVo")
            AcManager.getAcitivityManager().finishAllActivity()
            val intent = Intent(activity, DriverLoginActivity::class.java)
            startActivity(intent)
            // The host activity is finished after the login screen starts, so back does not return
            // here.
            activity?.finish()
        }

        AppUtils.getVersionCode(requireContext())
        val     versionName = AppUtils.getVersionName(requireContext())
        requireView().findViewById<TextView>(R.id.version_tv).text=versionName

        requireView().findViewById<RelativeLayout>(R.id.version_rl).setOnClickListener {

            // Tapping the version row only shows this fixed message; no version lookup happens
            // here.
            ToastUtils.show("已是最新版本")
        }

    }

    override fun onLazyLoadData() {

    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_driver_me
    }
}
