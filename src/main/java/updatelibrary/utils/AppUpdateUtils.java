/*
 * Keeps the Application and UpdateConfig in static fields set by init, plus a lazily created
 * singleton. Through that singleton, clearAllData empties the "update" folder of the cache
 * directory.
 */
package updatelibrary.utils;

import android.app.Application;

import java.io.File;

import updatelibrary.model.UpdateConfig;

/**
 * 应用升级的入口：init保存配置，下载的安装包放在缓存目录的update文件夹中。
 */
public class AppUpdateUtils {
    private static AppUpdateUtils sInstance;
    private static Application sApplication;
    private static UpdateConfig sUpdateConfig;

    public static void init(Application application, UpdateConfig config) {
        sApplication = application;
        sUpdateConfig = config;
    }

    /** 须先调用init */
    public static AppUpdateUtils getInstance() {
        if (sInstance == null) {
            synchronized (AppUpdateUtils.class) {
                // The second null check under the lock stops two threads that both saw null from
                // each creating an instance.
                if (sInstance == null) sInstance = new AppUpdateUtils();
            }
        }
        return sInstance;
    }

    /** 下载目录 */
    private static File getDownloadDir() {
        // Needs init first, because sApplication stays null until then and this call would throw
        // NullPointerException.
        return new File(sApplication.getCacheDir(), "update");
    }

    /** 清除已下载的安装包等全部升级数据 */
    public void clearAllData() {
        File[] files = getDownloadDir().listFiles();
        // listFiles returns null when the folder does not exist yet, for example before any
        // download.
        if (files == null) return;
        for (File file : files) {
            file.delete();
        }
    }
}
