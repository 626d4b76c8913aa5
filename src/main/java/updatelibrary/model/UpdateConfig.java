/*
 * Holds the upgrade settings as plain fields. Every setter stores its value and returns this same
 * instance, so a configuration is built as one chain, e.g. new
 * UpdateConfig().setDebug(true).setShowNotification(false), and then passed whole to
 * AppUpdateUtils.init. Fields never set keep the Java defaults of false, 0 and null.
 */
package updatelibrary.model;

import updatelibrary.net.DownloadConnection;

/**
 * 升级配置，set方法可链式调用。
 */
public class UpdateConfig {
    private boolean debug;
    /**
     * dataSourceType and uiThemeType are int codes stored exactly as given; this class checks no
     * range.
     */
    private int dataSourceType;
    private boolean showNotification;
    private int notificationIconRes;
    private int uiThemeType;
    private boolean autoDownloadBackground;
    private boolean needFileMD5Check;
    /**
     * Stays null until setCustomDownloadConnectionCreator is called; the setter keeps the given
     * creator itself.
     */
    private DownloadConnection.Creator customDownloadConnectionCreator;

    public UpdateConfig setDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    /** 升级信息的数据来源类型 */
    public UpdateConfig setDataSourceType(int dataSourceType) {
        this.dataSourceType = dataSourceType;
        return this;
    }

    /** 下载时是否在通知栏显示进度 */
    public UpdateConfig setShowNotification(boolean showNotification) {
        this.showNotification = showNotification;
        return this;
    }

    public UpdateConfig setNotificationIconRes(int notificationIconRes) {
        this.notificationIconRes = notificationIconRes;
        return this;
    }

    /** 升级弹窗的样式 */
    public UpdateConfig setUiThemeType(int uiThemeType) {
        this.uiThemeType = uiThemeType;
        return this;
    }

    /** 是否在后台自动下载，下载完再提示安装 */
    public UpdateConfig setAutoDownloadBackground(boolean autoDownloadBackground) {
        this.autoDownloadBackground = autoDownloadBackground;
        return this;
    }

    /** 是否校验下载文件的MD5 */
    public UpdateConfig setNeedFileMD5Check(boolean needFileMD5Check) {
        this.needFileMD5Check = needFileMD5Check;
        return this;
    }

    public UpdateConfig setCustomDownloadConnectionCreator(DownloadConnection.Creator creator) {
        this.customDownloadConnectionCreator = creator;
        return this;
    }
}
