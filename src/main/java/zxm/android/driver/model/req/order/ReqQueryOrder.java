/*
 * Wraps the id of the order whose detail is requested; the id can still be read and replaced after
 * construction.
 */
package zxm.android.driver.model.req.order;

import zxm.android.driver.model.req.ReqModel;

/**
 * 查询订单详情
 */
public class ReqQueryOrder extends ReqModel {
    private String orderId;

    public ReqQueryOrder(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
