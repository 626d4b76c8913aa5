/*
 * Carries only the id of the own car to delete, fixed at construction.
 */
package zxm.android.driver.model.req.car.own;

import zxm.android.driver.model.req.ReqModel;

/**
 * Body of /car/message/car/deleteCarInfo.
 */
public class ReqDeleteCar extends ReqModel {
    private String carId;

    public ReqDeleteCar(String carId) {
        this.carId = carId;
    }
}
