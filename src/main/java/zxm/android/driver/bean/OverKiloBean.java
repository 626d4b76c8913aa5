/*
 * Single-field holder for the integer overKilo, which defaults to zero when unset.
 */
package zxm.android.driver.bean;

public class OverKiloBean {
    public int overKilo;
}
