/*
 * Data row for one insurance entry on an expense detail: five String fields with no logic, each
 * null until set.
 */
package zxm.android.driver.company.bill.vo;

/**
 * One insurance row of an expense detail: ext1 insurer, ext2 date, ext3 voucher file id.
 */
public class InsuranceDetailList {
    private String expendAccount;
    private String ext1;
    /**
     * The date is plain text, and no format is checked here.
     */
    private String ext2;
    /**
     * Only the voucher file's id is kept, as text; the file itself is not carried by this object.
     */
    private String ext3;
    private String carLicense;

    public String getExpendAccount() {
        return expendAccount;
    }

    public void setExpendAccount(String expendAccount) {
        this.expendAccount = expendAccount;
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

    public String getExt3() {
        return ext3;
    }

    public void setExt3(String ext3) {
        this.ext3 = ext3;
    }

    public String getCarLicense() {
        return carLicense;
    }

    public void setCarLicense(String carLicense) {
        this.carLicense = carLicense;
    }
}
