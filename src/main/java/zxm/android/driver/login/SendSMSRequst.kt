/*
 * Requests an SMS verification code for one phone number and reports progress to the caller
 * through CallBack. doSms posts the number as JSON, and the network callbacks forward start,
 * finish and error to mCallBack. On success a toast confirms the send and the captchaId from the
 * SMSModel body is passed on. Each doSms call makes a new, independent request that reports to the
 * same callback.
 */
package zxm.android.driver.login

import com.blankj.utilcode.util.GsonUtils
import com.hjq.toast.ToastUtils

import zxm.android.driver.config.http.HoBaseResponse
import zxm.android.driver.config.http.HoCallback
import zxm.android.driver.config.http.OkgoNet

class SendSMSRequst(var mCallBack: CallBack) {
    //短信接口

    fun doSms(phoneMobile: String) {
        var param = HashMap<String, String>()
        param["phoneNumber"] = phoneMobile
        val paramJson = GsonUtils.toJson(param)
        OkgoNet.getInstance().post("https://api.dispatch.example:8080/driver/common/sendSMS", paramJson, object : HoCallback<SMSModel>() {
            override fun handleSuccess(
                json: String,
                response: HoBaseResponse<SMSModel>
            ) {
                ToastUtils.show("短信已发送，注意查收")
                // The body is cast to SMSModel to read the captcha id that the login request needs
                // later.
                val model = response.body as SMSModel
                val captchaId = model.getCaptchaId()
                mCallBack.handleSuccess(captchaId)
            }

            override fun onErrorResponse(err: String) {
                ToastUtils.show(getErrtisp())
                mCallBack.onErrorResponse(err)
            }

            override fun onStart() {
                super.onStart()
                mCallBack.onStart()
            }

            override fun onFinish() {
                super.onFinish()
                mCallBack.onFinish()
            }
        });

    }

    interface CallBack {
        fun handleSuccess(captchaId: String)
        fun onErrorResponse(err: String)
        fun onStart()
        fun onFinish()
    }
}
