/*
 * Turns each OkGo response into a String, reads it as a JSON envelope with code, message, paging
 * fields and body, and fills a HoBaseResponse for the subclass. convertResponse logs and closes
 * the raw response. onSuccess, which is also reached from cached responses, sends code "1" to
 * handleSuccess, sends other codes to a toast plus onErrorResponse, and sends empty bodies or bad
 * JSON to onError. onError separates connection failures from other errors and may clear the
 * stored login and open the login screen. The companion fields errtisp and userstatus are shared
 * by every instance, and clearCarche resets them.
 */
package zxm.android.driver.config.http

import android.content.Intent
import android.text.TextUtils

import com.hjq.toast.ToastUtils
import com.lzy.okgo.callback.AbsCallback
import com.lzy.okgo.convert.StringConvert
import com.lzy.okgo.exception.HttpException
import com.lzy.okgo.exception.OkGoException
import com.lzy.okgo.model.Response
import com.lzy.okgo.request.base.Request
import com.orhanobut.hawk.Hawk
import com.orhanobut.logger.Logger

import java.lang.reflect.ParameterizedType

import org.json.JSONException
import org.json.JSONObject

import updatelibrary.utils.NetWorkUtils

import zxm.android.driver.config.MyApplication
import zxm.android.driver.config.UserPref
import zxm.android.driver.util.AcManager
import zxm.android.driver.util.MyGsonUtil

/**
 * 网络请求回调基类，解析返回数据
 */
abstract class HoCallback<T> : AbsCallback<String> {

    /**
     * When true, body is left unparsed and the raw body text is handed over in dataStr.
     */
    private var isString: Boolean = false // 直接返回String类型
    var isHttpException: Boolean = false
    /**
     * Copied into every HoBaseResponse built here, so one callback class can tell apart the kind
     * of request it serves.
     */
    private var type = 0
    /**
     * This field is lateinit, so each constructor must assign it before convertResponse runs.
     */
    private lateinit var convert: StringConvert // 默认将返回的数据交给String解析，之后用户自己处理

    /**
     * The default constructor leaves type at 0 and isString false.
     */
    constructor() {
        val type = javaClass.genericSuperclass
        if (type is ParameterizedType) {
            val arg = type.actualTypeArguments[0]
        }
        convert = StringConvert()
    }

    constructor(type: Int) {
        this.type = type
        convert = StringConvert()
    }

    constructor(isString: Boolean) {
        this.isString = isString
        convert = StringConvert()
    }

    constructor(type: Int, isString: Boolean) {
        this.isString = isString
        this.type = type
        convert = StringConvert()
    }

    /**
     * A no-argument hook for subclasses, called from the OkGo onStart override.
     */
    open fun onStart() {}

    /**
     * Cached responses take the same parsing path as network ones.
     */
    override fun onCacheSuccess(response: Response<String>?) {
        onSuccess(response)
    }

    override fun onSuccess(success: Response<String>?) {
        if (success != null) {
            val json = success.body()
            // An empty body becomes an OkGoException and goes through onError, so subclasses see
            // it as a failure.
            if (TextUtils.isEmpty(json)) {
                success.exception = OkGoException("no data")
                onError(success)
                return
            }
            isHttpException = false
            try {
                val jo = JSONObject(json)
                // A JSON object with no code field is not treated as an envelope and falls to the
                // last else branch.
                if (!jo.isNull("code")) {
                    val baseResponse = HoBaseResponse<T>()
                    baseResponse.type = type
                    val code = jo.optString("code")
                    val msg = jo.optString("message")


                    baseResponse.code = code
                    baseResponse.msg = msg
                    // optInt yields 0 when a field is missing, so a response without paging
                    // reports total, pageNum and pageSize of 0.
                    baseResponse.total = jo.optInt("total")
                    baseResponse.pageNum = jo.optInt("pageNum")
                    baseResponse.pageSize = jo.optInt("pageSize")
                    // Only the text "1" counts as success; code is compared as a string here but
                    // as an int below.
                    if (code == "1") {
                        val dataObjectStr = jo.optString("body")
                        // An empty body or a String-mode callback skips Gson, leaving body null
                        // and the text in dataStr.
                        if (TextUtils.isEmpty(dataObjectStr) || isString) {
                            baseResponse.dataStr = dataObjectStr
                            handleSuccess(json, baseResponse)  // 请求成功的回调
                        } else {
                            // 按泛型类型解析body
                            val types = javaClass.genericSuperclass
                            // Reads T from the subclass's declared supertype; for example, object
                            // : HoCallback<List<String>>() yields List<String>. The subclass must
                            // name a concrete type argument for this to resolve.
                            if (types is ParameterizedType) {
                                val args = types.actualTypeArguments
                                baseResponse.body = MyGsonUtil.fromJson(dataObjectStr, args[0])
                                handleSuccess(json, baseResponse)  // 请求成功的回调
                            }
                        }
                    } else {
                        // For these three codes the message is shown, the stored login key is
                        // deleted and the login screen is started unless it is already the current
                        // activity; any other code only shows the message.
                        when (jo.optInt("code")) {
                            1000000 -> {
                                com.hjq.toast.ToastUtils.show(msg)
                                if (AcManager.getAcitivityManager().currentActivity().javaClass.name != loginActivity) {
                                    val intent = Intent().setClassName(MyApplication.INSTANCE!!, loginActivity)
                                    Hawk.delete(UserPref.loginKey())
                                    // NEW_TASK is required because the intent is started from the
                                    // application context rather than from an Activity.
                                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
                                    MyApplication.INSTANCE?.startActivity(intent)
                                }
                            }
                            1000001 -> {
                                com.hjq.toast.ToastUtils.show(msg)
                                if (AcManager.getAcitivityManager().currentActivity().javaClass.name != loginActivity) {
                                    val intent = Intent().setClassName(MyApplication.INSTANCE!!, loginActivity)
                                    Hawk.delete(UserPref.loginKey())
                                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
                                    MyApplication.INSTANCE?.startActivity(intent)
                                }
                            }
                            1000028 -> {
                                com.hjq.toast.ToastUtils.show(msg)
                                if (AcManager.getAcitivityManager().currentActivity().javaClass.name != loginActivity) {
                                    val intent = Intent().setClassName(MyApplication.INSTANCE!!, loginActivity)
                                    Hawk.delete(UserPref.loginKey())
                                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
                                    MyApplication.INSTANCE?.startActivity(intent)
                                }
                            }
                            else -> {
                                com.hjq.toast.ToastUtils.show(msg)
                            }
                        }
                        // A code of 401 sets the shared userstatus flag to false, and it stays
                        // false until clearCarche.
                        if (jo.optInt("code") == 401) {
                            if (userstatus) {
                                userstatus = false
                            }
                        }

                        // handleError stores msg in the shared errtisp before the subclass's
                        // onErrorResponse runs.
                        handleError(msg)  // 请求失败的回调
                        onErrorResponse(msg)
                    }
                } else {
                    // Such a response is passed on as a success with a HoBaseResponse holding only
                    // defaults, so callers must read json themselves.
                    val baseResponse = HoBaseResponse<T>()
                    handleSuccess(json, baseResponse)  // 请求成功的回调
                }
            } catch (e: JSONException) {
                // The JSONException is attached to the response, so onError reports its message.
                success.exception = e
                onError(success)
            }
        }
    }

    private fun handleError(msg: String) {
        errtisp = msg
    }

    abstract fun handleSuccess(json: String, response: HoBaseResponse<T>)
    abstract fun onErrorResponse(err: String)

    //错误数据处理
    override fun onError(error: Response<String>?) {
        super.onError(error)
        // A missing exception or message is treated as a blank message.
        val msg = error?.exception?.localizedMessage ?: ""
        // This connection-failure branch always returns early, and the subclass's onErrorResponse
        // is not called for it.
        if (msg.contains("Failed to connect to /")) {
            val networkType = NetWorkUtils.getCurrentNetType(MyApplication.INSTANCE!!.applicationContext)
            // The network type is compared with the text "null" as well as checked for null or
            // empty; any of these means no connection, and then only a toast is shown.
            if ("null" == networkType || networkType.isNullOrEmpty()) {
                ToastUtils.show("网络断开,请重连")
                return
            } else {
                // Otherwise errtisp is cleared, a maintenance toast is shown, and the session is
                // dropped below.
                errtisp = ""
                ToastUtils.show("服务器正在维护,请稍后使用。")
            }
            if (AcManager.getAcitivityManager().currentActivity().javaClass.name != loginActivity) {
                val intent = Intent().setClassName(MyApplication.INSTANCE!!, loginActivity)
                Hawk.delete(UserPref.loginKey())
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
                MyApplication.INSTANCE?.startActivity(intent)
            }
            return
        }
        // A blank message is replaced by "500", so subclasses always receive a non-empty string.
        if (msg.isBlank()) {
            onErrorResponse("500")
        } else {
            onErrorResponse(msg)
        }
        //接口返回404或5xx时跳转登录页
        startActivity(error, msg)
    }

    /**
     * 接口返回404或5xx时跳转登录页
     */
    @Synchronized
    private fun startActivity(error: Response<String>?, msg: String) {
        // Only an HttpException whose message exactly matches this 404-or-5xx text sends the user
        // to login; other HTTP errors stop after onErrorResponse.
        if (error?.exception is HttpException) {
            if ("network error! http response code is 404 or 5xx!" == msg) {
                if (AcManager.getAcitivityManager().currentActivity().javaClass.name != loginActivity) {
                    val intent = Intent().setClassName(MyApplication.INSTANCE!!, loginActivity)
                    Hawk.delete(UserPref.loginKey())
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
                    MyApplication.INSTANCE?.startActivity(intent)
                }
            }
        }
    }

    /**
     * Called by OkGo before onSuccess; the body is read fully into a String first, so the response
     * can be closed here.
     */
    override fun convertResponse(response: okhttp3.Response): String {
        val url = response.request().url()
        val json = convert.convertResponse(response)
        Logger.e("url  $url")
        Logger.e("json  $json")
        response.close()
        return json
    }

    override fun onStart(request: Request<String, out Request<*, *>>?) {
        // OkGo's own start handling runs first, then the subclass hook.
        super.onStart(request)
        onStart()
    }


    companion object {
        /** The login screen of the mode in use: the driver mode's or the company app's (named, as it reaches the whole app). */
        private val loginActivity: String
            get() = if (MyApplication.appVersion == 2) "zxm.android.driver.driver.DriverLoginActivity" else "zxm.android.driver.company.login.SyLoginActivity"
        /**
         * Holds the last failure message from onSuccess and is shared across all callbacks.
         */
        var errtisp = ""
        var userstatus = true
        /**
         * Restores both shared fields to their starting values.
         */
        fun clearCarche() {
            errtisp = ""
            userstatus = true
        }
    }

}
