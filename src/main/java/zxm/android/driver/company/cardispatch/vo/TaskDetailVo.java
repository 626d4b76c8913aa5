/*
 * Groups the data for one task view: two fee template lists, a task record, an order record and a
 * scheduling record, each reached through a plain getter and setter pair. No class here implements
 * Parcelable or Serializable, and none of them checks, copies or converts what it stores, so a
 * list or object handed to a setter stays shared with the caller. Most ids, times, fees and limits
 * are kept as strings, some codes are ints, and several order fields are typed Object, so readers
 * must parse or cast before use. The three records are independent holders, and nothing here links
 * their ids or amounts.
 */
package zxm.android.driver.company.cardispatch.vo;

import java.util.List;

import zxm.android.driver.company.order.vo.QueryOrderInfoVo;

public class TaskDetailVo {

    /**
     * Stored as given and null until set; the getter returns this same list, so edits through it
     * are seen by every holder of this object.
     */
    private List<PeerFeeTemplateListBean> peerFeeTemplateList;
    private List<CustFeeTemplateListBean> custFeeTemplateList;
    /**
     * Task part: addresses, dates, driver and rider details and the customer fee terms of one
     * task.
     */
    private TaskDetailRespBean taskDetail;
    /**
     * Order part; it has its own orderId, and nothing here checks that it equals the orderId
     * inside taskDetail.
     */
    private OrderDetailRespBean orderDetail;
    /**
     * Scheduling part; its fee and limit strings are kept apart from the cust* fields of
     * taskDetail, and no code here relates them.
     */
    private TaskSchedulRecordBean taskSchedulRecord;

    public List<PeerFeeTemplateListBean> getPeerFeeTemplateList() {
        return peerFeeTemplateList;
    }

    public void setPeerFeeTemplateList(List<PeerFeeTemplateListBean> peerFeeTemplateList) {
        this.peerFeeTemplateList = peerFeeTemplateList;
    }

    public List<CustFeeTemplateListBean> getCustFeeTemplateList() {
        return custFeeTemplateList;
    }

    public void setCustFeeTemplateList(List<CustFeeTemplateListBean> custFeeTemplateList) {
        this.custFeeTemplateList = custFeeTemplateList;
    }

    public TaskDetailRespBean getTaskDetail() {
        return taskDetail;
    }

    public void setTaskDetail(TaskDetailRespBean taskDetail) {
        this.taskDetail = taskDetail;
    }

    public OrderDetailRespBean getOrderDetail() {
        return orderDetail;
    }

    public void setOrderDetail(OrderDetailRespBean orderDetail) {
        this.orderDetail = orderDetail;
    }

    public TaskSchedulRecordBean getTaskSchedulRecord() {
        return taskSchedulRecord;
    }

    public void setTaskSchedulRecord(TaskSchedulRecordBean taskSchedulRecord) {
        this.taskSchedulRecord = taskSchedulRecord;
    }


    /**
     * Holds 26 fields, all strings except the int codes custFeeType and taskType, which read as 0
     * when never set.
     */
    public static class TaskDetailRespBean {

        private String addrDetail;
        /**
         * carId is a String here but an int in the beans of QueryOwnCarVo, so lookups across the
         * two need a conversion, and a non-numeric string would fail it.
         */
        private String carId;
        private String carLicense;
        /**
         * An int code with no mapping in this class, so its meaning is left to whoever reads it.
         */
        private int custFeeType;
        private String custMaxKilo;
        private String custMaxTime;
        /**
         * custRentFee, custMaxKilo and custMaxTime are text, so any arithmetic needs parsing, and
         * a null or non-numeric value must be handled by the caller.
         */
        private String custRentFee;
        private String driver;
        private String driverId;
        private String driverTel;
        private String endAddr;
        private String endDate;
        /**
         * isOwn is a String, not a boolean, so callers compare its text rather than test it
         * directly, and a null must be allowed for.
         */
        private String isOwn;
        private String orderId;
        /**
         * startDate, preEndDate and endDate are separate strings; no format and no order between
         * them is enforced here.
         */
        private String preEndDate;
        private String rider;
        private String riderId;
        private String riderTel;
        private String startAddr;
        private String startDate;
        /**
         * state is free text; this class keeps no list of allowed values and does not check what a
         * setter receives.
         */
        private String state;
        private String taskId;
        private int taskType;
        /**
         * schedulType's setter sits after getState, away from its getter, but the pair still reads
         * and writes this one field.
         */
        private String schedulType;
        private String remark;
        private String seriesName;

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

        public String getEndDate() {
            return endDate;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }

        public String getSchedulType() {
            return schedulType;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public void setSchedulType(String schedulType) {
            this.schedulType = schedulType;
        }

        public String getTaskId() {
            return taskId;
        }

        public void setTaskId(String taskId) {
            this.taskId = taskId;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getIsOwn() {
            return isOwn;
        }

        public void setIsOwn(String isOwn) {
            this.isOwn = isOwn;
        }

        public String getSeriesName() {
            return seriesName;
        }

        public void setSeriesName(String seriesName) {
            this.seriesName = seriesName;
        }

        public int getCustFeeType() {
            return custFeeType;
        }

        public void setCustFeeType(int custFeeType) {
            this.custFeeType = custFeeType;
        }

        public String getCustRentFee() {
            return custRentFee;
        }

        public void setCustRentFee(String custRentFee) {
            this.custRentFee = custRentFee;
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

        public String getCarLicense() {
            return carLicense;
        }

        public void setCarLicense(String carLicense) {
            this.carLicense = carLicense;
        }

        public String getDriver() {
            return driver;
        }

        public void setDriver(String driver) {
            this.driver = driver;
        }

        public String getDriverTel() {
            return driverTel;
        }

        public void setDriverTel(String driverTel) {
            this.driverTel = driverTel;
        }

        public int getTaskType() {
            return taskType;
        }

        public void setTaskType(int taskType) {
            this.taskType = taskType;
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

        public String getAddrDetail() {
            return addrDetail;
        }

        public void setAddrDetail(String addrDetail) {
            this.addrDetail = addrDetail;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }
    }

    /**
     * Order record of 32 fields: ten ints, seven fields typed Object, one rider list and the rest
     * strings.
     */
    public static class OrderDetailRespBean {

        /**
         * Typed Object, so any value can be stored; getApproveDoc returns Object and callers must
         * check the runtime type before casting.
         */
        private Object approveDoc;
        private String booker;
        private String bookerTel;
        private int brandId;
        private String brandName;
        private int carCount;
        private int carLevelId;
        private int carPickType;
        /**
         * createTime and creator are Object as well, so no date or name type is promised, and a
         * cast without a type check can throw ClassCastException.
         */
        private Object createTime;
        private Object creator;
        private int custWayId;
        private String endAddr;
        /**
         * endDate is Object here while preEndDate and startDate beside it are String, and
         * TaskDetailRespBean keeps endDate as a String; copying between them needs a cast or
         * conversion.
         */
        private Object endDate;
        private String flightNum;
        /**
         * hasDriver is an int, not a boolean; it holds whatever value was set and reads as 0 when
         * never set.
         */
        private int hasDriver;
        private String orderId;
        /**
         * orderImageList is an Object, not a List, so iterating it needs a type check and cast
         * first.
         */
        private Object orderImageList;
        private int orderType;
        private String preEndDate;
        private String remark;
        private int seatId;
        private int seriesId;
        private String seriesName;
        private String startAddr;
        private String startDate;
        private String state;
        private Object timePeriod;
        private String travelDetail;
        private int useWay;
        /**
         * wayId is Object while custWayId is an int, so the two cannot be compared directly.
         */
        private Object wayId;
        private String wayName;
        /**
         * Rider entries reuse the bean from QueryOrderInfoVo, so a change to that class changes
         * what this list holds.
         */
        private List<QueryOrderInfoVo.OrderRidersListBean> orderRidersList;

        public Object getApproveDoc() {
            return approveDoc;
        }

        public void setApproveDoc(Object approveDoc) {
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

        public int getBrandId() {
            return brandId;
        }

        public void setBrandId(int brandId) {
            this.brandId = brandId;
        }

        public String getBrandName() {
            return brandName;
        }

        public void setBrandName(String brandName) {
            this.brandName = brandName;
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

        public Object getCreateTime() {
            return createTime;
        }

        public void setCreateTime(Object createTime) {
            this.createTime = createTime;
        }

        public Object getCreator() {
            return creator;
        }

        public void setCreator(Object creator) {
            this.creator = creator;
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

        public Object getEndDate() {
            return endDate;
        }

        public void setEndDate(Object endDate) {
            this.endDate = endDate;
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

        public Object getOrderImageList() {
            return orderImageList;
        }

        public void setOrderImageList(Object orderImageList) {
            this.orderImageList = orderImageList;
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

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public Object getTimePeriod() {
            return timePeriod;
        }

        public void setTimePeriod(Object timePeriod) {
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

        public Object getWayId() {
            return wayId;
        }

        public void setWayId(Object wayId) {
            this.wayId = wayId;
        }

        public String getWayName() {
            return wayName;
        }

        public void setWayName(String wayName) {
            this.wayName = wayName;
        }

        /**
         * Returns the stored list itself, not a copy, so changes made through it reach this
         * object.
         */
        public List<QueryOrderInfoVo.OrderRidersListBean> getOrderRidersList() {
            return orderRidersList;
        }

        public void setOrderRidersList(List<QueryOrderInfoVo.OrderRidersListBean> orderRidersList) {
            this.orderRidersList = orderRidersList;
        }

    }

    /**
     * Scheduling record of nine strings; ids and amounts alike are text, and nothing here parses
     * them.
     */
    public static class TaskSchedulRecordBean {

        private String groupsId;
        private String maxKilo;
        private String maxTime;
        private String peerWayId;
        private String peerWayName;
        /**
         * rentFee, maxKilo and maxTime parallel the cust* fields of TaskDetailRespBean but are
         * separate values; this class neither copies nor compares them.
         */
        private String rentFee;
        private String schedId;
        /**
         * schedPayType is text, and this class defines no allowed values for it.
         */
        private String schedPayType;
        private String subOrderId;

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

        public String getPeerWayName() {
            return peerWayName;
        }

        public void setPeerWayName(String peerWayName) {
            this.peerWayName = peerWayName;
        }

        public String getRentFee() {
            return rentFee;
        }

        public void setRentFee(String rentFee) {
            this.rentFee = rentFee;
        }

        public String getSchedId() {
            return schedId;
        }

        public void setSchedId(String schedId) {
            this.schedId = schedId;
        }

        public String getSchedPayType() {
            return schedPayType;
        }

        public void setSchedPayType(String schedPayType) {
            this.schedPayType = schedPayType;
        }

        /**
         * subOrderId is another string id; nothing here ties it to the orderId of orderDetail or
         * taskDetail.
         */
        public String getSubOrderId() {
            return subOrderId;
        }

        public void setSubOrderId(String subOrderId) {
            this.subOrderId = subOrderId;
        }
    }

}
