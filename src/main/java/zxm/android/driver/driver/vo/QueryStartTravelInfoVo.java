/*
 * Public fields with no accessors; the maximums are doubles while startMileage is a String, so
 * comparing them requires parsing.
 */
package zxm.android.driver.driver.vo;

public class QueryStartTravelInfoVo {
    // 客户收费方式
    public String custFeeType;
    //日客户可享受最大里程
    public double custMaxKilo;
    //日客户可享受最大时长
    public double custMaxTime;
    // 开始时间
    public String startTime;
    // 开始地址
    public String startAddr;
    // 开始里程
    public String startMileage;
}
