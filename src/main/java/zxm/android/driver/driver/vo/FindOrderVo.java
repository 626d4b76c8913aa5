/*
 * Stores one order record as plain fields: ids and codes as ints, dates and addresses as Strings,
 * the estimated fee as an int, and the start point and distance as doubles. The accessors only
 * read and write the fields, with no validation or conversion.
 */
package zxm.android.driver.driver.vo;

/**
 * 获取派车单对象
 */
public class FindOrderVo {
    private String orderId;  //派车单id
    /**
     * The id and the name are set independently, and nothing keeps them matched.
     */
    private int peerWayId;
    private String peerWayName;
    /**
     * Both dates are raw strings whose format is not checked, so ordering or comparing them needs
     * parsing.
     */
    private String startDate; //用车开始时间
    private String preEndDate;
    private String startAddr;
    private String endAddr;
    /**
     * An int code whose values are not defined in this class. It reads 0 when never set.
     */
    private int taskType;
    private int schedPayType; //付款方式
    /**
     * An int here, while the report classes hold rentFee as a String, so a decimal fee such as
     * 12.5 cannot be kept exactly.
     */
    private int rentFee;     //预估费用
    /**
     * These ids default to 0 when absent, which a caller cannot tell apart from a real id 0.
     */
    private int seriesId;    //车系id
    private int brandId;     //车系品牌id
    private int carLevelId;  //车辆等级id
    private String carModelName; //车型名称
    private int seatId;      //座位数id
    private String remark;   //备注
    /**
     * Both coordinates default to 0.0, so an unset start point reads as (0, 0).
     */
    private double startCenterX;  //起点中心点横坐标
    private double startCenterY;  //起点中心点纵坐标
    /**
     * Not computed from the coordinates here. It is whatever the setter or deserializer supplied.
     */
    private double distance;    //距离


    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public int getPeerWayId() {
        return peerWayId;
    }

    public void setPeerWayId(int peerWayId) {
        this.peerWayId = peerWayId;
    }

    public String getPeerWayName() {
        return peerWayName;
    }

    public void setPeerWayName(String peerWayName) {
        this.peerWayName = peerWayName;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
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

    public String getEndAddr() {
        return endAddr;
    }

    public void setEndAddr(String endAddr) {
        this.endAddr = endAddr;
    }

    public int getTaskType() {
        return taskType;
    }

    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }

    public int getSchedPayType() {
        return schedPayType;
    }

    public void setSchedPayType(int schedPayType) {
        this.schedPayType = schedPayType;
    }

    public int getRentFee() {
        return rentFee;
    }

    public void setRentFee(int rentFee) {
        this.rentFee = rentFee;
    }

    public int getSeriesId() {
        return seriesId;
    }

    public void setSeriesId(int seriesId) {
        this.seriesId = seriesId;
    }

    public int getBrandId() {
        return brandId;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public int getCarLevelId() {
        return carLevelId;
    }

    public void setCarLevelId(int carLevelId) {
        this.carLevelId = carLevelId;
    }

    public String getCarModelName() {
        return carModelName;
    }

    public void setCarModelName(String carModelName) {
        this.carModelName = carModelName;
    }

    public int getSeatId() {
        return seatId;
    }

    public void setSeatId(int seatId) {
        this.seatId = seatId;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public double getStartCenterX() {
        return startCenterX;
    }

    public void setStartCenterX(double startCenterX) {
        this.startCenterX = startCenterX;
    }

    public double getStartCenterY() {
        return startCenterY;
    }

    public void setStartCenterY(double startCenterY) {
        this.startCenterY = startCenterY;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }
}
