/*
 * Holds the order id and the target state code for one state change; both are plain accessors with
 * no range check, so an int that matches no listed code is accepted.
 */
package zxm.android.driver.company.order.dto;

/**
 * Body of /order/updateOrderState: 2 accept, 4 refuse, 5 delete.
 */
public class UpdateOrderStateDto {
    private String orderId;
    private int state;

    public String getOrderId() { return orderId; }
    public void setOrderId(String orderId) { this.orderId = orderId; }
    public int getState() { return state; }
    public void setState(int state) { this.state = state; }
}
