/*
 * Each endpoint URL is joined to HOST once, at class load; getModifyPassword returns the stored
 * constant.
 */
package zxm.android.driver.config.http;

/**
 * 司机端接口地址
 */
public class API {
    public static final String HOST = "https://api.dispatch.example:8080";
    /** 重置/修改密码 */
    public static final String modifyPassword = HOST + "/driver/user/modifyPassword";
    /** 查询最新的 apk 版本 */
    public static final String queryApkVersion = HOST + "/driver/release/queryApkVersion";

    public static String getModifyPassword() {
        return modifyPassword;
    }
}
