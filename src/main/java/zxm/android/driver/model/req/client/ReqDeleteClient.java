/*
 * Request body that carries a single client identifier, customWayId, for deleting one client.
 */
package zxm.android.driver.model.req.client;

import zxm.android.driver.model.req.ReqModel;

/**
 * 删除客户
 */
public class ReqDeleteClient extends ReqModel {
    private String customWayId;

    public ReqDeleteClient(String customWayId) {
        this.customWayId = customWayId;
    }
}
