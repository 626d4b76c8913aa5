/*
 * Holds one client row with getters only. Nothing in the class assigns the fields, so each returns
 * null unless it is filled from outside the class.
 */
package zxm.android.driver.model.vo;

/**
 * One row of /car/message/custom/queryCustomList as the current client list reads it.
 */
public class ClientListVO {
    private String custName;
    private String custId;
    private String customWayId;
    private String contactName;
    private String contactTel;

    public String getCustName() {
        return custName;
    }

    public String getCustId() {
        return custId;
    }

    public String getCustomWayId() {
        return customWayId;
    }

    public String getContactName() {
        return contactName;
    }

    public String getContactTel() {
        return contactTel;
    }
}
