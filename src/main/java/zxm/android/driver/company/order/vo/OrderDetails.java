/*
 * Declares showing an order's shared data and four kind-specific sections, and loading an order by
 * id into an AddOrderActivity.
 */
package zxm.android.driver.company.order.vo;

import zxm.android.driver.company.order.AddOrderActivity;

public interface OrderDetails {

    void showCommData();
    void showSelfDrivingInfo();
    void showDailyRentInfo();
    void showLongRentInfo();
    void showSinglePickUpPersonInfo();


    void loadData(String orderId, AddOrderActivity addOrderActivity);
}
