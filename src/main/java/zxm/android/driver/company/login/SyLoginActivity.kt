/*
 * Shows a login screen with two modes, SMS code and account/password, and posts the chosen
 * credentials as JSON to a login endpoint. initConfig wires the tab labels, which set loginType
 * and swap which input group is visible. It also wires the SMS sender, whose callback stores
 * captchaId and drives the resend countdown. login() reads loginType to validate the matching
 * fields, requires the agreement box, shows the loading dialog, and on success saves the returned
 * body with Hawk before opening the main screen. Quitting through back needs two presses within
 * waitTime.
 */
package zxm.android.driver.company.login

import android.app.Dialog
import android.content.Intent
import android.graphics.Typeface
import android.os.Process
import android.util.Patterns
import android.util.TypedValue
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.hjq.toast.ToastUtils
import com.lzy.okgo.model.Response
import com.orhanobut.hawk.Hawk
import com.qmuiteam.qmui.layout.QMUILinearLayout
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import kotlin.system.exitProcess
import zxm.android.driver.R
import zxm.android.driver.base.SyBaseActivity
import zxm.android.driver.company.SyMainActivity
import zxm.android.driver.config.http.HoBaseResponse
import zxm.android.driver.config.http.HoCallback
import zxm.android.driver.config.http.OkgoNet
import zxm.android.driver.util.AcManager
import zxm.android.driver.util.CountDownTimerUtil
import zxm.util.DialogUtil
import zxm.util.GsonUtil

class SyLoginActivity : SyBaseActivity() {
    /**
     * Created in initConfig and dereferenced with !! in the SMS callback, so initConfig must run
     * before any SMS request reports back.
     */
    private var countDownTimerUtil: CountDownTimerUtil? = null
    var mLoadingDialog: Dialog? = null
    private var mRadius = 0
    private var touchTime: Long = 0
    private val mShadowAlpha = 0.45f
    private val mShadowElevationDp = 20
    /**
     * 1 selects the SMS branch in login() and 2 the password branch. It starts at 1, and only the
     * two tab listeners change it, so login() uses SMS until the password tab is tapped.
     */
    private var loginType = 1
    /**
     * Stays empty until an SMS request succeeds. login() refuses the SMS branch while it is empty,
     * so a typed code alone is not enough to log in.
     */
    private var captchaId: String = ""
    /**
     * Milliseconds allowed between the two back presses that quit the app; see onBackPressed.
     */
    private val waitTime = 2000L

    override fun getLayout(): Int {
        return R.layout.activity_sy_login
    }

    override fun initConfig() {
        findViewById<ImageView>(R.id.back_image).setOnClickListener { this@SyLoginActivity.finish() }
        // A 10 dp corner radius converted to pixels, reused by each radius call on the card layout
        // below.
        mRadius = QMUIDisplayHelper.dp2px(this@SyLoginActivity, 10)

        findViewById<QMUILinearLayout>(R.id.mTestLayout).setRadius(mRadius, 0)
        findViewById<QMUILinearLayout>(R.id.mTestLayout).setShadowColor(0xFF0000FF.toInt())
        findViewById<QMUILinearLayout>(R.id.mTestLayout).setShowBorderOnlyBeforeL(true)
        findViewById<QMUILinearLayout>(R.id.mTestLayout).setRadiusAndShadow(
            mRadius,
            QMUIDisplayHelper.dp2px(this@SyLoginActivity, mShadowElevationDp),
            mShadowAlpha
        )
        findViewById<QMUILinearLayout>(R.id.mTestLayout).setRadiusAndShadow(
            mRadius,
            QMUIDisplayHelper.dp2px(this@SyLoginActivity, mShadowElevationDp),
            mShadowAlpha
        )
        mImmersionBar.statusBarDarkFont(true, 0.2f).statusBarView(findViewById<View>(R.id.top_view)).init()
        // Bound to the same TextView that triggers the SMS send, built with 60000 and 1000.
        countDownTimerUtil = CountDownTimerUtil(findViewById<TextView>(R.id.verification_code_tv), 60000, 1000)

        // Each tab listener hides the other input group, enlarges and bolds its own label to 18
        // sp, shrinks the other to 12 sp, then records the mode.
        findViewById<TextView>(R.id.fast_login_tv).setOnClickListener {
            findViewById<LinearLayout>(R.id.admin_ll).visibility = View.GONE
            findViewById<LinearLayout>(R.id.quick_login_ll).visibility = View.VISIBLE
            findViewById<TextView>(R.id.fast_login_tv).setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
            findViewById<TextView>(R.id.fast_login_tv).typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            findViewById<TextView>(R.id.pwd_login_tv).setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            findViewById<TextView>(R.id.pwd_login_tv).typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            loginType = 1
        }

        findViewById<TextView>(R.id.pwd_login_tv).setOnClickListener {
            findViewById<LinearLayout>(R.id.admin_ll).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.quick_login_ll).visibility = View.GONE
            findViewById<TextView>(R.id.fast_login_tv).setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            findViewById<TextView>(R.id.fast_login_tv).typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            findViewById<TextView>(R.id.pwd_login_tv).setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
            findViewById<TextView>(R.id.pwd_login_tv).typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            loginType = 2
        }

        findViewById<FrameLayout>(R.id.reg_tv).setOnClickListener {
            val intent = Intent(this@SyLoginActivity, SyRegisterActivity::class.java)
            startActivity(intent)
        }

        findViewById<TextView>(R.id.forget_tv).setOnClickListener {

        }

        // onStart begins the countdown, handleSuccess keeps the id returned for the sent code, and
        // onErrorResponse cancels the countdown and calls its onFinish so the send button is reset
        // at once.
        val back = object : SendSMSRequst.CallBack {
            override fun handleSuccess(response: String) {
                captchaId = response
            }

            override fun onErrorResponse(err: String) {
                countDownTimerUtil!!.cancel()
                countDownTimerUtil!!.onFinish()
            }

            override fun onStart() {
                countDownTimerUtil!!.start()
            }

            override fun onFinish() {

            }
        }
        // One request object is shared by every tap, so all sends report through the same callback
        // and overwrite captchaId.
        val requst = SendSMSRequst(back)
        findViewById<TextView>(R.id.verification_code_tv).setOnClickListener {
            val phone = findViewById<EditText>(R.id.input_phone_et).text.toString()
            // A number is sent only if the trimmed text matches Patterns.PHONE and is not empty;
            // otherwise a toast asks for a valid number and nothing is sent.
            if (!Patterns.PHONE.matcher(phone.trim()).matches() || phone.isEmpty()) {
                ToastUtils.show("请输入正确的手机号")
            } else {
                requst.doSms(phone)
            }
        }


        findViewById<TextView>(R.id.sub_login_tv).setOnClickListener {
            login()
        }


        // The agreement box starts checked; tapping flips it, and login() aborts while it is
        // unchecked.
        findViewById<ImageView>(R.id.ck_select_image).isSelected = true

        findViewById<ImageView>(R.id.ck_select_image).setOnClickListener {
            findViewById<ImageView>(R.id.ck_select_image).isSelected = !findViewById<ImageView>(R.id.ck_select_image).isSelected
        }

        findViewById<TextView>(R.id.xieyi_tv).setOnClickListener {
            ToastUtils.show("协议")
        }
        // Created last in initConfig; login() calls it with ?., so a null dialog is simply
        // skipped.
        mLoadingDialog = DialogUtil.createAVLoadingDialog(this, "登录中", "登录中")
    }


    private fun login() {
        val parame = LoginParame()
        // Each branch fills only its own fields of LoginParame. For example, SMS mode sends
        // loginType "sms" with captcha, captchaId and phoneNumber. Password mode sends "pap" with
        // the account text in phoneNumber plus password. Any failed check returns before a request
        // is made.
        if (loginType == 1) {
            val phone = findViewById<EditText>(R.id.input_phone_et).text.toString().trim()
            if (!Patterns.PHONE.matcher(phone.trim()).matches() || phone.isEmpty()) {
                ToastUtils.show("请输入正确的手机号")
                return
            }
            val code = findViewById<EditText>(R.id.verification_code_et).text.toString().trim()
            if (code.isEmpty()) {
                ToastUtils.show("请输入验证码")
                return
            }
            if (captchaId.isEmpty()) {
                ToastUtils.show("请输入验证码")
                return
            }
            parame.loginType = "sms"
            parame.captcha = code
            parame.captchaId = captchaId
            parame.phoneNumber = phone
        }

        if (loginType == 2) {
            val pwd = findViewById<EditText>(R.id.pwd_et).text.toString().trim()
            val admin = findViewById<EditText>(R.id.admin_et).text.toString().trim()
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
        // Checked after the field checks, so missing input is reported before an unticked
        // agreement.
        if (!(findViewById<View>(R.id.ck_select_image) as ImageView).isSelected) {
            ToastUtils.show("请勾选用户协议")
            return
        }
        val json = GsonUtil.toJson(parame)
        // Shown just before the post; the callback's onFinish below dismisses it.
        mLoadingDialog?.show()
        OkgoNet.getInstance().post("http://203.0.113.10:8080/car/message/auth/login", json, object : HoCallback<LoginVo>() {
            override fun handleSuccess(json: String, response: HoBaseResponse<LoginVo>) {
                // The response body is persisted under the key loginVo before navigating. Calling
                // finish() removes the login screen, so back from the main screen does not return
                // here.
                Hawk.put("loginVo", response.body)
                val intent = Intent(this@SyLoginActivity, SyMainActivity::class.java)
                startActivity(intent)
                finish()
            }

            override fun onErrorResponse(err: String) {
                ToastUtils.show(errtisp)
            }

            override fun onError(response: Response<String>?) {
                super.onError(response)
                ToastUtils.show(errtisp)
            }

            // Calls super first, then dismisses the loading dialog shown before the post.
            override fun onFinish() {
                super.onFinish()
                mLoadingDialog?.dismiss()
            }
        })
    }

    override fun onBackPressed() {
         val time = System.currentTimeMillis()
        // touchTime starts at 0, so the first press always shows the toast. For example, a press
        // at 10000 ms stores 10000. A press at 11500 ms then gives 1500 < 2000, which finishes all
        // tracked activities and ends the process.
        if (time - touchTime < waitTime) {
            AcManager.getAcitivityManager().finishAllActivity()
            Process.killProcess(Process.myPid())
            exitProcess(0)
        } else {
            ToastUtils.show("再点一下退出APP")
        }
        // Updated on every press, including the one that toasts, so each press is compared only
        // with the press just before it.
        touchTime = time
    }
}
