/*
 * Plain holder for an account string and ext1, with an int expendType preset to 8 that has no
 * getter or setter here.
 */
package zxm.android.driver.company.bill.dto;

public class OrderZhichuDto {

    private int expendType=8;

    private String expendAccount;

    public String getExpendAccount() {
        return expendAccount;
    }

    public void setExpendAccount(String expendAccount) {
        this.expendAccount = expendAccount;
    }

    private String ext1;

    public String getExt1() {
        return ext1;
    }

    public void setExt1(String ext1) {
        this.ext1 = ext1;
    }
}
