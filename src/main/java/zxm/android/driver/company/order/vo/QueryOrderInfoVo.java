/*
 * Holds the detail of one order as private fields behind plain getters and setters, with riders
 * kept as a list of its own nested OrderRidersListBean. That class has the same four String fields
 * as AddOrderDto.OrderRidersListBean but is a separate type. Moving riders into an AddOrderDto
 * therefore means building a new AddOrderDto bean for each element and copying orderId, riderId,
 * rider and riderTel one by one. There are no carPickType, custWayId, hasDriver, timePeriod,
 * orderWay or orderImageList fields, so those AddOrderDto values cannot be filled from here.
 */
package zxm.android.driver.company.order.vo;

import java.util.List;

public class QueryOrderInfoVo {
    private String approveDoc;
    private String booker; // 预定人
    private String bookerTel; // 预定人电话
    private int carCount; // 用车数
    /**
     * An int kept apart from the String carLevelId below. The two are set independently, and
     * nothing here links them.
     */
    private int carLevel; // 车等级
    private String contactName; // 用车人
    /**
     * Stored next to contactName as its own String. Neither setter touches the other.
     */
    private String contactPerson;
    /**
     * A primitive int, so a missing customer id reads 0.
     */
    private int custId;
    private String custName;

    private String endAddr; // 结束地址
    private String flightNum; // 航班号
    private String brandId; //品牌id
    private String orderId;
    /**
     * AddOrderDto has no matching field, so this value stays in this object.
     */
    private int orderType; // 用车类型
    private String preEndDate; // 期望结束时间
    private String remark; // 备注
    /**
     * A String here but an int in AddOrderDto. For example, "3" needs Integer.parseInt to become
     * 3, which throws NumberFormatException on null or non-numeric text.
     */
    private String seatId; // 商务座ID
    /**
     * Held as text, not a boolean, so any string is accepted. Checks on it compare with equals
     * rather than ==.
     */
    private String isOwn;
    private String carLevelId;//等级id
    /**
     * Same int type as AddOrderDto.seriesId, so it copies across with no conversion.
     */
    private int seriesId; // 品牌车系
    private String seriesName; // 品牌车系名称
    private String startAddr; // 开始地址
    private String startDate; // 用车时间
    /**
     * Reads 0 when never set, the same as an explicit 0.
     */
    private int state;
    private String travelDetail; // 行程详情
    private int useWay; // 开票方式
    private String wayName;// 开票类型名称
    /**
     * The setter stores the given list by reference. The getter returns that same list, or null if
     * it was never set.
     */
    private List<OrderRidersListBean> orderRidersList;  // 乘车人

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public String getSeatId() {
        return seatId;
    }

    public void setSeatId(String seatId) {
        this.seatId = seatId;
    }

    public String getCarLevelId() {
        return carLevelId;
    }

    public void setCarLevelId(String carLevelId) {
        this.carLevelId = carLevelId;
    }

    public String getIsOwn() {
        return isOwn;
    }

    public void setIsOwn(String isOwn) {
        this.isOwn = isOwn;
    }

    public String getContactPerson() {
        return contactPerson;
    }

    public void setContactPerson(String contactPerson) {
        this.contactPerson = contactPerson;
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

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public int getCustId() {
        return custId;
    }

    public void setCustId(int custId) {
        this.custId = custId;
    }

    public String getCustName() {
        return custName;
    }

    public void setCustName(String custName) {
        this.custName = custName;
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

    public List<OrderRidersListBean> getOrderRidersList() {
        return orderRidersList;
    }

    public void setOrderRidersList(List<OrderRidersListBean> orderRidersList) {
        this.orderRidersList = orderRidersList;
    }

    /**
     * A static nested class, so instances need no enclosing order. It has only the implicit
     * no-argument constructor, and its four String fields start null.
     */
    public static class OrderRidersListBean{

        private String orderId;
        private String riderId;
        private String rider;
        private String riderTel;

        /**
         * Returns the order id held on this rider. No code ties it to the enclosing order's
         * orderId, so the two can differ.
         */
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
    }

}
