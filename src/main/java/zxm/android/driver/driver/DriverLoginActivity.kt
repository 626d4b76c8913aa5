/*
 * Drivers log in here in one of two modes: SMS code (loginType 1) or account and password
 * (loginType 2). initConfig wires every view, and the tab clicks switch loginType, which login()
 * and the forgot-password button read to pick their input fields. For an SMS login, a code must be
 * requested first, because the send callback stores the captchaId that login() requires. On
 * success the account and response body go into Hawk, and onResume reads the account back to
 * prefill the inputs. Pressing back twice within waitTime finishes all activities and ends the
 * process.
 */
package zxm.android.driver.driver

import android.app.Dialog
import android.content.Intent
import android.graphics.Typeface
import android.os.Process
import android.util.TypedValue
import android.view.View

import cn.jpush.android.api.JPushInterface

import com.hjq.toast.ToastUtils
import com.lzy.okgo.model.Response
import com.orhanobut.hawk.Hawk
import com.qmuiteam.qmui.util.QMUIDisplayHelper

import kotlinx.android.synthetic.main.activity_driver_login.*

import zxm.android.driver.R
import zxm.android.driver.base.SyBaseActivity
import zxm.android.driver.company.login.LoginParame
import zxm.android.driver.company.login.LoginVo
import zxm.android.driver.company.login.SendSMSRequst
import zxm.android.driver.config.http.HoBaseResponse
import zxm.android.driver.config.http.HoCallback
import zxm.android.driver.config.http.OkgoNet
import zxm.android.driver.util.AcManager
import zxm.android.driver.util.CountDownTimerUtil
import zxm.android.driver.util.RegularUtils
import zxm.android.driver.xieyi.XieYiActivity
import zxm.util.DialogUtil
import zxm.util.GsonUtil

import kotlin.system.exitProcess

class DriverLoginActivity : SyBaseActivity() {

    /**
     * Built in initConfig and bound to verification_code_tv, then started by the SMS callback, so
     * it must exist before any code can be requested.
     */
    private var countDownTimerUtil: CountDownTimerUtil? = null
    /**
     * Shown just before the login post and dismissed in onFinish, so it closes on success and on
     * failure alike.
     */
    var mLoadingDialog: Dialog? = null
    private var mRadius = 0
    /**
     * Time of the last back press that showed the exit hint. Starting at 0 means the first press
     * always shows the hint.
     */
    private var touchTime: Long = 0
    private val mShadowAlpha = 0.45f
    private val mShadowElevationDp = 20

    override fun initConfig() {
        back_image.setOnClickListener { finish() }
        // Clears shown notifications and stops push delivery while the user is logged out on this
        // screen.
        JPushInterface.clearAllNotifications(this)
        JPushInterface.stopPush(applicationContext)
        mRadius = QMUIDisplayHelper.dp2px(this, 10)
        mTestLayout.setRadius(mRadius, 0)

        mTestLayout.shadowColor = -0xffff01
        mTestLayout.setShowBorderOnlyBeforeL(true)
        mTestLayout.setRadiusAndShadow(
            mRadius,
            QMUIDisplayHelper.dp2px(this, mShadowElevationDp),
            mShadowAlpha
        )
        mTestLayout.setRadiusAndShadow(
            mRadius,
            QMUIDisplayHelper.dp2px(this, mShadowElevationDp),
            mShadowAlpha
        )

        //初始化titlebar

        mImmersionBar
            .statusBarDarkFont(true, 0.2f)
            .statusBarView(top_view)
            .init()
        // 60000 ms total in 1000 ms ticks, which gives sixty one-second steps shown on
        // verification_code_tv.
        countDownTimerUtil = CountDownTimerUtil(
            verification_code_tv,
            60000,
            1000
        )

        //按钮初始化
        ic_clear.setOnClickListener { input_phone_et.setText("") }
        ic_clear2.setOnClickListener { admin_et.setText("") }
        // Switches to SMS mode: shows quick_login_ll, enlarges and bolds this tab (18sp against
        // 12sp), and sets loginType to 1.
        fast_login_tv.setOnClickListener {
            admin_ll.visibility = View.GONE
            quick_login_ll.visibility = View.VISIBLE
            fast_login_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
            fast_login_tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
            pwd_login_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            pwd_login_tv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
            loginType = 1
        }
        pwd_login_tv.setOnClickListener {
            admin_ll.visibility = View.VISIBLE
            quick_login_ll.visibility = View.GONE
            fast_login_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            fast_login_tv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
            pwd_login_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
            pwd_login_tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
            loginType = 2
        }
        // Passes from=1 and the trimmed text of whichever input the current mode shows to
        // ChangPwdActivity.
        forget_tv.setOnClickListener {
            val intent = Intent(this, ChangPwdActivity::class.java)
            intent.putExtra("from", 1)
            if (loginType == 1) {
                val s = input_phone_et.text.toString()
                intent.putExtra("phone", s.trim())

            } else {
                val s = admin_et.text.toString()
                intent.putExtra("phone", s.trim())
            }
            startActivity(intent)
        }
        // onStart starts the countdown and onErrorResponse hands the timer its finish call.
        // handleSuccess overwrites captchaId, so only the id from the latest send reaches login().
        val callBack: SendSMSRequst.CallBack = object : SendSMSRequst.CallBack {
            override fun onStart() {
                countDownTimerUtil!!.start()
            }

            override fun onFinish() {}
            override fun onErrorResponse(err: String) {
                countDownTimerUtil!!.onFinish()
            }

            override fun handleSuccess(captchaId: String) {
                this@DriverLoginActivity.captchaId = captchaId
            }
        }
        val sendSMSRequst = SendSMSRequst(callBack)
        // An empty number and a malformed number get the same toast. The number is sent only if it
        // passes RegularUtils.isPhoneNumber, and unlike login() this check uses the untrimmed
        // text.
        verification_code_tv.setOnClickListener {
            val s = input_phone_et.text.toString()
            if (s.isEmpty()) {
                ToastUtils.show("请输入正确的手机号")
                return@setOnClickListener
            }
            if (!RegularUtils.isPhoneNumber(s)) {
                ToastUtils.show("请输入正确的手机号")
                return@setOnClickListener
            }
            sendSMSRequst.doSms(s)
        }

        sub_login_tv.setOnClickListener { login() }
        // The agreement box starts checked, and login() sends nothing while it is cleared.
        ck_select_image.isSelected = true

        ck_select_image.setOnClickListener { ck_select_image.isSelected = !ck_select_image.isSelected }
        xieyi_tv.setOnClickListener {
            val intent = Intent(this, XieYiActivity::class.java)
            intent.putExtra("type", 1)
            startActivity(intent)

        }
        xieyi_tv2.setOnClickListener {
            val intent = Intent(this, XieYiActivity::class.java)
            intent.putExtra("type", 2)
            startActivity(intent)
        }
        mLoadingDialog = DialogUtil.createAVLoadingDialog(this, "登录中", "登录中")

    }

    override fun onResume() {
        super.onResume()
        // "account" is written only after a successful login. Both inputs are filled because the
        // user may log in with either mode.
        val loginVo: String? = Hawk.get("account")
        if (loginVo != null) {
            input_phone_et.setText(loginVo)
            admin_et.setText(loginVo)
        }


    }

    /**
     * Fills LoginParame according to loginType. Each failed check shows a toast and returns before
     * any request is made. Field checks run before the agreement check, so missing fields are
     * reported first.
     */
    private fun login() {
        val loginVo = LoginParame()
        if (loginType == 1) {
            val number = input_phone_et.text.toString().trim()
            if (number.isEmpty()) {
                ToastUtils.show("请输入正确的手机号")
                return
            }
            if (!RegularUtils.isPhoneNumber(number)) {
                ToastUtils.show("请输入正确的手机号")
                return
            }

            val s = verification_code_et.text.toString().trim()
            if (s.isEmpty()) {
                ToastUtils.show("请输入验证码")
                return
            }

            // This catches a typed code with no captchaId from a successful send in this session,
            // which would fail, so the user is prompted again.
            if (captchaId.isEmpty()) {
                ToastUtils.show("请输入验证码")
                return
            }
            // "sms" mode sends the code, its captchaId and the phone number together.
            loginVo.loginType = ("sms")
            loginVo.captcha = (s)
            loginVo.captchaId = (captchaId)
            loginVo.phoneNumber = (number)
        }
        if (loginType == 2) {
            val pwd = pwd_et.text.toString().trim()
            val acc = admin_et.text.toString().trim()

            if (acc.isEmpty()) {
                ToastUtils.show("请输入账号")
                return
            }
            if (pwd.isEmpty()) {
                ToastUtils.show("请输入密码")
                return
            }


            // In "pap" mode, phoneNumber carries the account text, whatever its form.
            loginVo.loginType = ("pap")

            loginVo.phoneNumber = (acc)
            loginVo.password = (pwd)


        }
        if (!ck_select_image.isSelected) {
            ToastUtils.show("请勾选用户协议")
            return
        }

        val json = GsonUtil.toJson(loginVo)
        mLoadingDialog?.show()
        OkgoNet.getInstance().post("http://203.0.113.10:8080/car/message/auth/login",
            json,
            object :
                HoCallback<LoginVo>() {
                override fun handleSuccess(json: String, response: HoBaseResponse<LoginVo>) {
                    val data1 = response.body
                    // Stores the value that was sent, not the server's, so onResume prefills
                    // exactly what the user typed.
                    Hawk.put("account", loginVo.phoneNumber)
                    Hawk.put("DriverloginVo", data1)
                    startActivity()
                }

                override fun onErrorResponse(err: String) {
                    ToastUtils.show(errtisp)
                }

                override fun onError(response: Response<String>?) {
                    super.onError(response)
                    ToastUtils.show(errtisp)
                }

                override fun onFinish() {
                    super.onFinish()
                    mLoadingDialog?.dismiss()
                }

            })
    }

    private var loginType = 1
    private var captchaId = ""
    /**
     * Finishing here keeps back from returning to the login screen once DriverMainActivity is
     * open.
     */
    private fun startActivity() {
        startActivity(Intent(this@DriverLoginActivity, DriverMainActivity::class.java))
        finish()
    }

    override fun onBackPressed() {
        val now = System.currentTimeMillis()
        // With presses at 10000 and 11500 ms the gap is 1500 < 2000, so the second press exits.
        // With presses at 10000 and 12500 ms the hint shows again and touchTime resets.
        if (now - touchTime >= waitTime) {
            ToastUtils.show("再点一下退出APP")
            touchTime = now
        } else {
            //关闭所有Activity
            AcManager.getAcitivityManager().finishAllActivity()
            // All activities are finished first, and then the process is killed and exitProcess
            // runs.
            Process.killProcess(Process.myPid())
            exitProcess(0)
        }
    }

    override fun getLayout(): Int {
        return R.layout.activity_driver_login

    }
    private val waitTime =2000L


}
