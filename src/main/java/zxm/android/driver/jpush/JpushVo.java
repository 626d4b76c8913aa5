package zxm.android.driver.jpush;

/**
 * The extras of a push about an entry application: pushSide is the applicant's userId.
 */
public class JpushVo {
    private String pushSide;
    private String state;

    public String getPushSide() {
        return pushSide;
    }

    public String getState() {
        return state;
    }
}
