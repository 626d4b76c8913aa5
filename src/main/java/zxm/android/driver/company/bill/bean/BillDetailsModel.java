/*
 * Plain holder for one order line of a client's bill, with a getter and setter for each field and
 * no checks, so every value is stored exactly as set.
 */
package zxm.android.driver.company.bill.bean;

/**
 * One order of a client's bill (queryCustBillList).
 */
public class BillDetailsModel {
    private String orderId;
    /**
     * The amount is a String, so any arithmetic or formatting happens wherever it is read.
     */
    private String amount;
    /**
     * Dates are Strings in whatever form they are set; nothing here parses them.
     */
    private String startDate;
    private String endDate;
    private String contactName;
    /**
     * The int fields read 0 when never set, while the String fields stay null.
     */
    private int carCount;
    /**
     * useWay is an int code that this class does not interpret.
     */
    private int useWay;
    private String startAddr;
    private String endAddr;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public int getCarCount() {
        return carCount;
    }

    public void setCarCount(int carCount) {
        this.carCount = carCount;
    }

    public int getUseWay() {
        return useWay;
    }

    public void setUseWay(int useWay) {
        this.useWay = useWay;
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
}
