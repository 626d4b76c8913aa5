/*
 * Reply to a fleet detail query. body holds the fleet and stays null when the reply is built from
 * a throwable, because only deserialization fills it.
 */
package zxm.android.driver.model.resp.carTeam;

import java.io.Serializable;

import zxm.android.driver.model.resp.RespModel;

/**
 * Fleet detail reply; body stays null when the response is built from a throwable.
 */
public class RespQueryCarTeam extends RespModel {

    private BodyBean body;

    public RespQueryCarTeam(Throwable e) {
        super(e);
    }

    public BodyBean getBody() {
        return body;
    }

    /**
     * Serializable read-only record, so a fleet can be handed on whole, for example to an edit
     * page.
     */
    public static class BodyBean implements Serializable {
        private String fleetId;
        private String fleetName;
        private String contact;
        private String contactNumber;

        public String getFleetId() {
            return fleetId;
        }

        public String getFleetName() {
            return fleetName;
        }

        public String getContact() {
            return contact;
        }

        public String getContactNumber() {
            return contactNumber;
        }
    }
}
