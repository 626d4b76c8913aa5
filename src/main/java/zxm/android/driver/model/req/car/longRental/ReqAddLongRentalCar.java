/*
 * Request body for adding a long rental of a car to a client. All five values are fixed in the
 * constructor and have no getters, so they leave the object only through serialization.
 */
package zxm.android.driver.model.req.car.longRental;

import zxm.android.driver.model.req.ReqModel;

/**
 * Body of /car/message/car/addLongRent: rentPeriod is the number of months.
 */
public class ReqAddLongRentalCar extends ReqModel {
    private String carId;
    private String custId;
    private String startDate;
    private String rentPeriod;
    private String rentFee;

    public ReqAddLongRentalCar(String carId, String custId, String startDate, String rentPeriod, String rentFee) {
        this.carId = carId;
        this.custId = custId;
        this.startDate = startDate;
        this.rentPeriod = rentPeriod;
        this.rentFee = rentFee;
    }
}
