/*
 * Two nullable Integer fields, taskUnderway and tripReported, which are null when unset.
 */
package zxm.android.driver.bean;

public class SubscriptBean {
    public Integer taskUnderway;
    public Integer tripReported;
}
