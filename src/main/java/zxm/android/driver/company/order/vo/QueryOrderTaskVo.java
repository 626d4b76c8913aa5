/*
 * Holds the task query reply: a list of entries that each pair a task id with a detail bean, plus
 * a separate list of task ids. Every member is a plain getter or setter with no checks, so any
 * list, bean or string stays null until set, and each int code stays 0. Nothing here links taskIds
 * to the ids inside orderTaskList; each side is set on its own.
 */
package zxm.android.driver.company.order.vo;

import java.util.List;

/**
 * The tasks of one order (/task/queryOrderTask).
 */
public class QueryOrderTaskVo {
    /**
     * One entry per task; each carries its id and the detail bean below.
     */
    private List<OrderTaskListBean> orderTaskList;
    /**
     * Set apart from orderTaskList; nothing keeps the two lists the same length or in the same
     * order.
     */
    private List<String> taskIds;

    public List<OrderTaskListBean> getOrderTaskList() { return orderTaskList; }
    public void setOrderTaskList(List<OrderTaskListBean> orderTaskList) { this.orderTaskList = orderTaskList; }
    public List<String> getTaskIds() { return taskIds; }
    public void setTaskIds(List<String> taskIds) { this.taskIds = taskIds; }

    public static class OrderTaskListBean {
        private String taskId;
        /**
         * May be null when never set, so a reader of detail fields must check it first.
         */
        private TaskDetailBean taskDetail;

        public String getTaskId() { return taskId; }
        public void setTaskId(String taskId) { this.taskId = taskId; }
        public TaskDetailBean getTaskDetail() { return taskDetail; }
        public void setTaskDetail(TaskDetailBean taskDetail) { this.taskDetail = taskDetail; }
    }

    /** taskType 1 car task; schedulType 1 to a car, 2 fast push; isOwn 1 own car; custFeeType 1 daily, 2 all-in. */
    public static class TaskDetailBean {
        private String seriesName;
        private String driver;
        private String startAddr;
        private String endAddr;
        /**
         * Dates stay raw strings; no format is parsed or checked here.
         */
        private String startDate;
        private String preEndDate;
        private String remark;
        private String addrDetail;
        private String rider;
        private String riderTel;
        /**
         * Defaults to 0 when never set, a value the code list above does not name.
         */
        private int taskType;
        /**
         * 0 when never set; only 1 and 2 are named above.
         */
        private int schedulType;
        /**
         * Only 1 is named above; 0, the default, is what an unset flag reads as.
         */
        private int isOwn;
        /**
         * 0 when never set, which is neither the daily (1) nor the all-in (2) fee.
         */
        private int custFeeType;

        public String getSeriesName() { return seriesName; }
        public void setSeriesName(String seriesName) { this.seriesName = seriesName; }
        public String getDriver() { return driver; }
        public void setDriver(String driver) { this.driver = driver; }
        public String getStartAddr() { return startAddr; }
        public void setStartAddr(String startAddr) { this.startAddr = startAddr; }
        public String getEndAddr() { return endAddr; }
        public void setEndAddr(String endAddr) { this.endAddr = endAddr; }
        public String getStartDate() { return startDate; }
        public void setStartDate(String startDate) { this.startDate = startDate; }
        public String getPreEndDate() { return preEndDate; }
        public void setPreEndDate(String preEndDate) { this.preEndDate = preEndDate; }
        public String getRemark() { return remark; }
        public void setRemark(String remark) { this.remark = remark; }
        public String getAddrDetail() { return addrDetail; }
        public void setAddrDetail(String addrDetail) { this.addrDetail = addrDetail; }
        public String getRider() { return rider; }
        public void setRider(String rider) { this.rider = rider; }
        public String getRiderTel() { return riderTel; }
        public void setRiderTel(String riderTel) { this.riderTel = riderTel; }
        public int getTaskType() { return taskType; }
        public void setTaskType(int taskType) { this.taskType = taskType; }
        public int getSchedulType() { return schedulType; }
        public void setSchedulType(int schedulType) { this.schedulType = schedulType; }
        public int getIsOwn() { return isOwn; }
        public void setIsOwn(int isOwn) { this.isOwn = isOwn; }
        public int getCustFeeType() { return custFeeType; }
        public void setCustFeeType(int custFeeType) { this.custFeeType = custFeeType; }
    }
}
