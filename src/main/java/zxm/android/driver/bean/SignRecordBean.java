/*
 * One sign record: an address string and its creation time string.
 */
package zxm.android.driver.bean;

public class SignRecordBean {

    public String address;
    public String createTime;
}
