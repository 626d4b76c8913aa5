/*
 * Screen for setting a new password after phone verification. Tapping the verification-code view
 * asks SendSMSRequst for a code, and its success callback stores the returned id in captchaId. The
 * submit view runs login, which checks the inputs and posts both passwords with that id and the
 * typed code as JSON. The intent's "phone" extra pre-fills the phone field, and its "from" extra,
 * 1 or 2, picks both the title and the success toast.
 */
package zxm.android.driver.driver

import android.app.Dialog
import android.view.View
import com.hjq.bar.OnTitleBarListener
import com.hjq.toast.ToastUtils
import kotlinx.android.synthetic.main.activity_chang_pwd.*
import zxm.android.driver.R
import zxm.android.driver.base.SyBaseActivity
import zxm.android.driver.company.login.SendSMSRequst
import zxm.android.driver.config.http.API
import zxm.android.driver.config.http.HoBaseResponse
import zxm.android.driver.config.http.HoCallback
import zxm.android.driver.config.http.OkgoNet
import zxm.android.driver.util.CountDownTimerUtil
import zxm.android.driver.util.RegularUtils
import zxm.util.DialogUtil
import zxm.util.GsonUtil

class ChangPwdActivity : SyBaseActivity() {

    /**
     * Built in initConfig around verification_code_tv with 60000 and 1000. SendSMSRequst's onStart
     * starts it, and an error response calls its onFinish.
     */
    private var countDownTimerUtil: CountDownTimerUtil? = null

    var mLoadingDialog: Dialog? = null

    /**
     * Read from the intent with 0 as the default; only 1 and 2 set a title and a success toast, so
     * any other value keeps the layout title and finishes without a toast.
     */
    private var from = 1

    /**
     * Stays empty until an SMS request succeeds, and login refuses to submit while it is empty, so
     * a code must be requested on this screen first.
     */
    private var captchaId = ""


    override fun initConfig() {
        mImmersionBar
                ?.statusBarDarkFont(true, 0.2f)
                ?.statusBarView(top_view)
                ?.init()

        countDownTimerUtil = CountDownTimerUtil(verification_code_tv, 60000, 1000)

        //set titleBar
        setLeftIconSize(titleBar)

        val phone = intent.getStringExtra("phone")
        phone_et.setText(phone)

        from = intent.getIntExtra("from",0)
        if(from == 1){
            titleBar.setTitle("\u5fd8\u8bb0\u5bc6\u7801")
        }
        if(from == 2){
            titleBar.setTitle("\u4fee\u6539\u5bc6\u7801")
        }


        // One request object is built here and reused for every tap on the code view; each success
        // overwrites captchaId, so the newest id is the one sent.
        val sendSMSRequst = SendSMSRequst(object: SendSMSRequst.CallBack {
            override fun handleSuccess(eid: String) {
                captchaId = eid
            }

            override fun onStart() {
                countDownTimerUtil!!.start()
            }

            override fun onFinish() {

            }

            override fun onErrorResponse(err: String) {
                countDownTimerUtil!!.onFinish()
            }

        })

        // Validates the current field text rather than the intent extra, so a phone number the
        // user has edited is the one that receives the code.
        verification_code_tv.setOnClickListener {
            val phone2 = phone_et.text.toString()
            if (phone2.isEmpty() || !RegularUtils.isPhoneNumber(phone2)) {
                ToastUtils.show("\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u624b\u673a\u53f7")

            } else {
                sendSMSRequst.doSms(phone2)
            }
        }


        sub_login_tv.setOnClickListener {
            login()
        }


        titleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(v: View?) {
                finish()
            }

            override fun onRightClick(v: View?) {
            }

            override fun onTitleClick(v: View?) {
            }
        })

        mLoadingDialog = DialogUtil.createAVLoadingDialog(this, "\u63d0\u4ea4\u4e2d", "\u63d0\u4ea4\u4e2d") // 加载框

    }

    /**
     * Checks stop at the first failure and show a toast. They run in order: password of at least 6
     * characters after trimming ("12345" fails), both password fields equal, a valid phone, a
     * non-empty typed code, then a stored captchaId.
     */
    private fun login() {
        val originPhone = phone_et.text.toString().trim()
        val pwd = pwd_et.text.trim().toString()
        val newpwd = pwd_et2.text.trim().toString()


        if (pwd.length < 6) {
            ToastUtils.show("\u5bc6\u7801\u81f3\u5c11\u8f93\u51656\u4f4d,\u8bf7\u91cd\u65b0\u8f93\u5165")
            return
        }

        if (pwd != newpwd) {
            ToastUtils.show("\u65b0\u65e7\u5bc6\u7801\u4e0d\u4e00\u81f4,\u8bf7\u91cd\u65b0\u8f93\u5165")
            return
        }

        if (originPhone.isEmpty() || !RegularUtils.isPhoneNumber(originPhone)) {
            ToastUtils.show("\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u624b\u673a\u53f7")
            return
        }

        val captcha = verification_code_et.text.toString().trim()
        if (captcha.isEmpty()) {
            ToastUtils.show("\u8bf7\u8f93\u5165\u9a8c\u8bc1\u7801")
            return
        }

        if(captchaId.isEmpty()){
            ToastUtils.show("\u8bf7\u8f93\u5165\u9a8c\u8bc1\u7801")
            return
        }

        val map = HashMap<String, String>()
        map["password"] = pwd
        // Keys are sent exactly as written, including the casing of confirMpassword.
        map["confirMpassword"] = newpwd
        map["captchaId"] = captchaId
        map["captcha"] = captcha

        val json: String = GsonUtil.toJson(map)


        // Shown only after every check has passed, so a rejected input never opens the dialog.
        mLoadingDialog?.show()

        OkgoNet.getInstance().post(API.getModifyPassword(), json, object : HoCallback<Any>() {

            override fun handleSuccess(json: String, response: HoBaseResponse<Any>) {
                if(from == 1){
                    ToastUtils.show("\u627e\u56de\u5bc6\u7801\u6210\u529f")
                }
                if(from == 2){
                    ToastUtils.show("\u4fee\u6539\u5bc6\u7801\u6210\u529f")
                }
                // The screen closes only on success; after a failure the user stays here with the
                // inputs kept.
                finish()
            }

            override fun onErrorResponse(err: String) {

                // This handler and onError both show the shared HoCallback.errtisp text, not the
                // err argument.
                ToastUtils.show(HoCallback.errtisp)
            }

            override fun onFinish() {
                super.onFinish()
                // The dialog is closed here rather than in the success or error handlers.
                mLoadingDialog?.dismiss()
            }

            override fun onError(response: com.lzy.okgo.model.Response<String>?) {
                super.onError(response)
                ToastUtils.show(HoCallback.errtisp)
            }
        })
    }

    override fun getLayout(): Int {
        return R.layout.activity_chang_pwd
    }
}
