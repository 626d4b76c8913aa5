/*
 * Requests an SMS verification code for one phone number and relays the outcome to the CallBack
 * given in the constructor. doSms builds a JSON body and posts it through OkgoNet. The anonymous
 * HoCallback shows toasts and forwards every lifecycle event, passing back only the captchaId on
 * success.
 */
package zxm.android.driver.company.login

import com.hjq.toast.ToastUtils
import zxm.android.driver.config.http.HoBaseResponse
import zxm.android.driver.config.http.HoCallback
import zxm.android.driver.config.http.OkgoNet
import zxm.util.GsonUtil

class SendSMSRequst(var mCallBack: CallBack) {
    fun doSms(phoneMobile: String) {
        val map = HashMap<String, String>()
        // The body becomes {"phoneNumber": phoneMobile}, and the number is sent as given, with no
        // format check here.
        map["phoneNumber"] = phoneMobile
        val json = GsonUtil.toJson(map)
        OkgoNet.getInstance().post("http://203.0.113.10:8080/car/message/auth/sendSMS", json,
                object : HoCallback<SMSModel>() {
                    override fun handleSuccess(json: String, response: HoBaseResponse<SMSModel>) {
                        ToastUtils.show("短信已发送，注意查收")
                        // This cast throws if body is null or of another type, and then the
                        // caller's handleSuccess is never reached.
                        val model = response.body as SMSModel
                        mCallBack.handleSuccess(model.captchaId)
                    }

                    override fun onErrorResponse(err: String) {
                        ToastUtils.show(errtisp)
                        mCallBack.onErrorResponse(err)
                    }

                    // In both onStart and onFinish, super runs first, so HoCallback's own handling
                    // comes before the caller's.
                    public override fun onStart() {
                        super.onStart()
                        mCallBack.onStart()
                    }

                    override fun onFinish() {
                        super.onFinish()
                        mCallBack.onFinish()
                    }
                })
    }

    interface CallBack {
        fun handleSuccess(captchaId: String)
        fun onStart()
        fun onFinish()
        fun onErrorResponse(err: String)
    }
}
