/*
 * Plain data holder for an expense query result: a total amount and a list of expense items. Each
 * item has an id, title, date, integer amount and type, plus four fields typed as Object. Every
 * field is read and written only through getters and setters, without validation or computation.
 */
package zxm.android.driver.company.bill.bean;

import java.util.List;

public class QueryExpendVo {

    /**
     * Stored as given, never computed from expendItemList here, so it need not equal the sum of
     * item amounts.
     */
    private int totalAmount;
    /**
     * Null until set, so callers that iterate it must handle a missing list.
     */
    private List<ExpendItemListBean> expendItemList;

    public int getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(int totalAmount) {
        this.totalAmount = totalAmount;
    }

    public List<ExpendItemListBean> getExpendItemList() {
        return expendItemList;
    }

    public void setExpendItemList(List<ExpendItemListBean> expendItemList) {
        this.expendItemList = expendItemList;
    }

    public static class ExpendItemListBean {

        private String expendId;
        private String title;
        private String expendDate;
        /**
         * An int, so this amount cannot hold fractions, unlike the double amounts in
         * QuerySettleSumsVo.
         */
        private int expendAmount;
        /**
         * A raw int with no constants defined in this class; its meaning lies with the code that
         * produces or reads it.
         */
        private int expendType;
        /**
         * These four fields are declared as Object, so callers must check for null and the runtime
         * type before using one, for example as a String.
         */
        private Object custWayName;
        private Object carLicense;
        private Object userName;
        private Object ownerName;

        public String getExpendId() {
            return expendId;
        }

        public void setExpendId(String expendId) {
            this.expendId = expendId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getExpendDate() {
            return expendDate;
        }

        public void setExpendDate(String expendDate) {
            this.expendDate = expendDate;
        }

        public int getExpendAmount() {
            return expendAmount;
        }

        public void setExpendAmount(int expendAmount) {
            this.expendAmount = expendAmount;
        }

        public int getExpendType() {
            return expendType;
        }

        public void setExpendType(int expendType) {
            this.expendType = expendType;
        }

        public Object getCustWayName() {
            return custWayName;
        }

        public void setCustWayName(Object custWayName) {
            this.custWayName = custWayName;
        }

        public Object getCarLicense() {
            return carLicense;
        }

        public void setCarLicense(Object carLicense) {
            this.carLicense = carLicense;
        }

        public Object getUserName() {
            return userName;
        }

        public void setUserName(Object userName) {
            this.userName = userName;
        }

        public Object getOwnerName() {
            return ownerName;
        }

        public void setOwnerName(Object ownerName) {
            this.ownerName = ownerName;
        }
    }
}
