/*
 * Request body for deleting one fleet, identified by fleetId together with fleetType. The type
 * uses the same 1 and 2 codes as the constants on ReqAddCarTeam, which can be passed here
 * directly.
 */
package zxm.android.driver.model.req.carTeam;

import zxm.android.driver.model.req.ReqModel;

/**
 * 说明：删除车队，参数
 * <p>
 *     只要fleetId，和fleetType就行了。
 */

public class ReqDeleteCarTeam extends ReqModel{
    /**
     * 车队ID
     */
    private String fleetId;

    /**
     * 1：附属车队2：外部车队
     */
    private int fleetType;

    public ReqDeleteCarTeam(String fleetId, int fleetType) {
        this.fleetId = fleetId;
        this.fleetType = fleetType;
    }

    public String getFleetId() {
        return fleetId;
    }

    public void setFleetId(String fleetId) {
        this.fleetId = fleetId;
    }

    public int getFleetType() {
        return fleetType;
    }

    public void setFleetType(int fleetType) {
        this.fleetType = fleetType;
    }
}
