/*
 * Holds one ApiServes built by RetrofitUtil for a fixed base URL; it is created on first use and
 * shared by all callers.
 */
package zxm.android.driver.util;

import zxm.android.driver.config.ApiServes;
import zxm.util.RetrofitUtil;

public class HttpUtil {
    private static volatile ApiServes mInstance;

    public HttpUtil() {
        synchronized (HttpUtil.class) {
            if (mInstance == null) {
                mInstance = RetrofitUtil.build("http://203.0.113.10:8080/").create(ApiServes.class);
            }
        }
    }

    /**
     * The unlocked null check skips the lock once the volatile field is set; the constructor
     * repeats the check, so new HttpUtil() never replaces an existing instance.
     */
    public static ApiServes getApiServes() {
        if (mInstance == null) {
            synchronized (HttpUtil.class) {
                if (mInstance == null) {
                    // the constructor assigns mInstance
                    new HttpUtil();
                }
            }

        }

        return mInstance;
    }


}
