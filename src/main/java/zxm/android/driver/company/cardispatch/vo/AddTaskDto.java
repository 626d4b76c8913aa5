/*
 * Carries the input for adding a task as plain properties with getters and setters and no logic,
 * plus a nested bean for the schedule record request. Nothing is validated or converted. Values
 * such as custMaxKilo, custMaxTime and custRentFee are kept as the Strings they were set to.
 * custFeeType and taskType are ints and read 0 if never set, the same as an explicit 0.
 */
package zxm.android.driver.company.cardispatch.vo;

public class AddTaskDto {

    private String addrDetail;
    /**
     * An int defaults to 0, so an unset fee type cannot be told apart from a fee type of 0.
     */
    private int custFeeType;
    /**
     * Kept as a String; nothing here parses or checks it, so any text passes through unchanged.
     */
    private String custMaxKilo;
    private String custMaxTime;
    private String custRentFee;
    private String carId;
    private String driverId;
    private String endAddr;
    /**
     * A String, not a boolean, so whatever text the caller sets is stored as it is.
     */
    private String isOwn;
    private String orderId;
    private String remark;
    private String riderId;
    /**
     * Null until setSchedulRecordReq is called. The setter stores the given reference, so later
     * changes to that bean show through the getter.
     */
    private SchedulRecordReqBean schedulRecordReq;
    private String startAddr;
    /**
     * Defaults to 0 when never set.
     */
    private int taskType;

    public String getAddrDetail() {
        return addrDetail;
    }

    public void setAddrDetail(String addrDetail) {
        this.addrDetail = addrDetail;
    }

    public int getCustFeeType() {
        return custFeeType;
    }

    public void setCustFeeType(int custFeeType) {
        this.custFeeType = custFeeType;
    }

    public String getCustMaxKilo() {
        return custMaxKilo;
    }

    public void setCustMaxKilo(String custMaxKilo) {
        this.custMaxKilo = custMaxKilo;
    }

    public String getCustMaxTime() {
        return custMaxTime;
    }

    public void setCustMaxTime(String custMaxTime) {
        this.custMaxTime = custMaxTime;
    }

    public String getCustRentFee() {
        return custRentFee;
    }

    public void setCustRentFee(String custRentFee) {
        this.custRentFee = custRentFee;
    }

    public String getCarId() {
        return carId;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public String getDriverId() {
        return driverId;
    }

    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }

    public String getEndAddr() {
        return endAddr;
    }

    public void setEndAddr(String endAddr) {
        this.endAddr = endAddr;
    }

    public String getIsOwn() {
        return isOwn;
    }

    public void setIsOwn(String isOwn) {
        this.isOwn = isOwn;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRiderId() {
        return riderId;
    }

    public void setRiderId(String riderId) {
        this.riderId = riderId;
    }

    public SchedulRecordReqBean getSchedulRecordReq() {
        return schedulRecordReq;
    }

    public void setSchedulRecordReq(SchedulRecordReqBean schedulRecordReq) {
        this.schedulRecordReq = schedulRecordReq;
    }

    public String getStartAddr() {
        return startAddr;
    }

    public void setStartAddr(String startAddr) {
        this.startAddr = startAddr;
    }

    public int getTaskType() {
        return taskType;
    }

    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }

    /**
     * Built and filled on its own, then attached through setSchedulRecordReq. Like the outer
     * class, it keeps maxKilo, maxTime and rentFee as Strings.
     */
    public static class SchedulRecordReqBean {

        private String groupsId;
        private String maxKilo;
        private String maxTime;
        private String peerWayId;
        private String rentFee;
        /**
         * Both int fields here default to 0 if never set.
         */
        private int schedPayType;
        private int schedulType;

        public String getGroupsId() {
            return groupsId;
        }

        public void setGroupsId(String groupsId) {
            this.groupsId = groupsId;
        }

        public String getMaxKilo() {
            return maxKilo;
        }

        public void setMaxKilo(String maxKilo) {
            this.maxKilo = maxKilo;
        }

        public String getMaxTime() {
            return maxTime;
        }

        public void setMaxTime(String maxTime) {
            this.maxTime = maxTime;
        }

        public String getPeerWayId() {
            return peerWayId;
        }

        public void setPeerWayId(String peerWayId) {
            this.peerWayId = peerWayId;
        }

        public String getRentFee() {
            return rentFee;
        }

        public void setRentFee(String rentFee) {
            this.rentFee = rentFee;
        }

        public int getSchedPayType() {
            return schedPayType;
        }

        public void setSchedPayType(int schedPayType) {
            this.schedPayType = schedPayType;
        }

        public int getSchedulType() {
            return schedulType;
        }

        public void setSchedulType(int schedulType) {
            this.schedulType = schedulType;
        }
    }
}
