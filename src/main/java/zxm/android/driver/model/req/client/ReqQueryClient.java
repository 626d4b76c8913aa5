/*
 * Request body holding one custId, fixed at construction, for looking up a single client.
 */
package zxm.android.driver.model.req.client;

import zxm.android.driver.model.req.ReqModel;

/**
 * 查询客户
 */
public class ReqQueryClient extends ReqModel {
    private String custId;

    public ReqQueryClient(String custId) {
        this.custId = custId;
    }
}
