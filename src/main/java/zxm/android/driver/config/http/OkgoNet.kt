/*
 * Wraps OkGo so each request carries a "token" header read from the stored login when the call is
 * made, then hands the raw String response to the given HoCallback. Overloads differ in method, in
 * body (form params, JSON string, JSON array or none) and in an optional tag that OkGo can cancel
 * requests by. postnothead is the one call sent without the header. Instances come from the lazily
 * created singleton in the companion.
 */
package zxm.android.driver.config.http

import com.lzy.okgo.OkGo
import com.lzy.okgo.model.HttpParams
import com.orhanobut.hawk.Hawk
import org.json.JSONArray
import zxm.android.driver.company.login.LoginVo
import zxm.android.driver.config.UserPref

class OkgoNet private constructor() {
    private val mTokenName: String = "token"


    /**
     * Looks the login up on every call, so a newly saved login applies to the next request; with
     * none stored, the header is sent with an empty value.
     */
    fun getToken(): String {
        val info = Hawk.get<LoginVo>(UserPref.loginKey())
        info?.let { return info.token }
        return ""
    }


    fun <T> post(url: String, httpParams: HttpParams, hoCallback: HoCallback<T>) {
        OkGo.post<String>(url).headers(mTokenName, getToken()).params(httpParams).execute(hoCallback)

    }

    fun <T> post(
        url: String,
        httpParams: HttpParams,
        tag: String,
        hoCallback: HoCallback<T>
    ) {

        OkGo.post<String>(url)
            .tag(tag)
            .headers(mTokenName, getToken())
            .params(httpParams)
            .execute(hoCallback)

    }

    fun <T> postImage(
        url: String,
        httpParams: HttpParams,
        hoCallback: HoCallback<T>
    ) {
        // Every image upload shares the fixed "picture" tag, so they can be cancelled as a group.
        OkGo.post<String>(url)
            .tag("picture")
            .headers(mTokenName, getToken())
            .params(httpParams)
            .execute(hoCallback)

    }

    fun <T> get(url: String, httpParams: HttpParams, hoCallback: HoCallback<T>) {
        OkGo.get<String>(url).headers(mTokenName, getToken()).params(httpParams).execute(hoCallback)

    }

    fun <T> get(url: String, hoCallback: HoCallback<T>) {
        OkGo.get<String>(url).headers(mTokenName, getToken()).execute(hoCallback)

    }

    fun <T> postnothead(url: String, httpParams: HttpParams, hoCallback: HoCallback<T>) {
        OkGo.post<String>(url).params(httpParams).execute(hoCallback)

    }


    fun <T> post(url: String, json: String, hoCallback: HoCallback<T>) {

        OkGo.post<String>(url).headers(mTokenName, getToken()).upJson(json).execute(hoCallback)

    }

    fun <T> post(url: String, json: String, tag: String, hoCallback: HoCallback<T>) {

        OkGo.post<String>(url).tag(tag).headers(mTokenName, getToken()).upJson(json).execute(hoCallback)

    }

    fun <T> postJsonArray(url: String, jsonArray: JSONArray, hoCallback: HoCallback<T>) {

        OkGo.post<String>(url).headers(mTokenName, getToken()).upJson(jsonArray).execute(hoCallback)

    }


    fun <T> post(url: String, hoCallback: HoCallback<T>) {

        OkGo.post<String>(url).headers(mTokenName, getToken()).execute(hoCallback)

    }

    companion object {

        private var single: OkgoNet? = null

        /**
         * Java callers use getInstance(); the JvmName below renames the property getter so its JVM
         * name does not clash with this method.
         */
        @JvmStatic
        fun getInstance() = instance

        @get:JvmName("instanceProp")
        val instance: OkgoNet
            get() {
                // Created on first access and then reused for every later call.
                if (single == null) {
                    single = OkgoNet()
                }
                return single as OkgoNet
            }
    }


}
