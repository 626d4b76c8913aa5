/*
 * Request-side form of a wage row: every field is a String and null until set, including
 * expendType, which WageDto keeps as an int.
 */
package zxm.android.driver.company.bill.dto;

/**
 * One wage row as sent to addExpend: ext1 the month, ext2 the employee's userId.
 */
public class WageDto2 {
    private String expendAccount;
    private String expendType;
    /**
     * The employee's name has no field here, so only the userId in ext2 identifies the employee.
     */
    private String ext1;
    private String ext2;

    public String getExpendAccount() {
        return expendAccount;
    }

    public void setExpendAccount(String expendAccount) {
        this.expendAccount = expendAccount;
    }

    public String getExpendType() {
        return expendType;
    }

    public void setExpendType(String expendType) {
        this.expendType = expendType;
    }

    public String getExt1() {
        return ext1;
    }

    public void setExt1(String ext1) {
        this.ext1 = ext1;
    }

    public String getExt2() {
        return ext2;
    }

    public void setExt2(String ext2) {
        this.ext2 = ext2;
    }
}
