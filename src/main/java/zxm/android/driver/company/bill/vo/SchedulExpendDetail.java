/*
 * Dispatch part of an expense detail, nested three deep: the trip header, one entry per travel
 * day, and that day's fee items. For example, a two-day trip with two fee items each day gives two
 * FeeItemPreTravelListBean objects, each holding two FeeItemDetailListBean rows. Every field is a
 * String or a list and there is no logic, so nothing here checks that the days or values agree.
 */
package zxm.android.driver.company.bill.vo;

import java.util.List;

/**
 * The dispatch part of an expense detail: the report's trip and its fee items per travel day.
 */
public class SchedulExpendDetail {
    private String carLicense;
    private String driver;
    private String startAddr;
    private String endAddr;
    /**
     * travelDateList and the travelDate of each entry in feeItemPreTravelList are kept separately,
     * and nothing here ties one to the other, so whoever fills them has to keep them consistent.
     */
    private List<String> travelDateList;
    private List<FeeItemPreTravelListBean> feeItemPreTravelList;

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

    public List<String> getTravelDateList() {
        return travelDateList;
    }

    public void setTravelDateList(List<String> travelDateList) {
        this.travelDateList = travelDateList;
    }

    public List<FeeItemPreTravelListBean> getFeeItemPreTravelList() {
        return feeItemPreTravelList;
    }

    public void setFeeItemPreTravelList(List<FeeItemPreTravelListBean> feeItemPreTravelList) {
        this.feeItemPreTravelList = feeItemPreTravelList;
    }

    /**
     * Groups the fee items of one day: travelDate names the day and feeItemDetailList holds its
     * items, and either may be null.
     */
    public static class FeeItemPreTravelListBean {
        private String travelDate;
        private List<FeeItemDetailListBean> feeItemDetailList;

        public String getTravelDate() {
            return travelDate;
        }

        public void setTravelDate(String travelDate) {
            this.travelDate = travelDate;
        }

        public List<FeeItemDetailListBean> getFeeItemDetailList() {
            return feeItemDetailList;
        }

        public void setFeeItemDetailList(List<FeeItemDetailListBean> feeItemDetailList) {
            this.feeItemDetailList = feeItemDetailList;
        }

        public static class FeeItemDetailListBean {
            private String itemId;
            private String itemName;
            /**
             * itemValue is text, so summing a day's items means parsing each value and handling
             * null or empty ones.
             */
            private String itemValue;

            public String getItemId() {
                return itemId;
            }

            public void setItemId(String itemId) {
                this.itemId = itemId;
            }

            public String getItemName() {
                return itemName;
            }

            public void setItemName(String itemName) {
                this.itemName = itemName;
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
