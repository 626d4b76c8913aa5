/*
 * Navigation target with coordinates kept as strings, plus an address and a display name.
 */
package zxm.android.driver.bean;

public class NaviVo {
    public String latitude;
    public String longitude;
    public String address;
    public String name;
}
