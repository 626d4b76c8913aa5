package zxm.android.driver.model.req.carTeam;

import zxm.android.driver.model.req.ReqModel;

/**
 * Body of /car/message/fleet/queryList: one page of fleets of a type (1 affiliated, 2 outside).
 */
public class ReqQueryCarTeamList extends ReqModel {
    private int pageNum;
    private int pageSize;
    private String fleetName;
    private int fleetType;

    public ReqQueryCarTeamList(int pageNum, int pageSize, String fleetName, int fleetType) {
        this.pageNum = pageNum;
        this.pageSize = pageSize;
        this.fleetName = fleetName;
        this.fleetType = fleetType;
    }
}
