/*
 * Request body for registering a car rented from an outside owner, with the owner's contact
 * details, the rental dates, the fee and the agreement file.
 */
package zxm.android.driver.model.req.car.outsideRental;

import zxm.android.driver.model.req.ReqModel;

/**
 * Body of /car/message/car/addOutRent; protocol is the uploaded agreement file id.
 */
public class ReqAddOutsideRentalCar extends ReqModel {
    private String carId;
    private String ownerName;
    private String ownerTel;
    private String startDate;
    private String endDate;
    private String rentFee;
    private String protocol;

    public ReqAddOutsideRentalCar(String carId, String ownerName, String ownerTel, String startDate, String endDate, String rentFee, String protocol) {
        this.carId = carId;
        this.ownerName = ownerName;
        this.ownerTel = ownerTel;
        this.startDate = startDate;
        this.endDate = endDate;
        this.rentFee = rentFee;
        this.protocol = protocol;
    }

    /**
     * The only setter, so protocol can be given its file id after construction; every other field
     * is fixed by the constructor.
     */
    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }
}
