/*
 * Plain holder of one settlement row, with a getter and setter for each field and no checks.
 */
package zxm.android.driver.company.bill.bean;

/**
 * One shared task to settle with a peer company (querySettleItemList); settleType 1 lent out, 2 borrowed.
 */
public class OutSettlementDetailsVo {
    private String orderId;
    /**
     * The amount is a double, unlike the String amounts of the bill rows, so a sum over rows can
     * show binary rounding; for example, 0.1 + 0.2 gives 0.30000000000000004.
     */
    private double amount;
    private String startDate;
    /**
     * updateDate is kept apart from startDate, and neither one is parsed here.
     */
    private String updateDate;
    private String driver;
    private String carLicense;
    private String startAddr;
    private String endAddr;
    /**
     * Reads 0 when never set, which is neither of the two codes, 1 and 2, named in the class
     * comment.
     */
    private int settleType;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public String getDriver() {
        return driver;
    }

    public void setDriver(String driver) {
        this.driver = driver;
    }

    public String getCarLicense() {
        return carLicense;
    }

    public void setCarLicense(String carLicense) {
        this.carLicense = carLicense;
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

    public int getSettleType() {
        return settleType;
    }

    public void setSettleType(int settleType) {
        this.settleType = settleType;
    }
}
