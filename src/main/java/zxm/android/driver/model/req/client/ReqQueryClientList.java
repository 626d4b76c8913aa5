/*
 * Paged client-list query that filters by clientWayId and custName and adds a page size and page
 * number, all set once through the constructor.
 */
package zxm.android.driver.model.req.client;

import zxm.android.driver.model.req.ReqModel;

/**
 * 查询客户列表
 */
public class ReqQueryClientList extends ReqModel {
    private String clientWayId;
    private String custName;
    private int pageSize;
    private int pageNum;

    public ReqQueryClientList(String clientWayId, String custName, int pageSize, int pageNum) {
        this.clientWayId = clientWayId;
        this.custName = custName;
        this.pageSize = pageSize;
        this.pageNum = pageNum;
    }
}
