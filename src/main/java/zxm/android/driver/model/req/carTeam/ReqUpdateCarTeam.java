/*
 * Request body for updating the fleet named by fleetId with a new name, contact person, contact
 * number and int type. All values are fixed at construction and there are no setters.
 */
package zxm.android.driver.model.req.carTeam;

import zxm.android.driver.model.req.ReqModel;

/**
 * Body of /car/message/fleet/update.
 */
public class ReqUpdateCarTeam extends ReqModel {
    private String fleetId;
    private String fleetName;
    private String contact;
    private String contactNumber;
    private int fleetType;

    public ReqUpdateCarTeam(String fleetId, String fleetName, String contact, String contactNumber, int fleetType) {
        this.fleetId = fleetId;
        this.fleetName = fleetName;
        this.contact = contact;
        this.contactNumber = contactNumber;
        this.fleetType = fleetType;
    }
}
