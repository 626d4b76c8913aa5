/*
 * Wraps a list of sign records, each holding an address and a creation time.
 */
package zxm.android.driver.bean;

import java.util.List;

public class QuerySignBean {

    public List<SignRecordBean> signRecordList;
}
