/*
 * Carries a business id between components; busiId holds a fixed default until set.
 */
package zxm.android.driver.jpush;

//事件传递bean
public class MessageEvent {
    private String busiId = "1231312";

    public String getBusiId() {
        return busiId;
    }

    public void setBusiId(String busiId) {
        this.busiId = busiId;
    }
}
