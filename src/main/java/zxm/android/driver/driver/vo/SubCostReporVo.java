/*
 * Groups pending cost report items under one date string. Each WaitReportItemListBean holds task
 * and travel record ids, a signature file id and URL, and a list of ItemDetailItem values. The
 * classes only store and return their fields through plain accessors, with no validation and no
 * derived values.
 */
package zxm.android.driver.driver.vo;

import java.util.List;

public class SubCostReporVo {

    /**
     * Not checked against the travelDate of the entries in waitReportItemList. The two may differ.
     */
    private String date;
    private List<WaitReportItemListBean> waitReportItemList;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public List<WaitReportItemListBean> getWaitReportItemList() {
        return waitReportItemList;
    }

    public void setWaitReportItemList(List<WaitReportItemListBean> waitReportItemList) {
        this.waitReportItemList = waitReportItemList;
    }

    /**
     * Has the same id, name and unit as the report's fee item, but with an int value and no file
     * fields.
     */
    public static class ItemDetailItem {
        private int itemId;
        private String itemName;
        private String itemUnit;
        /**
         * An int, so a decimal such as 12.5 cannot be held exactly. It reads 0 when never set.
         */
        private int itemValue;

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

        public int getItemValue() {
            return itemValue;
        }

        public void setItemValue(int itemValue) {
            this.itemValue = itemValue;
        }
    }

    /**
     * One pending report entry, keyed by the taskId and travelRecordId strings.
     */
    public static class WaitReportItemListBean {

        /**
         * Null until set. The getter returns the same list instance, so changes a caller makes to
         * it affect this entry.
         */
        private List<ItemDetailItem> itemDetailList;
        private String signFileId;
        private String taskId;
        private String travelDate;
        private String travelRecordId;
        /**
         * Set independently of signFileId, and nothing keeps the URL and id pair consistent.
         */
        private String signFileUrl;

        public String getSignFileUrl() {
            return signFileUrl;
        }

        public void setSignFileUrl(String signFileUrl) {
            this.signFileUrl = signFileUrl;
        }

        public List<ItemDetailItem> getItemDetailList() {
            return itemDetailList;
        }

        public void setItemDetailList(List<ItemDetailItem> itemDetailList) {
            this.itemDetailList = itemDetailList;
        }

        public String getSignFileId() {
            return signFileId;
        }

        public void setSignFileId(String signFileId) {
            this.signFileId = signFileId;
        }

        public String getTaskId() {
            return taskId;
        }

        public void setTaskId(String taskId) {
            this.taskId = taskId;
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
    }
}
