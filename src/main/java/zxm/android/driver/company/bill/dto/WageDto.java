/*
 * Plain holder for one wage row with no logic; every field is null until set except expendType,
 * which starts at 0.
 */
package zxm.android.driver.company.bill.dto;

/**
 * One wage row as entered in the wage popup: the employee (workId, workName), the month and the amount.
 */
public class WageDto {
    private String workId;
    private String workName;
    private String time;
    private String expendAccount;
    /**
     * expendType is an int here but a String in WageDto2, so copying a row into that form needs an
     * explicit conversion.
     */
    private int expendType;

    public String getWorkId() {
        return workId;
    }

    public void setWorkId(String workId) {
        this.workId = workId;
    }

    public String getWorkName() {
        return workName;
    }

    public void setWorkName(String workName) {
        this.workName = workName;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getExpendAccount() {
        return expendAccount;
    }

    public void setExpendAccount(String expendAccount) {
        this.expendAccount = expendAccount;
    }

    public int getExpendType() {
        return expendType;
    }

    public void setExpendType(int expendType) {
        this.expendType = expendType;
    }
}
