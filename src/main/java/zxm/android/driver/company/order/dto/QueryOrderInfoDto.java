/*
 * Wraps one order id, set only through the constructor, with no getter.
 */
package zxm.android.driver.company.order.dto;

public class QueryOrderInfoDto {
    private String orderId; //订单id

    public QueryOrderInfoDto(String orderId){
        this.orderId = orderId;
    }
}
