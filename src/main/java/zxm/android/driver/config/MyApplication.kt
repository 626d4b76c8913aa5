/*
 * Sets up process-wide services at app start, but only in the main process. It records itself as
 * the shared instance, configures OkGo's HTTP client, toasts, Hawk storage, Joda time, JPush,
 * location and the WeChat API, and then the update library with its own OkHttp builder. Both HTTP
 * setups add BackendUrlInterceptor, so OkGo requests and update downloads both pass through it. As
 * its own activity lifecycle listener, it adds each created activity to AcManager and removes it
 * when that activity is destroyed; the other lifecycle callbacks do nothing.
 */
package zxm.android.driver.config

import android.app.Activity
import android.app.Application
import android.os.Bundle
import cn.jpush.android.api.JPushInterface
import com.hjq.toast.ToastUtils
import com.lzy.okgo.OkGo
import com.lzy.okgo.interceptor.HttpLoggingInterceptor
import com.lzy.okgo.model.HttpHeaders
import com.orhanobut.hawk.Hawk
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import java.util.concurrent.TimeUnit
import java.util.logging.Level
import net.danlew.android.joda.JodaTimeAndroid
import okhttp3.OkHttpClient
import updatelibrary.model.UpdateConfig
import updatelibrary.utils.AppUpdateUtils
import zxm.android.driver.R
import zxm.android.driver.company.order.LocationUtils
import zxm.android.driver.config.http.BackendUrlInterceptor
import zxm.android.driver.update.utils.OkHttp3Connection
import zxm.android.driver.util.AcManager
import zxm.config.BaseApplication
import zxm.util.ProcessUtil

class MyApplication: BaseApplication(), Application.ActivityLifecycleCallbacks {

    companion object {
        /**
         * Assigned only in onCreate and only in the main process, so it stays null in other
         * processes and before onCreate runs.
         */
        var INSTANCE: MyApplication? = null
        /**
         * Reads INSTANCE on every access, so it is null whenever INSTANCE is.
         */
        val APP: MyApplication?
            get() = MyApplication.INSTANCE
        var appVersion:Int = 1
    }


    private val APP_ID: String = "YOUR_WECHAT_APP_ID" //替换为自己的APP_ID

    /**
     * Assigned in onCreate, so getIWXAPI returns null before that and in any non-main process.
     */
    private var api: IWXAPI? = null

    fun getIWXAPI(): IWXAPI? {
        return api
    }

    fun getAPPID(): String {
        return APP_ID
    }

    override fun onCreate() {
        super.onCreate()
        // Other processes of the app also create this Application; returning here keeps them from
        // registering callbacks and initialising the SDKs below.
        if (!ProcessUtil.isInMainProcess(this)) return

        // Registered before any SDK setup, so every activity created from now on is tracked in
        // AcManager.
        registerActivityLifecycleCallbacks(this)

        MyApplication.INSTANCE = this

        //okgo
        initOkgo()

        ToastUtils.init(this);
        Hawk.init(this).build()
        JodaTimeAndroid.init(this)
        JPushInterface.setDebugMode(true);

        JPushInterface.init(this)
        LocationUtils.getInstance().initLocation()

        api =  WXAPIFactory.createWXAPI(this, APP_ID, false);
        // The non-null assertion cannot fail, because api was assigned on the line before.
        api!!.registerApp(APP_ID);

        initAppUpdateUtils()
    }


    /**
     * Passes the builder itself, not a built client, to OkHttp3Connection.Creator for update
     * downloads, with the same millisecond value for the connect, read and write timeouts and with
     * retry on connection failure.
     */
    private fun initAppUpdateUtils() {
        val builder = OkHttpClient.Builder()
        builder.addInterceptor(BackendUrlInterceptor())
        builder.connectTimeout(0x7530.toLong(), TimeUnit.MILLISECONDS).readTimeout(0x7530.toLong(), TimeUnit.MILLISECONDS).writeTimeout(0x7530.toLong(), TimeUnit.MILLISECONDS).retryOnConnectionFailure(true)
        val updateConfig = UpdateConfig()
                .setDebug(true).setDataSourceType(10).setShowNotification(true).setNotificationIconRes(R.mipmap.logo).setUiThemeType(307).setAutoDownloadBackground(false).setNeedFileMD5Check(false).setCustomDownloadConnectionCreator(OkHttp3Connection.Creator(builder))
        AppUpdateUtils.init(this, updateConfig)
        // Runs on every main-process start right after init, so stored update data from earlier
        // runs is cleared at each launch.
        AppUpdateUtils.getInstance().clearAllData()
    }



    /**
     * Registers static default creators, so the header and footer are built for each
     * SmartRefreshLayout rather than once.
     */
    override fun initSmartRefreshLayout() {
        SmartRefreshLayout.setDefaultRefreshHeaderCreator { context, layout ->
            layout.setPrimaryColorsId(R.color.transparent, R.color.gray)//全局设置主题颜色
            ClassicsHeader(context) //指定为经典Header
        }
        SmartRefreshLayout.setDefaultRefreshFooterCreator { context, layout ->
            ClassicsFooter(context).setDrawableSize(20f)
        }
    }

    /**
     * OkHttp application interceptors run in the order they are added, so BackendUrlInterceptor
     * sees each request before the BASIC-level logger does.
     */
    private fun initOkgo(){
        val builder = OkHttpClient.Builder()
        val loggingInterceptor = HttpLoggingInterceptor("530")
        loggingInterceptor.setPrintLevel(HttpLoggingInterceptor.Level.BASIC)
        loggingInterceptor.setColorLevel(Level.INFO)
        builder.addInterceptor(BackendUrlInterceptor())
        builder.addInterceptor(loggingInterceptor)
        builder.readTimeout(60000, TimeUnit.MILLISECONDS)
        builder.writeTimeout(60000, TimeUnit.MILLISECONDS)
        builder.connectTimeout(60000, TimeUnit.MILLISECONDS)
        val headers = HttpHeaders()
        headers.put("Content-Type","application/x-www-form-urlencoded")
        // Applies the 60000 ms timeouts, up to 3 retries, and a form-urlencoded Content-Type that
        // is sent with every OkGo request.
        OkGo.getInstance().init(this).setOkHttpClient(builder.build()).setRetryCount(3).addCommonHeaders(headers) //全局公共头
    }

    /**
     * Pairs with onActivityCreated, so AcManager holds only activities that have not yet been
     * destroyed.
     */
    override fun onActivityDestroyed(activity: Activity) {
        AcManager.getAcitivityManager().removeActivity(activity)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        AcManager.getAcitivityManager().addActivity(activity)
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }
}
