package zxm.android.driver.config

import com.orhanobut.hawk.Hawk
import zxm.android.driver.company.login.LoginVo

/**
 * The login of the mode in use: the company app's (Hawk "loginVo") or, once the driver mode has
 * started (MyApplication.appVersion 2), the driver's (Hawk "DriverloginVo").
 */
object UserPref {
    @JvmStatic
    fun loginKey(): String = if (MyApplication.appVersion == 2) "DriverloginVo" else "loginVo"

    /** The token that requests carry; empty when nobody is logged in. */
    @JvmStatic
    fun getToken(): String = Hawk.get<LoginVo>(loginKey())?.token ?: ""
}
