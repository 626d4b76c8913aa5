/*
 * Holds the fields of a new-order request as private values, each behind a getter and setter pair
 * that stores or returns the value unchanged, with no checks. Riders are a list of the nested
 * OrderRidersListBean, which OrderDetailsVo also uses for its rider list, so a rider list read
 * from a detail object can be set here with no conversion. Nothing is validated or copied. String
 * and List fields stay null until set, and int fields read 0.
 */
package zxm.android.driver.company.order.dto;

import java.util.List;

/**
 * @Description 新增订单请求
 */
public class AddOrderDto {
    /**
     * No constructor assigns this, so it is null until setOrderId is called.
     */
    private String orderId;
    private String booker; // 预定人
    private String bookerTel; // 预定人电话
    /**
     * A primitive int, so a count that was never set reads 0 and looks the same as an explicit 0.
     */
    private int carCount; // 用车数
    private int carLevelId; // 车等级id
    private int carPickType; // 接车类型
    private int custWayId; // 用车类别
    private String endAddr; // 结束地址
    private String flightNum; // 航班号
    private int orderWay; // 下单途径
    private String preEndDate; // 期望结束时间
    private String remark; // 备注
    /**
     * An int here, but OrderDetailsVo and QueryOrderInfoVo hold seatId as a String. Moving a value
     * across takes a parse: Integer.parseInt("3") gives 3, and it throws NumberFormatException on
     * null or non-numeric text.
     */
    private int seatId; // 商务座ID
    private int seriesId; // 品牌车系
    private String startAddr; // 开始地址
    private String startDate; // 用车时间
    private String travelDetail; // 行程详情
    /**
     * The brand id is a String, while the series id beside it is an int, so the two are set
     * through different types.
     */
    private String brandId;
    private String approveDoc; //立审单号
    private int useWay; // 开票类型
    /**
     * The list passed to the setter is stored by reference. Later edits to the caller's list show
     * through this object, and the getter returns that same list.
     */
    private List<OrderImageDto> orderImageList; // 订单凭证集合
    private List<OrderRidersListBean> orderRidersList; // 乘车人
    /**
     * An int rather than a boolean, so any integer is accepted. Nothing here gives particular
     * values a meaning.
     */
    private int hasDriver; // 是否有司机
    /**
     * A String here, while OrderDetailsVo keeps timePeriod as an int. Copying a detail value in
     * needs a conversion: String.valueOf(2) gives "2".
     */
    private String timePeriod;

    /**
     * A static nested class, so a rider can be built without an enclosing order, as new
     * AddOrderDto.OrderRidersListBean(). It has only the implicit no-argument constructor, and its
     * four String fields are set one by one.
     */
    public static class OrderRidersListBean{

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getRiderId() {
            return riderId;
        }

        public void setRiderId(String riderId) {
            this.riderId = riderId;
        }

        public String getRider() {
            return rider;
        }

        public void setRider(String rider) {
            this.rider = rider;
        }

        public String getRiderTel() {
            return riderTel;
        }

        public void setRiderTel(String riderTel) {
            this.riderTel = riderTel;
        }

        /**
         * These fields come after the accessors that use them. Java allows this because member
         * order inside a class does not affect access.
         */
        private String orderId;
        private String riderId;
        private String rider;
        private String riderTel;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getTimePeriod() {
        return timePeriod;
    }

    public void setTimePeriod(String timePeriod) {
        this.timePeriod = timePeriod;
    }

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public List<OrderImageDto> getOrderImageList() {
        return orderImageList;
    }

    public void setOrderImageList(List<OrderImageDto> orderImageList) {
        this.orderImageList = orderImageList;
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

    public int getCarLevelId() {
        return carLevelId;
    }

    public void setCarLevelId(int carLevelId) {
        this.carLevelId = carLevelId;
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

    public int getOrderWay() {
        return orderWay;
    }

    public void setOrderWay(int orderWay) {
        this.orderWay = orderWay;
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

    public int getSeatId() {
        return seatId;
    }

    public void setSeatId(int seatId) {
        this.seatId = seatId;
    }

    public int getSeriesId() {
        return seriesId;
    }

    public void setSeriesId(int seriesId) {
        this.seriesId = seriesId;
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

    /**
     * Returns the stored list itself, which is null if it was never set. Callers that iterate it
     * need a null check, and any edit changes this order's riders.
     */
    public List<OrderRidersListBean> getOrderRidersList() {
        return orderRidersList;
    }

    public void setOrderRidersList(List<OrderRidersListBean> orderRidersList) {
        this.orderRidersList = orderRidersList;
    }
}
