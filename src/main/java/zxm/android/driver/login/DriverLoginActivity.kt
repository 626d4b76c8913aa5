/*
 * Runs the driver login screen, offering SMS-code login and account/password login in one layout
 * that two tabs switch between. initConfig wires every view listener, prefills the last stored
 * account from Hawk, builds the SMS request helper and the loading dialog, then starts a version
 * check and shows the version name. A successful code request stores the returned captchaId in
 * this activity, and login requires it for the SMS branch. login validates the active mode's
 * fields and the agreement checkbox, then posts JSON. On success it saves the account and login
 * result to Hawk before replacing itself with the main screen.
 */
package zxm.android.driver.login

import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Typeface
import android.util.TypedValue
import android.view.View
import android.app.Dialog

import com.blankj.utilcode.util.GsonUtils
import com.drake.statusbar.immersive
import com.hjq.toast.ToastUtils
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response
import com.orhanobut.hawk.Hawk
import com.qmuiteam.qmui.util.QMUIDisplayHelper

import kotlinx.android.synthetic.main.activity_driver_login.*

import zxm.android.driver.R
import zxm.android.driver.base.SyBaseActivity
import zxm.android.driver.bean.VersionModel
import zxm.android.driver.config.http.HoBaseResponse
import zxm.android.driver.config.http.HoCallback
import zxm.android.driver.config.http.OkgoNet
import zxm.android.driver.main.DriverMainActivity
import zxm.android.driver.update.ListModel
import zxm.android.driver.update.UpdateHandle
import zxm.android.driver.util.AcManager
import zxm.android.driver.util.CountDownTimerUtil
import zxm.android.driver.util.DialogUtil
import zxm.android.driver.util.RegularUtils
import zxm.android.driver.xieyi.XieYiActivity

class DriverLoginActivity : SyBaseActivity() {
    /**
     * Created in initConfig before any listener can fire; the SMS callbacks start it and end it,
     * which is why they use !!.
     */
    private var countDownTimerUtil: CountDownTimerUtil? = null
    /**
     * Shown just before the login post and dismissed in that request's onFinish.
     */
    var mLoadingDialog: Dialog? = null
    private var mRadius = 0
    /**
     * Time of the last back press that showed the exit hint; it is 0 until then, so the first
     * press can only show the hint.
     */
    private var touchTime: Long = 0
    private val mShadowAlpha = 0.45f
    private val mShadowElevationDp = 20
    /**
     * Chooses which branch login validates and which phone field forget_tv passes on; only the two
     * tab listeners change it.
     */
    private var loginType = 1//1，验证码登录，2密码登录
    /**
     * Empty until a code request succeeds; SMS login is refused while it is empty, and it keeps
     * the id from the latest successful send.
     */
    private var captchaId = ""
    /**
     * Window in milliseconds for the second back press in onBackPressed.
     */
    private val waitTime = 2000L

    override fun getLayout(): Int {
        return R.layout.activity_driver_login
    }

    override fun initConfig() {
        // Hawk holds the phone number or account saved by the last successful login; it fills the
        // fields of both modes, so either tab starts prefilled.
        var str = Hawk.get<String>("account")
        if (str != null) {
            input_phone_et.setText(str)
            admin_et.setText(str)
        }
        back_image.setOnClickListener { finish() }
        // Cancels any pending OkGo request tagged addCarLocation when the login screen is set up.
        OkGo.getInstance().cancelTag("addCarLocation")
        mRadius = QMUIDisplayHelper.dp2px(this, 10)
        mTestLayout.setRadius(mRadius, 0)
        mTestLayout.setShadowColor(0xff0000ff.toInt())
        mTestLayout.setShowBorderOnlyBeforeL(true)
        mTestLayout.setRadiusAndShadow(
            mRadius,
            QMUIDisplayHelper.dp2px(this, mShadowElevationDp),
            mShadowAlpha
        )
        mTestLayout.setRadiusAndShadow(mRadius, QMUIDisplayHelper.dp2px(this, mShadowElevationDp), mShadowAlpha)
        immersive(titleRl, true)
        //初始化验证码倒计时
        countDownTimerUtil = CountDownTimerUtil(verification_code_tv, millisInFuture = 60000, countDownInterval = 1000)
        //手机号输入框删除
        ic_clear.setOnClickListener {
            input_phone_et.setText("")
        }
        ic_clear2.setOnClickListener {
            admin_et.setText("")
        }

        //快速登录监听
        fast_login_tv.setOnClickListener {
            // Each tab hides the other mode's inputs and marks its own title as active with 18sp
            // bold, against 12sp normal for the other title.
            admin_ll.visibility = View.GONE
            quick_login_ll.visibility = View.VISIBLE
            fast_login_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
            fast_login_tv.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            pwd_login_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            pwd_login_tv.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            loginType = 1
        }
        //密码登录监听
        pwd_login_tv.setOnClickListener {
            admin_ll.visibility = View.VISIBLE
            quick_login_ll.visibility = View.GONE
            fast_login_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            fast_login_tv.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            pwd_login_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
            pwd_login_tv.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            loginType = 2
        }
        forget_tv.setOnClickListener {
            val intent = Intent(this, ChangPwdActivity::class.java)
            intent.putExtra("from", 1)
            // Passes the phone from whichever mode is active, so password mode sends the account
            // field text.
            if (loginType == 1) {
                intent.putExtra("phone", input_phone_et.text.toString().trim())
            } else {
                intent.putExtra("phone", admin_et.text.toString().trim())
            }
            startActivity(intent)
        }
        //发送验证码
        val requst = SendSMSRequst(object : SendSMSRequst.CallBack {
            // Keeps the id the server returns so login can send it together with the typed code.
            override fun handleSuccess(captchaId: String) {
                this@DriverLoginActivity.captchaId = captchaId
            }

            override fun onErrorResponse(err: String) {
                // On a failed send, the timer's finish handler is called straight away instead of
                // waiting out the countdown.
                countDownTimerUtil!!.onFinish()
            }

            override fun onStart() {
                // The countdown, 60000 ms in 1000 ms steps (60 ticks), starts when the request
                // starts, not when it succeeds.
                countDownTimerUtil!!.start()
            }

            override fun onFinish() {

            }

        })
        verification_code_tv.setOnClickListener {
            // These are the same emptiness and format checks as the SMS branch of login, so a bad
            // number never reaches the request.
            val phone = input_phone_et.text.toString()
            if (phone.isEmpty()) {
                ToastUtils.show("请输入正确的手机号")
                return@setOnClickListener
            }
            if (!RegularUtils.isPhoneNumber(phone)) {
                ToastUtils.show("请输入正确的手机号")
                return@setOnClickListener
            }

            requst.doSms(phone)


        }
        sub_login_tv.setOnClickListener {
            login()
        }
        // The agreement box starts unchecked on every launch; login will not proceed until a tap
        // toggles it on.
        ck_select_image.isSelected = false
        ck_select_image.setOnClickListener {
            ck_select_image.isSelected = !ck_select_image.isSelected
        }

        xieyi_tv.setOnClickListener {
            val intent = Intent(this@DriverLoginActivity, XieYiActivity::class.java)
            intent.putExtra("type", 1)
            startActivity(intent)
        }
        xieyi_tv2.setOnClickListener {
            val intent = Intent(this@DriverLoginActivity, XieYiActivity::class.java)
            intent.putExtra("type", 2)
            startActivity(intent)
        }
        // Built once here and reused by every login attempt.
        mLoadingDialog = DialogUtil.createAVLoadingDialog(this, "登录中", "登录中")
        updateApp()

        getVerName()
    }

    /**
     * 显示当前应用的版本名称
     */
    private fun getVerName() {
        try {
            val packageInfo = packageManager.getPackageInfo(packageName, 0)
            //当前版本名称
            val versionName = packageInfo.versionName
            // Prefixes the package versionName, so 2.3 shows as V2.3; if the package is not found,
            // only the stack trace is printed and the view keeps its text.
            versionTv.text = "V${versionName}"
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
    }

    //版本更新
    private fun updateApp() {
        // The version query is sent as JSON built from a map of fixed values.
        val vParams = HashMap<String, Any>()
        vParams["appType"] = 1
        vParams["clientType"] = 2
        vParams["apkName"] = "ediaodu"
        val versionParam = GsonUtils.toJson(vParams)
        OkgoNet.getInstance().post("https://api.dispatch.example:8080/driver/release/queryApkVersion", versionParam, object : HoCallback<VersionModel>() {
            override fun handleSuccess(json: String, response: HoBaseResponse<VersionModel>) {
                if (response.body != null) {
                    val update = response.body
                    var model = ListModel()
                    // An isForceUpdate of 1 makes the update mandatory; any other value, such as
                    // 0, leaves it optional.
                    model.setForceUpdate(update != null && update.getIsForceUpdate() == 1)
                    model.setUiTypeValue(307)
                    model.setCheckFileMD5(false)
                    model.setSourceTypeVaule(10)
                    val updateHandle = UpdateHandle()
                    // Update data is handed on only when the response has a body; errors are
                    // ignored, so a failed check does not stop login.
                    updateHandle.update(model, update)
                }
            }

            override fun onErrorResponse(err: String) {
            }

        })
    }


    private fun login() {
        //1，验证码登录，2密码登录
        var parame = LoginParame();
        // Each mode checks its own fields and stops at the first failure with a toast. An SMS
        // login also needs a captchaId from a successful code request, so a typed code without one
        // gets the same prompt as an empty code.
        if (loginType == 1) {
            val phone = input_phone_et.text.toString().trim()
            if (phone.isEmpty()) {
                ToastUtils.show("请输入正确的手机号")
                return
            }
            if (!RegularUtils.isPhoneNumber(phone)) {
                ToastUtils.show("请输入正确的手机号")
                return
            }

            val sms = verification_code_et.text.toString().trim()
            if (sms.isEmpty()) {
                ToastUtils.show("请输入验证码")
                return
            }

            if (captchaId.isEmpty()) {
                ToastUtils.show("请输入验证码")
                return
            }

            //验证码登录参数
            parame.loginType = "sms"
            parame.captcha = sms
            parame.captchaId = captchaId
            parame.phoneNumber = phone
        }
        if (loginType == 2) {
            val pwd = pwd_et.text.toString().trim()
            val admin = admin_et.text.toString().trim()
            if (admin.isEmpty()) {
                ToastUtils.show("请输入账号")
                return
            }
            if (pwd.isEmpty()) {
                ToastUtils.show("请输入密码")
                return
            }
            parame.loginType = "pap"
            parame.phoneNumber = admin
            parame.password = pwd
        }
        // The agreement is checked after the field checks, so a missing field is reported first.
        if (!ck_select_image.isSelected) {
            ToastUtils.show("请勾选用户协议")
            return
        }

        // Both login kinds carry the token stored under tpnsToken in Hawk.
        parame.tpnsToken = Hawk.get<String>("tpnsToken")
        val paramJson = GsonUtils.toJson(parame)
        mLoadingDialog?.show()
        OkgoNet.getInstance().post(
            "https://api.dispatch.example:8080/driver/user/login",
            paramJson,
            object : HoCallback<LoginVo>() {
                override fun handleSuccess(
                    json: String,
                    response: HoBaseResponse<LoginVo>
                ) {
                    val body = response.body
                    // Stores the submitted phone or account, which initConfig reads back into both
                    // fields on the next visit, and the whole response body under DriverloginVo.
                    Hawk.put("account", parame.phoneNumber)
                    Hawk.put("DriverloginVo", body)
                    // Calls the no-argument helper below, not the framework startActivity.
                    startActivity()
                }

                override fun onErrorResponse(err: String) {
                    ToastUtils.show(getErrtisp())
                }

                override fun onError(response: Response<String>?) {
                    super.onError(response)
                    ToastUtils.show(getErrtisp())
                }

                override fun onFinish() {
                    super.onFinish()
                    mLoadingDialog?.dismiss()
                }
            }
        )
    }

    internal fun startActivity() {
        val intent = Intent(this@DriverLoginActivity, DriverMainActivity::class.java)
        // CLEAR_TOP with NEW_TASK, plus finish, keeps the login screen off the back stack.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
        finish()
    }


    override fun onBackPressed() {
        // A second press within waitTime of the stored touchTime exits. Presses at 10000 and 11500
        // ms are 1500 ms apart and exit, while presses at 10000 and 12500 ms only show the hint
        // again and restart the window.
        val now = System.currentTimeMillis()

        if (now - touchTime < waitTime) {
            // Finishes the activities tracked by AcManager before killing the process.
            AcManager.getAcitivityManager().finishAllActivity()
            android.os.Process.killProcess(android.os.Process.myPid())
            System.exit(0)
        } else {
            ToastUtils.show("再点一下退出APP")
            touchTime = now
        }
    }
}
