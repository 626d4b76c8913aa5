/*
 * Plain data holder for one out-rent expense, with four String properties. Each property has a
 * getter and a setter that store values without checks. expendAccount is text here, unlike the
 * numeric amount in SalaryExpendDetail's items, so any arithmetic on it needs parsing first.
 */
package zxm.android.driver.company.bill.vo;

public class OutRentExpendDetail {
    private String carLicense;
    private String expendAccount;
    private String ext1;
    private String ownerName;

    public String getCarLicense() {
        return carLicense;
    }

    public void setCarLicense(String carLicense) {
        this.carLicense = carLicense;
    }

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

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }
}
