/*
 * Holds one record with text fields for people, reason, route and dates, an int state, a list of
 * date strings and a list of approvers, each approver having an int id, a name and a phone number.
 * Every field is private and reached only through a matching getter and setter that store or
 * return the value with no checks or conversion.
 */
package zxm.android.driver.company.cardispatch.bean;

import java.util.List;

public class WaitReportListVo {

    private String approveUserName;
    private String repoId;
    private String approveReason;
    private String custWayName;
    private String contactName;
    /**
     * Defaults to 0 until setState is called.
     */
    private int state;
    private String startDate;
    private String preEndDate;
    private String endDate;
    private String approveUserTel;
    /**
     * Both lists stay null until their setters run, so callers must check for null before
     * iterating.
     */
    private List<String> reportDateList;
    private List<ApproverListBean> approverList;

    public String getApproveUserTel() {
        return approveUserTel;
    }

    public void setApproveUserTel(String approveUserTel) {
        this.approveUserTel = approveUserTel;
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

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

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

    public String getRepoId() {
        return repoId;
    }

    public void setRepoId(String repoId) {
        this.repoId = repoId;
    }

    public String getCustWayName() {
        return custWayName;
    }

    public void setCustWayName(String custWayName) {
        this.custWayName = custWayName;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through the returned list show
     * up in this object.
     */
    public List<String> getReportDateList() {
        return reportDateList;
    }

    public void setReportDateList(List<String> reportDateList) {
        this.reportDateList = reportDateList;
    }

    public List<ApproverListBean> getApproverList() {
        return approverList;
    }

    public void setApproverList(List<ApproverListBean> approverList) {
        this.approverList = approverList;
    }

    /**
     * Static nested, so it can be created without an outer WaitReportListVo instance; userId
     * defaults to 0 when never set.
     */
    public static class ApproverListBean {

        private int userId;
        private String approverName;
        private String approverTel;

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public String getApproverName() {
            return approverName;
        }

        public void setApproverName(String approverName) {
            this.approverName = approverName;
        }

        public String getApproverTel() {
            return approverTel;
        }

        public void setApproverTel(String approverTel) {
            this.approverTel = approverTel;
        }
    }


}
