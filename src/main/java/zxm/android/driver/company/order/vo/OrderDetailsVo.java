/*
 * Holds an order's detail fields as private values behind plain getter and setter pairs, with no
 * checks or copying. Riders use AddOrderDto.OrderRidersListBean and images use OrderImageDto, both
 * the same types AddOrderDto takes, so those lists can move between the two objects directly.
 * Several other fields differ in type from their AddOrderDto counterparts, so copying a detail
 * into a new-order request needs conversion field by field.
 */
package zxm.android.driver.company.order.vo;

import java.util.List;

import zxm.android.driver.company.order.dto.AddOrderDto;
import zxm.android.driver.company.order.dto.OrderImageDto;

public class OrderDetailsVo {
    private String brandId;
    private String brandName;
    /**
     * A String here but an int in AddOrderDto. Copying takes a parse: Integer.parseInt("2") gives
     * 2, and it throws NumberFormatException on null or non-numeric text.
     */
    private String carLevelId;
    private String approveDoc;
    private String booker;
    private String bookerTel;
    private int carCount;
    /**
     * An int kept apart from carLevelId. Nothing here ties the two together, and each is set on
     * its own.
     */
    private int carLevel;
    private int carPickType;
    private int custWayId;
    private String endAddr;
    private String flightNum;
    /**
     * Same int type as AddOrderDto.hasDriver, so it copies across with no conversion.
     */
    private int hasDriver;
    /**
     * An int here but a String in AddOrderDto and OrdersVo. When copied across, 2 has to become
     * "2", for example through String.valueOf.
     */
    private int timePeriod;
    private String orderId;
    /**
     * AddOrderDto has no orderType field, so there is no setter to copy this into.
     */
    private int orderType;
    private List<AddOrderDto.OrderRidersListBean> orderRidersList;
    private String preEndDate;
    private String remark;
    private int seriesId;
    private String seriesName;
    private String startAddr;
    private String startDate;
    /**
     * Reads 0 when the field is absent or never set. AddOrderDto has no state field to receive it.
     */
    private int state;
    private String travelDetail;
    /**
     * A String here but an int in AddOrderDto, so copying it across needs a parse, as with
     * carLevelId.
     */
    private String seatId;
    private int useWay;
    private String wayName;
    private List<OrderImageDto> orderImageList;

    /**
     * Returns the stored list itself, which is null if never set, so edits through it change this
     * object.
     */
    public List<OrderImageDto> getOrderImageList() {
        return orderImageList;
    }

    public void setOrderImageList(List<OrderImageDto> orderImageList) {
        this.orderImageList = orderImageList;
    }

    public String getSeatId() {
        return seatId;
    }

    public void setSeatId(String seatId) {
        this.seatId = seatId;
    }

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getCarLevelId() {
        return carLevelId;
    }

    public void setCarLevelId(String carLevelId) {
        this.carLevelId = carLevelId;
    }

    public String getApproveDoc() {
        return approveDoc;
    }

    public void setApproveDoc(String approveDoc) {
        this.approveDoc = approveDoc;
    }

    public String getBooker() {
        return booker;
    }

    public void setBooker(String booker) {
        this.booker = booker;
    }

    public String getBookerTel() {
        return bookerTel;
    }

    public void setBookerTel(String bookerTel) {
        this.bookerTel = bookerTel;
    }

    public int getCarCount() {
        return carCount;
    }

    public void setCarCount(int carCount) {
        this.carCount = carCount;
    }

    public int getCarLevel() {
        return carLevel;
    }

    public void setCarLevel(int carLevel) {
        this.carLevel = carLevel;
    }

    public int getCarPickType() {
        return carPickType;
    }

    public void setCarPickType(int carPickType) {
        this.carPickType = carPickType;
    }

    public int getCustWayId() {
        return custWayId;
    }

    public void setCustWayId(int custWayId) {
        this.custWayId = custWayId;
    }

    public String getEndAddr() {
        return endAddr;
    }

    public void setEndAddr(String endAddr) {
        this.endAddr = endAddr;
    }

    public String getFlightNum() {
        return flightNum;
    }

    public void setFlightNum(String flightNum) {
        this.flightNum = flightNum;
    }

    public int getHasDriver() {
        return hasDriver;
    }

    public void setHasDriver(int hasDriver) {
        this.hasDriver = hasDriver;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public String getPreEndDate() {
        return preEndDate;
    }

    public void setPreEndDate(String preEndDate) {
        this.preEndDate = preEndDate;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getSeriesId() {
        return seriesId;
    }

    public void setSeriesId(int seriesId) {
        this.seriesId = seriesId;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    public String getStartAddr() {
        return startAddr;
    }

    public void setStartAddr(String startAddr) {
        this.startAddr = startAddr;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getTimePeriod() {
        return timePeriod;
    }

    public void setTimePeriod(int timePeriod) {
        this.timePeriod = timePeriod;
    }

    public String getTravelDetail() {
        return travelDetail;
    }

    public void setTravelDetail(String travelDetail) {
        this.travelDetail = travelDetail;
    }

    public int getUseWay() {
        return useWay;
    }

    public void setUseWay(int useWay) {
        this.useWay = useWay;
    }

    public String getWayName() {
        return wayName;
    }

    public void setWayName(String wayName) {
        this.wayName = wayName;
    }

    /**
     * Returns the same list that was set, or null. Because its element type matches AddOrderDto,
     * it can be passed straight to AddOrderDto.setOrderRidersList.
     */
    public List<AddOrderDto.OrderRidersListBean> getOrderRidersList() {
        return orderRidersList;
    }

    public void setOrderRidersList(List<AddOrderDto.OrderRidersListBean> orderRidersList) {
        this.orderRidersList = orderRidersList;
    }
}
