/*
 * Lets a driver recover or change a password with an SMS code. initConfig fills the phone from the
 * intent and reads the mode. It wires the send-code view to SendSMSRequst, which starts the
 * countdown and stores the returned captchaId. login validates the form and posts it as JSON to
 * API.modifyPassword. On success it deletes the saved "DriverloginVo" entry, finishes all
 * activities through AcManager and opens DriverLoginActivity. Submitting needs a captchaId, so a
 * code must be requested first.
 */
package zxm.android.driver.login

import android.app.Dialog
import android.content.Intent
import android.view.View
import com.blankj.utilcode.util.GsonUtils
import com.drake.statusbar.immersive
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.hjq.toast.ToastUtils
import com.lzy.okgo.model.Response
import com.orhanobut.hawk.Hawk
import kotlinx.android.synthetic.main.activity_chang_pwd.*
import zxm.android.driver.R
import zxm.android.driver.base.SyBaseActivity
import zxm.android.driver.config.http.API
import zxm.android.driver.config.http.HoBaseResponse
import zxm.android.driver.config.http.HoCallback
import zxm.android.driver.config.http.OkgoNet
import zxm.android.driver.util.AcManager
import zxm.android.driver.util.CountDownTimerUtil
import zxm.android.driver.util.DialogUtil
import zxm.android.driver.util.RegularUtils

/**
 * 找回/修改密码
 */
class ChangPwdActivity : SyBaseActivity() {

    private var countDownTimerUtil: CountDownTimerUtil? = null
    var mLoadingDialog: Dialog? = null
    /**
     * Mode flag: 1 uses the forgot-password title and success toast, 2 the change-password ones.
     * initConfig reads it from the "from" extra with default 0, and 0 sets neither title nor
     * toast.
     */
    private var from: Int = 1
    /**
     * Stays empty until an SMS request succeeds. login refuses to submit while it is empty, even
     * when a code has been typed.
     */
    private var captchaId: String = ""


    override fun initConfig() {
        val titleBar = findViewById<TitleBar>(R.id.titleBar)
        immersive(titleBar)
        // The countdown runs 60000 ms in total and ticks every 1000 ms, bound to the send-code
        // view.
        countDownTimerUtil = CountDownTimerUtil(verification_code_tv, 60000L, 1000)

        var phone = intent.getStringExtra("phone")
        phone_et.setText(phone)
        from = intent.getIntExtra("from",0)

        if (from == 1) {
            findViewById<TitleBar>(R.id.titleBar).setTitle("忘记密码")
        }
        if (from == 2) {
            findViewById<TitleBar>(R.id.titleBar).setTitle("修改密码")
        }

        // 点击发送验证码
        val requst1 = SendSMSRequst(object : SendSMSRequst.CallBack {
            override fun handleSuccess(captchaId: String) {
                this@ChangPwdActivity.captchaId = captchaId
            }

            override fun onErrorResponse(err: String) {
                // On a failed request the countdown is ended at once instead of running the full
                // 60 seconds.
                countDownTimerUtil!!.onFinish()
            }

            override fun onStart() {
                // The countdown starts when the request starts, before any reply.
                countDownTimerUtil!!.start()
            }

            override fun onFinish() {
            }
        })

        verification_code_tv.setOnClickListener {

            val phone = phone_et.text.toString()

            // An empty number and a number failing RegularUtils.isPhoneNumber show the same toast.
            if (phone.isEmpty()) {
                ToastUtils.show("请输入正确的手机号")
                return@setOnClickListener
            }

            if (!RegularUtils.isPhoneNumber(phone)) {
                ToastUtils.show("请输入正确的手机号")
                return@setOnClickListener
            }

            requst1.doSms(phone)
        }

        // 登陆
        sub_login_tv.setOnClickListener {
            login()
        }

        titleBar.setOnTitleBarListener(object : OnTitleBarListener{
            override fun onLeftClick(v: View?) {
                finish()
            }

            override fun onTitleClick(v: View?) {
            }

            override fun onRightClick(v: View?) {
            }
        })
        // The dialog is created at the end of initConfig, and login calls it through ?. so a null
        // dialog is skipped.
        mLoadingDialog = DialogUtil.createAVLoadingDialog(this, "提交中", "提交中")

    }

    private fun login() {

        val phone = phone_et.text.toString().trim()
        val pwd1 = pwd_et.text.toString().trim()
        val pwd2 = pwd_et2.text.toString().trim()

        // Checks run in a fixed order: length, match, phone, code, captchaId. The first failure
        // shows its toast and returns. For example, "12345" typed in both fields fails here even
        // though the two fields match.
        if (pwd1.length < 6) {
            ToastUtils.show("密码至少输入6位,请重新输入")
            return
        }

        if (pwd1 != pwd2) {
            ToastUtils.show("新旧密码不一致,请重新输入")
            return
        }

        if (phone.isEmpty()) {
            ToastUtils.show("请输入正确的手机号")
            return
        }

        if (!RegularUtils.isPhoneNumber(phone)) {
            ToastUtils.show("请输入正确的手机号")
            return
        }

        val code = verification_code_et.text.toString().trim()
        if (code.isEmpty()) {
            ToastUtils.show("请输入验证码")
            return
        }

        if (captchaId.isEmpty()) {
            ToastUtils.show("请输入验证码")
            return
        }

        // confirmPassword is pwd2, which equals pwd1 once the checks have passed.
        val map = HashMap<String, String>()
        map["phoneNumber"] = phone
        map["password"] = pwd1
        map["confirmPassword"] = pwd2
        map["captchaId"] = captchaId
        map["captcha"] = code

        val toJson = GsonUtils.toJson(map)
        mLoadingDialog?.show()
        OkgoNet.instance.post(
            API.modifyPassword,
            toJson, object : HoCallback<Any?>() {
                override fun handleSuccess(json: String, response: HoBaseResponse<Any?>) {

                    if (from == 1) {
                        ToastUtils.show("找回密码成功")
                    }

                    if (from == 2) {
                        ToastUtils.show("修改密码成功")
                    }
                    // Removing the saved login object and closing every tracked activity leaves
                    // only the new login screen, so the user must sign in again.
                    Hawk.delete("DriverloginVo")
                    AcManager.getAcitivityManager().finishAllActivity()
                    val intent = Intent(this@ChangPwdActivity, DriverLoginActivity::class.java)
                    startActivity(intent)
                    finish()
                }

                override fun onErrorResponse(err: String) {
                    // Both error paths show the same errtisp text.
                    ToastUtils.show(errtisp)
                }

                override fun onError(response: Response<String>?) {
                    super.onError(response)
                    ToastUtils.show(errtisp)
                }

                override fun onFinish() {
                    super.onFinish()
                    // Dismisses the loading dialog that was shown before the post.
                    mLoadingDialog?.dismiss()
                }
            })
    }


    override fun getLayout(): Int = R.layout.activity_chang_pwd

}
