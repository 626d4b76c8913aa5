/*
 * Data holder for one driver task in list responses: String ids, dates, addresses and rider
 * contact, plus int orderType and state and a list of Integer buttonTypes. It has no logic; unset
 * Strings and the list are null, and the two ints are 0.
 */
package zxm.android.driver.company.cardispatch.bean;

import java.util.List;

/**
 * A task of the driver (driver mode: /sched/queryTaskList, /feereport/driver/queryEffReportTaskList).
 */
public class DriverOrderVo {
    /**
     * taskId and orderId are separate keys kept side by side; nothing here derives one from the
     * other.
     */
    private String taskId;
    private String orderId;
    private String custWayName;
    private String startDate;
    private String preEndDate;
    private String riderName;
    /**
     * The rider's phone is riderTel here, not riderPhone as in TaskDetailRequest.
     */
    private String riderTel;
    private String remark;
    private String startAddr;
    private String endAddr;
    /**
     * orderType and state are raw int codes with no named constants here, and a missing value
     * reads as 0 rather than null.
     */
    private int orderType;
    private int state;
    /**
     * May be null or empty, so callers that iterate it must allow for both.
     */
    private List<Integer> buttonTypes;

    public String getTaskId() { return taskId; }
    public void setTaskId(String taskId) { this.taskId = taskId; }
    public String getOrderId() { return orderId; }
    public void setOrderId(String orderId) { this.orderId = orderId; }
    public String getCustWayName() { return custWayName; }
    public void setCustWayName(String custWayName) { this.custWayName = custWayName; }
    public String getStartDate() { return startDate; }
    public void setStartDate(String startDate) { this.startDate = startDate; }
    public String getPreEndDate() { return preEndDate; }
    public void setPreEndDate(String preEndDate) { this.preEndDate = preEndDate; }
    public String getRiderName() { return riderName; }
    public void setRiderName(String riderName) { this.riderName = riderName; }
    public String getRiderTel() { return riderTel; }
    public void setRiderTel(String riderTel) { this.riderTel = riderTel; }
    public String getRemark() { return remark; }
    public void setRemark(String remark) { this.remark = remark; }
    public String getStartAddr() { return startAddr; }
    public void setStartAddr(String startAddr) { this.startAddr = startAddr; }
    public String getEndAddr() { return endAddr; }
    public void setEndAddr(String endAddr) { this.endAddr = endAddr; }
    public int getOrderType() { return orderType; }
    public void setOrderType(int orderType) { this.orderType = orderType; }
    public int getState() { return state; }
    public void setState(int state) { this.state = state; }
    public List<Integer> getButtonTypes() { return buttonTypes; }
    public void setButtonTypes(List<Integer> buttonTypes) { this.buttonTypes = buttonTypes; }
}
