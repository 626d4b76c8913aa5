/*
 * Request body for creating a fleet with its name, contact person, contact phone and type.
 * fleetType is an int meant to be one of the two constants, FleetType_Affiliated (1) or
 * FleetType_Outside (2). The constructor and setter accept any int without checking it.
 */
package zxm.android.driver.model.req.carTeam;

import zxm.android.driver.model.req.ReqModel;

public class ReqAddCarTeam extends ReqModel {

    /**
     * Pass these codes instead of literal numbers; the delete and query requests use the same 1
     * and 2 codes.
     */
    public final static int FleetType_Affiliated = 1;  //附属车队
    public final static int FleetType_Outside = 2;  //外部车队

    /**
     * 车队名称
     */
    private String fleetName;

    /**
     * 联系人
     */
    private String contact;

    /**
     * 联系电话
     */
    private String contactNumber;


    /**
     * 车队类型 （1：附属车队2：外部车队） 数据字典（TeamType） 二者选其一
     */
    private int fleetType;

    public String getFleetName() {
        return fleetName;
    }

    public void setFleetName(String fleetName) {
        this.fleetName = fleetName;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getContactNumber() {
        return contactNumber;
    }

    public void setContactNumber(String contactNumber) {
        this.contactNumber = contactNumber;
    }

    public int getFleetType() {
        return fleetType;
    }

    public void setFleetType(int fleetType) {
        this.fleetType = fleetType;
    }

    /**
     * All four values are stored as given.
     */
    public ReqAddCarTeam(String fleetName, String contact, String contactNumber, int fleetType) {
        this.fleetName = fleetName;
        this.contact = contact;
        this.contactNumber = contactNumber;
        this.fleetType = fleetType;
    }
}
