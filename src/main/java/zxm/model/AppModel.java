/*
 * A plain mutable holder for one install timestamp, read and written through its getter and
 * setter.
 */
package zxm.model;

/**
 * 应用安装信息
 */
public class AppModel {
    /** 首次安装时间（毫秒） */
    private long firstInstallTime;

    public long getFirstInstallTime() {
        return firstInstallTime;
    }

    public void setFirstInstallTime(long firstInstallTime) {
        this.firstInstallTime = firstInstallTime;
    }
}
