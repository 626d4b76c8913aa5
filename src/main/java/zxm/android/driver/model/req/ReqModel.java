/*
 * Base class for request bodies; toString returns GsonUtil.toJson(this) and logs that JSON through
 * LogX.d on every call.
 */
package zxm.android.driver.model.req;

import zxm.util.GsonUtil;
import zxm.util.LogX;

/**
 * 说明：接口请求，Base
 */

public class ReqModel {

    @Override
    public String toString() {
        String json = GsonUtil.toJson(this);
        LogX.d(json);
        return json;
    }
}
