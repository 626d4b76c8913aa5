/*
 * Holds the push message type strings as public constants, each value spelled the same as its
 * constant name so incoming type strings can be compared to it directly.
 */
package zxm.android.driver.jpush;

//极光推送
public class JpushConstant {
    /*
    消息类型
     */
    public static final String platform_approve = "platform_approve";//平台费用审核
    public static final String peer_task_simple = "peer_task_simple";
    public static final String driver_fee_report = "driver_fee_report";//公司收到费用上报
    public static final String sched_fee_report = "sched_fee_report";//上报费用审核通过通知
    public static final String fee_report_approve = "fee_report_approve";//公司向平台提交费用审核
}
