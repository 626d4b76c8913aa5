/*
 * Trip detail for one order: order-level fields plus two nested static holders, one for fee
 * amounts and one for the trip's start and end readings. Money, kilometre and time values are kept
 * as strings, and only mileFee starts non-null, as an empty string.
 */
package zxm.android.driver.bean;

import java.util.List;

public class QueryTripDetailBean {
    public String orderId;
    public String wayName;
    public int driveServiceType;
    public String orderDetail;
    public DriverTripFeeVOBean driverTripFeeVO;
    public DriverTripVOBean driverTripVO;
    /**
     * Each fee component is a separate string, and totalFee is stored alongside them, not computed
     * from them here.
     */
    public static class DriverTripFeeVOBean {
        public String tripFeeId;
        public String tripId;
        public String orderId;
        public String tripDate;
        public Integer feeType;
        public String oilFee;
        public String rentFee;
        public String guoluFee;
        public String overkiloFee;
        public String overtimeFee;
        public String parkFee;
        public String otherFee;
        public String remark;
        public String feeCert;
        public String totalFee;
        public String editFlag;
        public List<String> feeCertList;
        public String mileFee="";//行驶费用
    }
    /**
     * Start and end fields come in matching sets of time, address, kilometre reading, sign and
     * cert list.
     */
    public static class DriverTripVOBean {
        public String tripId;
        public String orderId;
        public String tripDate;
        public String tripDetail;
        public String startTime;
        public String startAddr;
        public String startKilo;
        public String startSign;
        public List<String> startCertList;
        public String endTime;
        public String endAddr;
        public String endKilo;
        public String editFlag;
        public String endSign;
        public List<String> endCertList;
        public String totalKilo;
        public String overKilo;
        public String totalTime;
        public String overTime;
        public Integer repoState;
    }
}
