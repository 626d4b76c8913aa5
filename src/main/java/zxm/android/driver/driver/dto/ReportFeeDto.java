/*
 * Nests a task's report in three levels. The top holds the task and order ids, the next a list of
 * trips keyed by travel record id, and the last, under each trip, a list of fee items with an item
 * id, value and file id. Both lists stay null until set. The getters return the stored list
 * itself, so adding to it changes this object.
 */
package zxm.android.driver.driver.dto;

import java.util.List;

/**
 * The body of reportTravel: a task's trips and the fee items reported for each.
 */
public class ReportFeeDto {
    private String taskId;
    private String orderId;
    private List<DriverFeeReportDtosBean> travelRecordSchedVOList;

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public List<DriverFeeReportDtosBean> getTravelRecordSchedVOList() {
        return travelRecordSchedVOList;
    }

    public void setTravelRecordSchedVOList(List<DriverFeeReportDtosBean> travelRecordSchedVOList) {
        this.travelRecordSchedVOList = travelRecordSchedVOList;
    }

    public static class DriverFeeReportDtosBean {
        private String travelRecordId;
        private List<FeeItemDetailDtosBean> feeItemDetailVOList;

        public void setTravelRecordId(String travelRecordId) {
            this.travelRecordId = travelRecordId;
        }

        public List<FeeItemDetailDtosBean> getFeeItemDetailVOList() {
            return feeItemDetailVOList;
        }

        public void setFeeItemDetailVOList(List<FeeItemDetailDtosBean> feeItemDetailVOList) {
            this.feeItemDetailVOList = feeItemDetailVOList;
        }

        public static class FeeItemDetailDtosBean {
            /**
             * The fee item fields are public and assigned directly. Any field left unset stays
             * null.
             */
            public String itemId;
            public String itemValue;
            public String itemFileId;
        }
    }
}
