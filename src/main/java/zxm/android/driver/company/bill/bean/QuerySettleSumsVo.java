/*
 * Holds a settlement summary on three levels. The top level has checking, unchecked, unsettled and
 * settled totals. Each per-peer item in the list has an id, name and contact phone, and each of
 * its detail rows has a state with call, hedge and borrowed figures. All three classes are plain
 * getters and setters, so nothing here links the top-level totals to the nested rows.
 */
package zxm.android.driver.company.bill.bean;

import java.util.List;

public class QuerySettleSumsVo {

    /**
     * Amounts are doubles, so adding them can show binary rounding: 0.1 + 0.2 gives
     * 0.30000000000000004. Round or format the values before showing them as money.
     */
    private double checkingAmount;
    private double unCheckAmount;
    private double unSettleAmount;
    /**
     * Null until set; callers walking the items must handle a missing list.
     */
    private List<SettleSumItemListBean> settleSumItemList;

    /**
     * Declared after the list, but it belongs with the totals above; field order has no effect on
     * the accessors.
     */
    private double settledAmount;

    public double getCheckingAmount() {
        return checkingAmount;
    }

    public void setCheckingAmount(double checkingAmount) {
        this.checkingAmount = checkingAmount;
    }

    public double getSettledAmount() {
        return settledAmount;
    }

    public void setSettledAmount(double settledAmount) {
        this.settledAmount = settledAmount;
    }

    public double getUnCheckAmount() {
        return unCheckAmount;
    }

    public void setUnCheckAmount(double unCheckAmount) {
        this.unCheckAmount = unCheckAmount;
    }

    public double getUnSettleAmount() {
        return unSettleAmount;
    }

    public void setUnSettleAmount(double unSettleAmount) {
        this.unSettleAmount = unSettleAmount;
    }

    public List<SettleSumItemListBean> getSettleSumItemList() {
        return settleSumItemList;
    }

    public void setSettleSumItemList(List<SettleSumItemListBean> settleSumItemList) {
        this.settleSumItemList = settleSumItemList;
    }

    public static class SettleSumItemListBean {

        /**
         * An int that reads as 0 when never set, so 0 cannot tell a real id apart from a missing
         * one.
         */
        private int peerWayId;
        private String peerWayName;
        private String contactTel;
        /**
         * The second nesting level, each item's own detail rows; it may be null even when the
         * outer list is not.
         */
        private List<SettleSumDetailListBean> settleSumDetailList;

        public String getContactTel() {
            return contactTel;
        }

        public void setContactTel(String contactTel) {
            this.contactTel = contactTel;
        }

        public int getPeerWayId() {
            return peerWayId;
        }

        public void setPeerWayId(int peerWayId) {
            this.peerWayId = peerWayId;
        }

        public String getPeerWayName() {
            return peerWayName;
        }

        public void setPeerWayName(String peerWayName) {
            this.peerWayName = peerWayName;
        }

        public List<SettleSumDetailListBean> getSettleSumDetailList() {
            return settleSumDetailList;
        }

        public void setSettleSumDetailList(List<SettleSumDetailListBean> settleSumDetailList) {
            this.settleSumDetailList = settleSumDetailList;
        }

        public static class SettleSumDetailListBean {

            /**
             * A raw int with no constants defined here; its meaning lies with the code that fills
             * or reads these rows.
             */
            private int state;
            private double callTotalAmount;
            /**
             * callTotalSum and borrowedTotalSum are ints, unlike the matching double amount fields
             * beside them.
             */
            private int callTotalSum;
            /**
             * Unlike the call and borrowed figures, the hedge figure has only an amount and no int
             * total next to it.
             */
            private double hedgeAmount;
            private double borrowedTotalAmount;
            private int borrowedTotalSum;

            public int getState() {
                return state;
            }

            public void setState(int state) {
                this.state = state;
            }

            public double getCallTotalAmount() {
                return callTotalAmount;
            }

            public void setCallTotalAmount(double callTotalAmount) {
                this.callTotalAmount = callTotalAmount;
            }

            public int getCallTotalSum() {
                return callTotalSum;
            }

            public void setCallTotalSum(int callTotalSum) {
                this.callTotalSum = callTotalSum;
            }

            public double getHedgeAmount() {
                return hedgeAmount;
            }

            public void setHedgeAmount(double hedgeAmount) {
                this.hedgeAmount = hedgeAmount;
            }

            public double getBorrowedTotalAmount() {
                return borrowedTotalAmount;
            }

            public void setBorrowedTotalAmount(double borrowedTotalAmount) {
                this.borrowedTotalAmount = borrowedTotalAmount;
            }

            public int getBorrowedTotalSum() {
                return borrowedTotalSum;
            }

            public void setBorrowedTotalSum(int borrowedTotalSum) {
                this.borrowedTotalSum = borrowedTotalSum;
            }
        }
    }
}
