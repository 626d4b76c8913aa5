/*
 * Holds a nested report structure in four levels. A report carries approval details and a list of
 * task entries. Each task carries a list of travel records and a separate list of date strings.
 * Each travel record carries a list of fee items. Every class only stores what its setters or a
 * deserializer give it: no field is computed, checked or defaulted beyond Java's zero and null.
 * Most amounts, mileages and times are Strings, so callers must parse them before doing
 * arithmetic.
 */
package zxm.android.driver.driver.bean;

import java.util.List;

public class ReportDetailsVo {

    /**
     * The approval name, phone and reason are independent strings and stay null until set.
     */
    private String approveReason;
    private String approveUserName;
    private String approveUserTel;
    private String custWayName;
    private String orderId;
    /**
     * Both ints read 0 when never set, so a real 0 cannot be told apart from a missing value.
     */
    private int reportSide;
    private int state;
    /**
     * Null until set. The getter returns the stored list itself, so changes a caller makes to it
     * show up in this object.
     */
    private List<FeeReportTaskVOListBean> feeReportTaskVOList;

    public String getApproveReason() {
        return approveReason;
    }

    public void setApproveReason(String approveReason) {
        this.approveReason = approveReason;
    }

    public String getApproveUserName() {
        return approveUserName;
    }

    public void setApproveUserName(String approveUserName) {
        this.approveUserName = approveUserName;
    }

    public String getApproveUserTel() {
        return approveUserTel;
    }

    public void setApproveUserTel(String approveUserTel) {
        this.approveUserTel = approveUserTel;
    }

    public String getCustWayName() {
        return custWayName;
    }

    public void setCustWayName(String custWayName) {
        this.custWayName = custWayName;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public int getReportSide() {
        return reportSide;
    }

    public void setReportSide(int reportSide) {
        this.reportSide = reportSide;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public List<FeeReportTaskVOListBean> getFeeReportTaskVOList() {
        return feeReportTaskVOList;
    }

    public void setFeeReportTaskVOList(List<FeeReportTaskVOListBean> feeReportTaskVOList) {
        this.feeReportTaskVOList = feeReportTaskVOList;
    }

    /**
     * Second level: a task's car license, driver and rentFee, plus its travel records and date
     * list.
     */
    public static class FeeReportTaskVOListBean {

        private String carLicense;
        private String driver;
        /**
         * Stored as a String here, while FindOrderVo keeps rentFee as an int, so moving a value
         * between them needs a parse or a format.
         */
        private String rentFee;
        private int schedPayType;
        private String taskId;
        /**
         * Nothing keeps travelDateList consistent with the travelDate of each record in this list.
         * The two are set separately.
         */
        private List<FeeReportTravelRecordVOListBean> feeReportTravelRecordVOList;
        private List<String> travelDateList;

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

        public String getTaskId() {
            return taskId;
        }

        public void setTaskId(String taskId) {
            this.taskId = taskId;
        }

        public List<FeeReportTravelRecordVOListBean> getFeeReportTravelRecordVOList() {
            return feeReportTravelRecordVOList;
        }

        public void setFeeReportTravelRecordVOList(List<FeeReportTravelRecordVOListBean> feeReportTravelRecordVOList) {
            this.feeReportTravelRecordVOList = feeReportTravelRecordVOList;
        }

        public List<String> getTravelDateList() {
            return travelDateList;
        }

        public void setTravelDateList(List<String> travelDateList) {
            this.travelDateList = travelDateList;
        }

        /**
         * Third level: one travel record with start and end address, mileage and time, and a
         * signature file reference.
         */
        public static class FeeReportTravelRecordVOListBean {

            private String endAddr;
            /**
             * Mileages are plain strings, and overMileage is not derived from them. With
             * startMileage "100" and endMileage "150", nothing here produces 50; overMileage holds
             * whatever was set.
             */
            private String endMileage;
            private String endTime;
            private String overMileage;
            private String overTime;
            private String rentFee;
            /**
             * signFileId and signFileUrl are stored separately, and nothing ties one to the other.
             */
            private String signFileId;
            private String signFileUrl;
            private String startAddr;
            private String startMileage;
            private String startTime;
            private String travelDate;
            private String travelRecordId;
            /**
             * Fourth level: the fee items of this record, null until set.
             */
            private List<FeeItemDetailVOListBean> feeItemDetailVOList;

            public String getRentFee() {
                return rentFee;
            }

            public void setRentFee(String rentFee) {
                this.rentFee = rentFee;
            }

            public String getSignFileUrl() {
                return signFileUrl;
            }

            public void setSignFileUrl(String signFileUrl) {
                this.signFileUrl = signFileUrl;
            }

            public String getEndAddr() {
                return endAddr;
            }

            public void setEndAddr(String endAddr) {
                this.endAddr = endAddr;
            }

            public String getEndMileage() {
                return endMileage;
            }

            public void setEndMileage(String endMileage) {
                this.endMileage = endMileage;
            }

            public String getEndTime() {
                return endTime;
            }

            public void setEndTime(String endTime) {
                this.endTime = endTime;
            }

            public String getOverMileage() {
                return overMileage;
            }

            public void setOverMileage(String overMileage) {
                this.overMileage = overMileage;
            }

            public String getOverTime() {
                return overTime;
            }

            public void setOverTime(String overTime) {
                this.overTime = overTime;
            }

            public String getSignFileId() {
                return signFileId;
            }

            public void setSignFileId(String signFileId) {
                this.signFileId = signFileId;
            }

            public String getStartAddr() {
                return startAddr;
            }

            public void setStartAddr(String startAddr) {
                this.startAddr = startAddr;
            }

            public String getStartMileage() {
                return startMileage;
            }

            public void setStartMileage(String startMileage) {
                this.startMileage = startMileage;
            }

            public String getStartTime() {
                return startTime;
            }

            public void setStartTime(String startTime) {
                this.startTime = startTime;
            }

            public String getTravelDate() {
                return travelDate;
            }

            public void setTravelDate(String travelDate) {
                this.travelDate = travelDate;
            }

            public String getTravelRecordId() {
                return travelRecordId;
            }

            public void setTravelRecordId(String travelRecordId) {
                this.travelRecordId = travelRecordId;
            }

            public List<FeeItemDetailVOListBean> getFeeItemDetailVOList() {
                return feeItemDetailVOList;
            }

            public void setFeeItemDetailVOList(List<FeeItemDetailVOListBean> feeItemDetailVOList) {
                this.feeItemDetailVOList = feeItemDetailVOList;
            }

            /**
             * One fee item: an int id, a name, a unit and a value, plus an optional file id and
             * URL.
             */
            public static class FeeItemDetailVOListBean {

                private String itemFileUrl;
                private String itemFileId;
                private int itemId;
                private String itemName;
                private String itemUnit;
                /**
                 * A String here, while SubCostReporVo.ItemDetailItem keeps itemValue as an int, so
                 * converting between the two needs parsing.
                 */
                private String itemValue;

                public String getItemFileUrl() {
                    return itemFileUrl;
                }

                public void setItemFileUrl(String itemFileUrl) {
                    this.itemFileUrl = itemFileUrl;
                }

                public String getItemFileId() {
                    return itemFileId;
                }

                public void setItemFileId(String itemFileId) {
                    this.itemFileId = itemFileId;
                }

                public int getItemId() {
                    return itemId;
                }

                public void setItemId(int itemId) {
                    this.itemId = itemId;
                }

                public String getItemName() {
                    return itemName;
                }

                public void setItemName(String itemName) {
                    this.itemName = itemName;
                }

                public String getItemUnit() {
                    return itemUnit;
                }

                public void setItemUnit(String itemUnit) {
                    this.itemUnit = itemUnit;
                }

                public String getItemValue() {
                    return itemValue;
                }

                public void setItemValue(String itemValue) {
                    this.itemValue = itemValue;
                }
            }
        }
    }
}
