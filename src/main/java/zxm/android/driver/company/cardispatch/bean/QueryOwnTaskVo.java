/*
 * Plain bean for one row of the task list, with a getter and setter per field and no logic. Dates,
 * addresses, the fee and the licence plate are all kept as Strings exactly as received, so nothing
 * here parses, formats or checks them. The two int fields, state and useWay, read 0 when never
 * set.
 */
package zxm.android.driver.company.cardispatch.bean;

/**
 * A row of the task list.
 */
public class QueryOwnTaskVo {
    private String taskId;
    /**
     * No meaning for state values is fixed here, so code that branches on it must use the same
     * codes as the data it reads.
     */
    private int state;
    private int useWay;
    private String wayBooker;
    private String booker;
    private String driver;
    private String wayName;
    private String seriesName;
    /**
     * startDate, preEndDate and endDate are three separate strings. None is derived from another
     * here, and any of them may be null.
     */
    private String startDate;
    private String preEndDate;
    private String endDate;
    private String startAddr;
    private String endAddr;
    private String addrDetail;
    /**
     * rentFee is a String, so a caller doing arithmetic must parse it first and decide what to do
     * with empty or malformed text.
     */
    private String rentFee;
    private String carLicense;
    private String seatId;

    public String getTaskId() { return taskId; }
    public void setTaskId(String taskId) { this.taskId = taskId; }
    public int getState() { return state; }
    public void setState(int state) { this.state = state; }
    public int getUseWay() { return useWay; }
    public void setUseWay(int useWay) { this.useWay = useWay; }
    public String getWayBooker() { return wayBooker; }
    public void setWayBooker(String wayBooker) { this.wayBooker = wayBooker; }
    public String getBooker() { return booker; }
    public void setBooker(String booker) { this.booker = booker; }
    public String getDriver() { return driver; }
    public void setDriver(String driver) { this.driver = driver; }
    public String getWayName() { return wayName; }
    public void setWayName(String wayName) { this.wayName = wayName; }
    public String getSeriesName() { return seriesName; }
    public void setSeriesName(String seriesName) { this.seriesName = seriesName; }
    public String getStartDate() { return startDate; }
    public void setStartDate(String startDate) { this.startDate = startDate; }
    public String getPreEndDate() { return preEndDate; }
    public void setPreEndDate(String preEndDate) { this.preEndDate = preEndDate; }
    public String getEndDate() { return endDate; }
    public void setEndDate(String endDate) { this.endDate = endDate; }
    public String getStartAddr() { return startAddr; }
    public void setStartAddr(String startAddr) { this.startAddr = startAddr; }
    public String getEndAddr() { return endAddr; }
    public void setEndAddr(String endAddr) { this.endAddr = endAddr; }
    public String getAddrDetail() { return addrDetail; }
    public void setAddrDetail(String addrDetail) { this.addrDetail = addrDetail; }
    public String getRentFee() { return rentFee; }
    public void setRentFee(String rentFee) { this.rentFee = rentFee; }
    public String getCarLicense() { return carLicense; }
    public void setCarLicense(String carLicense) { this.carLicense = carLicense; }
    public String getSeatId() { return seatId; }
    public void setSeatId(String seatId) { this.seatId = seatId; }
}
