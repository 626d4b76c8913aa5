/*
 * Read-only view of the newest package the server offers. There are no setters and no constructor,
 * so values arrive only through deserialization, and absent fields stay 0 or null.
 */
package zxm.android.driver.model;

/**
 * 最新的安装包版本
 */
public class VersionModel {
    private int versionCode;
    private String versionName;
    /** 安装包下载地址 */
    private String downloadUrl;
    /** 更新说明 */
    private String updateContent;
    /** 1：强制更新 */
    private int isForceUpdate;

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getUpdateContent() {
        return updateContent;
    }

    public int getIsForceUpdate() {
        return isForceUpdate;
    }
}
