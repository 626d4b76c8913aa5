/*
 * Keeps the running Application in a static field and runs its startup steps in onCreate, ending
 * with an overridable hook.
 */
package zxm.config;

import android.app.Application;

import zxm.util.AppUtil;

/**
 * 基础Application：保存全局实例，启动时读取应用信息并调用初始化钩子。
 */
public class BaseApplication extends Application {

    private static Application sInstance;

    /** 全局Application，onCreate之后可用 */
    public static Application getInstance() {
        return sInstance;
    }

    @Override public void onCreate() {
        super.onCreate();
        // Set before the app model and the hook, so both can already call getInstance.
        sInstance = this;
        AppUtil.mAppModel = AppUtil.getAppModel(this);
        initSmartRefreshLayout();
    }

    /** 全局设置下拉刷新的Header/Footer，子类重写；在onCreate中调用一次 */
    public void initSmartRefreshLayout() {
    }
}
