/*
 * Edit request for an outside-rental car record. It carries the record and car ids, the owner's
 * name and phone, the rental date range, the fee and a protocol list. The single constructor sets
 * every value, all of them strings, and each has a getter and setter for later changes. The
 * inherited toString turns the filled object into the JSON request body.
 */
package zxm.android.driver.model.req.car.outsideRental;

import zxm.android.driver.model.req.ReqModel;

/**
 * 说明：外租车编辑参数
 */

public class ReqUpdateOutsideRentalCar extends ReqModel {
    /**
     * 租借车
     */

    private String rentId;
    /**
     * 车辆停靠资源编号
     */
    private String carId;

    /**
     * 车主姓名
     */
    private String ownerName;

    /**
     * 车主电话
     */

    private String ownerTel;
    /**
     * 租借车记录开始时间
     */

    private String startDate;

    /**
     * 租借车记录结束时间
     */
    private String endDate;

    /**
     * 租车费用
     */
    private String rentFee;

    /**
     * 协议（逗号分隔例如：11,22,...）
     */
    private String protocol;


    /**
     * Arguments follow the field order; protocol is expected as ids joined by commas, e.g.
     * "11,22", and is not split or checked here.
     */
    public ReqUpdateOutsideRentalCar(String rentId, String carId, String ownerName, String ownerTel, String startDate, String endDate, String rentFee, String protocol) {
        this.rentId = rentId;
        this.carId = carId;
        this.ownerName = ownerName;
        this.ownerTel = ownerTel;
        this.startDate = startDate;
        this.endDate = endDate;
        this.rentFee = rentFee;
        this.protocol = protocol;
    }

    public String getCarId() {
        return carId;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public String getRentId() {
        return rentId;
    }

    public void setRentId(String rentId) {
        this.rentId = rentId;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public String getOwnerTel() {
        return ownerTel;
    }

    public void setOwnerTel(String ownerTel) {
        this.ownerTel = ownerTel;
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

    /**
     * Returns the comma-joined string as stored, not a list.
     */
    public String getProtocol() {
        return protocol;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }
}
