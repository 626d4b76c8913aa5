/*
 * App Startup initializer with no dependencies that sets up the app's libraries at launch. It
 * configures the OkGo HTTP client with body logging, 60-second timeouts, three retries and a
 * form-urlencoded common header. It also sets up toasts, Hawk storage, JodaTime and AutoSize
 * fragment adaptation. The update library gets its own OkHttp client with 30-second timeouts.
 */
package zxm.android.driver.config

import android.app.Application
import android.content.Context

import androidx.startup.Initializer

import com.hjq.toast.ToastUtils
import com.lzy.okgo.OkGo
import com.lzy.okgo.interceptor.HttpLoggingInterceptor
import com.lzy.okgo.model.HttpHeaders
import com.orhanobut.hawk.Hawk

import java.util.concurrent.TimeUnit
import java.util.logging.Level

import me.jessyan.autosize.AutoSizeConfig

import net.danlew.android.joda.JodaTimeAndroid

import okhttp3.OkHttpClient

import updatelibrary.model.UpdateConfig
import updatelibrary.utils.AppUpdateUtils

import zxm.android.driver.R
import zxm.android.driver.update.utils.OkHttp3Connection
import zxm.android.driver.util.LogUtil

class SdkInitializer :  Initializer<Unit> {

    override fun create(context: Context) {
        // OkGo, ToastUtils and AppUpdateUtils take an Application, so the application context is
        // cast here.
        val application = context.applicationContext as Application
        OkGo.getInstance().init(application)
        initOkgo(context)
        ToastUtils.init(application)
        // build() must finish before any Hawk get or put elsewhere in the app.
        Hawk.init(context).build()
        // JodaTime初始化
        JodaTimeAndroid.init(context)
        //应用更新初始化
        initAppUpdateUtils(context)
        //屏幕适配初始化
        AutoSizeConfig.getInstance().setCustomFragment(true)
        LogUtil.i("SdkInitializer 开始初始化")
    }

    /**
     * An empty list means App Startup does not have to run any other initializer before this one.
     */
    override fun dependencies(): List<Class<out Initializer<*>>> {
       return emptyList()
    }
    //okgo初始化
    private fun initOkgo(context: Context) {
        val builder = OkHttpClient.Builder()
        val loggingInterceptor = HttpLoggingInterceptor("530")
        // BODY logs headers and full request and response bodies, at INFO level.
        loggingInterceptor.setPrintLevel(HttpLoggingInterceptor.Level.BODY)
        loggingInterceptor.setColorLevel(Level.INFO)
        builder.addInterceptor(loggingInterceptor)
        //全局的读取超时时间 60 秒
        builder.readTimeout(60000, TimeUnit.MILLISECONDS)
        //全局的写入超时时间 60 秒
        builder.writeTimeout(60000, TimeUnit.MILLISECONDS)
        //全局的连接超时时间 60 秒
        builder.connectTimeout(60000, TimeUnit.MILLISECONDS)
        val headers = HttpHeaders()
        // Added as a common header, so every OkGo request is sent form-encoded unless it overrides
        // this.
        headers.put("Content-Type", "application/x-www-form-urlencoded")
        // The built client replaces OkGo's default one. A failed request is retried up to three
        // times.
        OkGo.getInstance().init(context as Application)
            .setOkHttpClient(builder.build())
            .setRetryCount(3)
            .addCommonHeaders(headers)
    }
    //初始化 升级更新
    private fun initAppUpdateUtils(context: Context) {
        val builder: OkHttpClient.Builder = OkHttpClient.Builder()
        // Used only for update downloads. It is separate from OkGo's client, so these timeouts do
        // not affect API calls.
        builder.connectTimeout(30 * 1000L, TimeUnit.MILLISECONDS)
            .readTimeout(30 * 1000L, TimeUnit.MILLISECONDS)
            .writeTimeout(30 * 1000L, TimeUnit.MILLISECONDS)
            .retryOnConnectionFailure(true)
        // Turns off the MD5 check on downloaded files and automatic background download, and shows
        // download progress as a notification.
        val config: UpdateConfig = UpdateConfig()
            .setDebug(true)
            .setDataSourceType(10)
            .setShowNotification(true)
            .setNotificationIconRes(R.mipmap.logo) //设置通知栏的图标
            .setUiThemeType(307)
            .setAutoDownloadBackground(false)
            .setNeedFileMD5Check(false)
            .setCustomDownloadConnectionCreator(OkHttp3Connection.Creator(builder))
        AppUpdateUtils.init(context as Application, config)
        // Called right after init, so update data the library kept from earlier runs is cleared at
        // each startup.
        AppUpdateUtils.getInstance().clearAllData()
    }
}
