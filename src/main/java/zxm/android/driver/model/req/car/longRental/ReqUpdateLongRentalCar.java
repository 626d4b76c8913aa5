/*
 * Request body for updating a long-term rental record. It carries the record, car and customer
 * ids, the date range and the fee, all as strings. The six core values come through the
 * constructor, while rentPeriod can only be set afterwards through setRentPeriod. The inherited
 * toString turns the filled object into JSON.
 */
package zxm.android.driver.model.req.car.longRental;

import zxm.android.driver.model.req.ReqModel;

/**
 * 说明：长租车
 * <p>
 * 参数中除了lrId、carId、custId、startDate、endDate、rentFee参数其余及不需要
 */

public class ReqUpdateLongRentalCar extends ReqModel {
    private String lrId;
    private String carId;
    private String custId;
    private String startDate;
    private String endDate;
    private String rentFee;
    /**
     * The rental period in months.
     */
    private String rentPeriod;

    /**
     * The constructor leaves rentPeriod null, so call this before sending when a period in months
     * is needed; no getter is defined for it.
     */
    public void setRentPeriod(String rentPeriod) {
        this.rentPeriod = rentPeriod;
    }

    /**
     * All six values are stored unchecked; any of them may be null, and the dates and fee stay as
     * the caller's strings.
     */
    public ReqUpdateLongRentalCar(String lrId, String carId, String custId, String startDate, String endDate, String rentFee) {
        this.lrId = lrId;
        this.carId = carId;
        this.custId = custId;
        this.startDate = startDate;
        this.endDate = endDate;
        this.rentFee = rentFee;
    }

    public String getCarId() {
        return carId;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public String getLrId() {
        return lrId;
    }

    public void setLrId(String lrId) {
        this.lrId = lrId;
    }

    public String getCustId() {
        return custId;
    }

    public void setCustId(String custId) {
        this.custId = custId;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getRentFee() {
        return rentFee;
    }

    public void setRentFee(String rentFee) {
        this.rentFee = rentFee;
    }
}
