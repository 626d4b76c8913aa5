package zxm.android.driver.jpush.vo;

/**
 * A pushed grab offer, as popCapTask answers it.
 */
public class PopCapVo {
    public String startDate;
    public String preEndDate;
    public String rentFee;
    public String startAddr;
    public String endAddr;
}
