/*
 * Shows the driver's profile page and its actions. The user and way names come from the LoginVo
 * stored in Hawk under "DriverloginVo", when one exists. Click handlers open the password change,
 * feedback and agreement screens, and post a logout request. Only a successful logout clears the
 * stored login and restarts at the login screen. The version row displays the installed version
 * name.
 */
package zxm.android.driver.main

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.blankj.utilcode.util.GsonUtils
import com.drake.statusbar.immersive
import com.hjq.bar.TitleBar
import com.hjq.toast.ToastUtils
import com.lzy.okgo.model.Response
import com.orhanobut.hawk.Hawk

import updatelibrary.utils.AppUtils

import zxm.android.driver.R
import zxm.android.driver.base.BaseFragment
import zxm.android.driver.config.http.HoBaseResponse
import zxm.android.driver.config.http.HoCallback
import zxm.android.driver.config.http.OkgoNet
import zxm.android.driver.login.ChangPwdActivity
import zxm.android.driver.login.DriverLoginActivity
import zxm.android.driver.company.login.LoginVo
import zxm.android.driver.util.AcManager
import zxm.android.driver.xieyi.XieYiActivity

/**
 * 司机个人中心
 */
class DriverMeFragment : BaseFragment() {
    override fun getLayoutId(): Int {
        return R.layout.fragment_driver_me
    }

    override fun onLazyLoadData() {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val activityParent: Activity = requireActivity()
        activityParent.immersive(requireView().findViewById<TitleBar>(R.id.titleBar))
        // A null value, with nothing stored, leaves the name fields at their layout defaults.
        val tabloginVo: LoginVo? = Hawk.get<LoginVo>("DriverloginVo")
        if (tabloginVo != null) {
            val loginUserInfo = tabloginVo.loginUserInfo
            if (loginUserInfo != null) {
                requireView().findViewById<TextView>(R.id.user_tv).text = loginUserInfo.userName
                requireView().findViewById<TextView>(R.id.wayName_tv).text = loginUserInfo.wayName
            }
        }
        requireView().findViewById<RelativeLayout>(R.id.pwd_rl).setOnClickListener {
            // Without a stored login, the password row does nothing.
            val loginVo = tabloginVo ?: return@setOnClickListener
            val loginUserInfo = loginVo.loginUserInfo
            val phone = loginUserInfo.phoneNumber
            val openCamera = Intent(requireContext(), ChangPwdActivity::class.java)
            // ChangPwdActivity receives a "from" value of 2 and the stored phone number.
            openCamera.putExtra("from", 2)
            openCamera.putExtra("phone", phone)
            startActivity(openCamera)
        }
        requireView().findViewById<TextView>(R.id.logOutTv).setOnClickListener {
            // The request carries the stored tpnsToken, which may be null, and the platform name.
            val orderParam: MutableMap<String, Any> = HashMap()
            val tpnstoken = Hawk.get<Any>("tpnsToken")
            orderParam["tpnsToken"] = tpnstoken
            orderParam["platForm"] = "android"
            val paramsJson = GsonUtils.toJson(orderParam)
            val mUrl = "https://api.driver-dispatch.example:8080/driver/user/logout"
            OkgoNet.getInstance().post(mUrl, paramsJson, object : HoCallback<Any?>() {
                override fun handleSuccess(json: String, response: HoBaseResponse<Any?>) {
                    // The login record is deleted first, then every activity is finished before
                    // the login screen opens. This means only the login screen is left.
                    Hawk.delete("DriverloginVo")
                    AcManager.getAcitivityManager().finishAllActivity()
                    val openCamera = Intent(activity, DriverLoginActivity::class.java)
                    startActivity(openCamera)
                    activity?.finish()
                }

                // Both failure paths show a toast and keep the stored login, so the user stays
                // signed in.
                override fun onErrorResponse(err: String) {
                    ToastUtils.show(errtisp)
                }

                override fun onError(response: Response<String>) {
                    super.onError(response)
                    ToastUtils.show(errtisp)
                }
            })
        }
        requireView().findViewById<RelativeLayout>(R.id.fee_rl).setOnClickListener {
            val openCamera = Intent(requireContext(), FeedbackActivity::class.java)
            startActivity(openCamera)
        }

        requireView().findViewById<LinearLayout>(R.id.meUserAgreementLl).setOnClickListener {
            val openCamera = Intent(requireActivity(), XieYiActivity::class.java)
            // Both agreement rows open XieYiActivity: this one passes type 1 and the privacy row
            // passes type 2.
            openCamera.putExtra("type", 1)
            startActivity(openCamera)
        }

        requireView().findViewById<LinearLayout>(R.id.mePrivacyAgreementTv).setOnClickListener {
            val openCamera = Intent(requireActivity(), XieYiActivity::class.java)
            openCamera.putExtra("type", 2)
            startActivity(openCamera)
        }

        AppUtils.getVersionCode(requireContext())
        val versionName = AppUtils.getVersionName(requireContext())
        requireView().findViewById<TextView>(R.id.version_tv).text = versionName
        // Tapping only shows a fixed message. The server version check is done by
        // DriverMainActivity.updateApp.
        requireView().findViewById<RelativeLayout>(R.id.version_rl).setOnClickListener {
            ToastUtils.show("已是最新版本")
        }
    }
}
