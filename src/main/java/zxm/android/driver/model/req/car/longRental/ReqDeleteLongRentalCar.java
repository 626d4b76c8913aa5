/*
 * Carries only the id of the long rental to delete, fixed at construction.
 */
package zxm.android.driver.model.req.car.longRental;

import zxm.android.driver.model.req.ReqModel;

/**
 * Body of /car/message/car/delLongRent.
 */
public class ReqDeleteLongRentalCar extends ReqModel {
    private String lrId;

    public ReqDeleteLongRentalCar(String lrId) {
        this.lrId = lrId;
    }
}
