/*
 * Declares how an add-order screen fills an AddOrderDto from its view binding. It has four
 * builders named for order kinds, each taking and returning a dto, plus two view-state hooks.
 */
package zxm.android.driver.company.order.dto;

import zxm.android.driver.databinding.ActivityAddOrderBinding;

public interface CreateOrderInfoDto {

    void updateIsLectricDoor(Boolean bool);

    void isShow(String modelType);

    AddOrderDto createSelfDrivingInfo(ActivityAddOrderBinding binding, AddOrderDto addOrderDto);

    AddOrderDto createDailyRentInfo(ActivityAddOrderBinding binding, AddOrderDto addOrderDto);

    AddOrderDto createLongRentInfo(ActivityAddOrderBinding binding, AddOrderDto addOrderDto);

    AddOrderDto createSinglePickUpPersonInfo(ActivityAddOrderBinding binding, AddOrderDto addOrderDto);
}
