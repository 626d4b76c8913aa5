/*
 * Query parameters naming one fleet by fleetId and fleetType, both set in the constructor.
 * fleetType takes the 1 or 2 codes defined as constants on ReqAddCarTeam and is not validated.
 */
package zxm.android.driver.model.req.carTeam;

import zxm.android.driver.model.req.ReqModel;

/**
 * 说明：车队查询参数
 * <p>
 *     这2个参数意味着，可以精确的查找到一个车队。
 */

public class ReqQueryCarTeam extends ReqModel{

    /**
     * 车队ID
     * */
    private String fleetId;

    /**
     * 1：附属车队2：外部车队
     * */
    private int fleetType;

    public ReqQueryCarTeam(String fleetId, int fleetType) {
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
