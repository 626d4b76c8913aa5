/*
 * Wraps the id of the order to delete; unlike most request bodies here, the id can still be read
 * and replaced after construction.
 */
package zxm.android.driver.model.req.order;

import zxm.android.driver.model.req.ReqModel;

/**
 * 删除订单
 */
public class ReqDeleteOrder extends ReqModel {
    private String orderId;

    public ReqDeleteOrder(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
