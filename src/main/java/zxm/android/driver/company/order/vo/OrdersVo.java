/*
 * Holds one row of an order list as private values read and written through plain getters and
 * setters. Besides the booking fields, it carries summary values such as taskCount, travelInfo and
 * userCarPeriod, which have no counterpart in AddOrderDto. Every String field stays null and every
 * int field reads 0 until set.
 */
package zxm.android.driver.company.order.vo;

/**
 * @Description 订单列表响应
 */
public class OrdersVo {
    private String orderId;
    private String booker; // 预定人
    private String bookerTel; // 预定人电话
    /**
     * A String, as in AddOrderDto, unlike the int timePeriod in OrderDetailsVo, so values copy
     * from AddOrderDto as they are.
     */
    private String timePeriod;
    /**
     * The setter stores any int unchecked, negatives included, and the field reads 0 when never
     * set.
     */
    private int taskCount;
    /**
     * An int, so a missing count reads 0 and cannot be told apart from zero cars.
     */
    private int carCount; // 用车数

    public int getTaskCount() {
        return taskCount;
    }

    public void setTaskCount(int taskCount) {
        this.taskCount = taskCount;
    }

    public String getTimePeriod() {
        return timePeriod;
    }

    public void setTimePeriod(String timePeriod) {
        this.timePeriod = timePeriod;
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

    public String getCustDetailName() {
        return custDetailName;
    }

    public void setCustDetailName(String custDetailName) {
        this.custDetailName = custDetailName;
    }

    public String getEndAddr() {
        return endAddr;
    }

    public void setEndAddr(String endAddr) {
        this.endAddr = endAddr;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getPreEndDate() {
        return preEndDate;
    }

    public void setPreEndDate(String preEndDate) {
        this.preEndDate = preEndDate;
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

    public String getTravelInfo() {
        return travelInfo;
    }

    public void setTravelInfo(String travelInfo) {
        this.travelInfo = travelInfo;
    }

    public int getUseWay() {
        return useWay;
    }

    public void setUseWay(int useWay) {
        this.useWay = useWay;
    }

    public String getUserCarPeriod() {
        return userCarPeriod;
    }

    public void setUserCarPeriod(String userCarPeriod) {
        this.userCarPeriod = userCarPeriod;
    }

    public String getWayName() {
        return wayName;
    }

    public void setWayName(String wayName) {
        this.wayName = wayName;
    }

    /**
     * The remaining fields sit after the accessors. Java resolves them regardless of order, so new
     * fields can go in either block.
     */
    private String custDetailName;
    private String endAddr; // 结束地址
    private String preEndDate; // 期望结束时间
    private String startAddr; // 开始地址
    private String startDate; // 用车时间
    /**
     * An int with no named constants here, so the meaning of each value lives outside this class.
     */
    private int state;
    private String travelDetail; // 行程详情
    private String travelInfo; // 行程信息
    /**
     * Holds the id as an int. The matching text is kept separately in wayName, and nothing here
     * keeps the two in step.
     */
    private int useWay; // 开票类型id
    /**
     * Held as text, not a number, so any arithmetic on the period needs parsing first.
     */
    private String userCarPeriod; // 用车时长
    private String wayName;

}
