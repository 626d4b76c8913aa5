/*
 * Carries the salary part of an expense query: an ext1 string and a list of per-employee amounts.
 * The accessors store and return values without checks, so the list may be null.
 */
package zxm.android.driver.company.bill.vo;

import java.util.List;

public class SalaryExpendDetail {
    private String ext1;
    private List<SalaryItemListBean> salaryItemList;

    public String getExt1() {
        return ext1;
    }

    public void setExt1(String ext1) {
        this.ext1 = ext1;
    }

    public List<SalaryItemListBean> getSalaryItemList() {
        return salaryItemList;
    }

    public void setSalaryItemList(List<SalaryItemListBean> salaryItemList) {
        this.salaryItemList = salaryItemList;
    }

    /**
     * Pairs an employee's userName with a numeric amount.
     */
    public static class SalaryItemListBean {
        /**
         * A double, whereas OutRentExpendDetail keeps its amount as a String.
         */
        private double expendAccount;
        private String userName;

        public double getExpendAccount() {
            return expendAccount;
        }

        public void setExpendAccount(double expendAccount) {
            this.expendAccount = expendAccount;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }
    }
}
