/*
 * Holds the double values totalTime and overTime, both 0.0 when unset.
 */
package zxm.android.driver.bean;

public class OverTimeBean {
    public double totalTime;
    public double overTime;
}
