/*
 * Carries only the id of the own car whose detail is requested, fixed at construction.
 */
package zxm.android.driver.model.req.car.own;

import zxm.android.driver.model.req.ReqModel;

/**
 * Body of /car/message/car/queryCarInfo.
 */
public class ReqQueryCar extends ReqModel {
    private String carId;

    public ReqQueryCar(String carId) {
        this.carId = carId;
    }
}
