/*
 * Carries only the id of the long rental whose detail is requested, fixed at construction.
 */
package zxm.android.driver.model.req.car.longRental;

import zxm.android.driver.model.req.ReqModel;

/**
 * Body of /car/message/car/queryLongRent.
 */
public class ReqQueryLongRentalCar extends ReqModel {
    private String lrId;

    public ReqQueryLongRentalCar(String lrId) {
        this.lrId = lrId;
    }
}
