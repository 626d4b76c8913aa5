/*
 * Holds one total together with a list of per-client rows, each a plain getter and setter holder.
 */
package zxm.android.driver.company.bill.bean;

import java.util.List;

/**
 * Receivable bills of one state, summed per client (queryRevenueList).
 */
public class BillModel {
    /**
     * totalAmount is an int while each row's amount is a String; the total is only stored here and
     * not worked out from the rows.
     */
    private int totalAmount;
    /**
     * Null until set, so a reader must handle a missing list.
     */
    private List<CustRevenueListBean> custRevenueList;

    public int getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(int totalAmount) {
        this.totalAmount = totalAmount;
    }

    public List<CustRevenueListBean> getCustRevenueList() {
        return custRevenueList;
    }

    public void setCustRevenueList(List<CustRevenueListBean> custRevenueList) {
        this.custRevenueList = custRevenueList;
    }

    /**
     * Static nested, so a row can be created without a BillModel instance.
     */
    public static class CustRevenueListBean {
        private String custWayId;
        private String custWayName;
        /**
         * totalSum reads 0 when never set.
         */
        private int totalSum;
        private String amount;

        public String getCustWayId() {
            return custWayId;
        }

        public void setCustWayId(String custWayId) {
            this.custWayId = custWayId;
        }

        public String getCustWayName() {
            return custWayName;
        }

        public void setCustWayName(String custWayName) {
            this.custWayName = custWayName;
        }

        public int getTotalSum() {
            return totalSum;
        }

        public void setTotalSum(int totalSum) {
            this.totalSum = totalSum;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }
    }
}
