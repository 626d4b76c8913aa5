/*
 * Sets up shared services once per process. Multidex is installed before onCreate. onCreate then
 * stores this object as the global instance and configures the OkGo HTTP client, logging, toasts,
 * key-value storage, Joda time, in-app updates, pull-to-refresh defaults and other utility
 * libraries. The object also listens to its own activity lifecycle: each activity is added to
 * AcManager when created and removed when destroyed, which keeps that registry matched to live
 * activities. INSTANCE is set only in onCreate, so APP returns null before that point.
 */
package zxm.android.driver

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle

import androidx.multidex.MultiDex

import com.blankj.utilcode.util.Utils
import com.hjq.toast.ToastUtils
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.HttpHeaders
import com.orhanobut.hawk.Hawk
import com.orhanobut.logger.AndroidLogAdapter
import com.orhanobut.logger.Logger
import com.orhanobut.logger.PrettyFormatStrategy
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout

import java.util.concurrent.TimeUnit
import java.util.logging.Level

import net.danlew.android.joda.JodaTimeAndroid

import okhttp3.OkHttpClient

import rx_activity_result2.RxActivityResult

import updatelibrary.model.UpdateConfig
import updatelibrary.utils.AppUpdateUtils

import zxm.android.driver.config.http.MyHttpLoggingInterceptor
import zxm.android.driver.update.utils.OkHttp3Connection
import zxm.android.driver.util.AcManager

class MyApplication : Application(),Application.ActivityLifecycleCallbacks {
    companion object {
       var INSTANCE: MyApplication? = null
        val APP: MyApplication?
            get() = INSTANCE
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // MultiDex.install belongs in attachBaseContext, after super, so that classes in secondary
        // dex files can load before onCreate runs.
        MultiDex.install(this)
    }

    override fun onCreate() {
        super.onCreate()
        // The callbacks are delivered to this same object; only onActivityCreated and
        // onActivityDestroyed do any work.
        registerActivityLifecycleCallbacks(this)
        INSTANCE=this
        initOkgo()

        // Logger output drops thread info and uses the same tag that initOkgo gives the HTTP
        // logging interceptor, so both logs share one tag.
        val formatStrategy=PrettyFormatStrategy.newBuilder()
            .showThreadInfo(false)
            .tag("530")
            .build()

        Logger.addLogAdapter(AndroidLogAdapter(formatStrategy))
        ToastUtils.init(this)
        Hawk.init(this).build()
        JodaTimeAndroid.init(this);

        initAppUpdateUtils()
        RxActivityResult.register(this)
        Utils.init(this)
    }
    /**
     * These client options serve only update downloads: 30-second connect, read and write
     * timeouts, with retry on connection failure. The unbuilt builder is passed to
     * OkHttp3Connection.Creator.
     */
    private fun initAppUpdateUtils() {
        val builder = OkHttpClient.Builder()
        builder
            .connectTimeout(30000L, TimeUnit.MILLISECONDS)
            .readTimeout(30000L, TimeUnit.MILLISECONDS)
            .writeTimeout(30000L, TimeUnit.MILLISECONDS)
            .retryOnConnectionFailure(true)
        val config = UpdateConfig()
            .setDebug(true)
            .setDataSourceType(10)
            .setShowNotification(true)
            .setNotificationIconRes(R.mipmap.logo)
            .setUiThemeType(307)
            .setAutoDownloadBackground(false)
            .setNeedFileMD5Check(false)
            .setCustomDownloadConnectionCreator(OkHttp3Connection.Creator(builder)) //自定义下载的Connection
        AppUpdateUtils.init(this, config)
        AppUpdateUtils.getInstance().clearAllData()
        // The refresh-layout defaults are set only from here, so they depend on initAppUpdateUtils
        // being called.
        initSmartRefreshLayout()
    }

    fun initSmartRefreshLayout() {
        // The default creators are static, so they apply to every SmartRefreshLayout created after
        // this call. The header creator also sets the layout's primary colors.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator { context, layout ->
            layout.setPrimaryColorsId(R.color.transparent, R.color.gray)
            ClassicsHeader(context)
        }
        // The footer's drawable size is 20. The layout argument is not used.
        SmartRefreshLayout.setDefaultRefreshFooterCreator { context, _ ->
            ClassicsFooter(context).setDrawableSize(20f)
        }
    }

    private val APP_ID = "YOUR_WECHAT_APP_ID"

    /**
     * Builds the global OkGo client. It logs full request and response bodies at INFO level and
     * allows 60 seconds (60000 ms) each for connect, read and write, twice the 30 seconds used by
     * the update client.
     */
    private fun initOkgo() {
        val builder = OkHttpClient.Builder()

        val loggingInterceptor =
            MyHttpLoggingInterceptor("530")
        loggingInterceptor.setPrintLevel(MyHttpLoggingInterceptor.Level.BODY)
        loggingInterceptor.setColorLevel(Level.INFO)
        builder.addInterceptor(loggingInterceptor)

        //超时时间设置，60秒
        builder.readTimeout(60000, TimeUnit.MILLISECONDS) //全局的读取超时时间
        builder.writeTimeout(60000, TimeUnit.MILLISECONDS) //全局的写入超时时间
        builder.connectTimeout(60000, TimeUnit.MILLISECONDS) //全局的连接超时时间

        val headers = HttpHeaders()
        // Every OkGo request made through this client carries this form-encoded content type as a
        // common header.
        headers.put("Content-Type", "application/x-www-form-urlencoded")
        // The same chain installs the built client, sets OkGo to retry a failed request 3 times,
        // and adds the common headers.
        OkGo.getInstance().init(this)
            .setOkHttpClient(builder.build())
            .setRetryCount(3) //设置重连次数
            .addCommonHeaders(headers) //设置全局公共头
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // Each new activity is added here and removed in onActivityDestroyed, so the two calls
        // must stay paired.
        AcManager.getAcitivityManager().addActivity(activity)
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {

    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

    }

    override fun onActivityDestroyed(activity: Activity) {
        // Without this removal, destroyed activities would stay in AcManager's registry.
        AcManager.getAcitivityManager().removeActivity(activity)
    }
}
