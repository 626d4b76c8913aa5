/*
 * Read-only record of one application row: only getters exist, so the fields are filled from
 * outside the accessors and read null, or 0 for userId, until then.
 */
package zxm.android.driver.company.platform.bean;

/**
 * One company entry application of /car/platform/approve/queryApplyRentalList.
 */
public class PlatrormListVo {
    private int userId;
    private String wayName;
    private String contactName;
    private String contactTel;

    public int getUserId() {
        return userId;
    }

    public String getWayName() {
        return wayName;
    }

    public String getContactName() {
        return contactName;
    }

    public String getContactTel() {
        return contactTel;
    }
}
