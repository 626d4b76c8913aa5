/*
 * Flat row of trip summary fields in which driveServiceType is a nullable Integer and every other
 * field is a String.
 */
package zxm.android.driver.bean;

public class WaitReportListVo {

    public Integer driveServiceType;
    public String tripDate;
    public String tripId;
    public String wayName;

    public String orderDetail;
    public String rider;
    public String startAddr;
    public String startTime;
    public String endAddr;
    public String endTime;

    public String tripTitle;
}
